/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.LockClickListener
 * (com.shuyu:GSYVideoPlayer 7.x, not served here): told when the player's lock button is toggled.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
