/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (com.shuyu:GSYVideoPlayer
 * 7.x, not served here): only the back-from-full-screen step that activities call on back.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    /** Tag of the full-screen player copy in the window's content. */
    public static final String FULLSCREEN_TAG = "gsy_fullscreen_player";

    /** Leaves full screen if the activity shows a full-screen player; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        // Only an Activity works here; the library unwraps wrapped contexts.
        View full = ((Activity) context).findViewById(android.R.id.content).findViewWithTag(FULLSCREEN_TAG);
        if (!(full instanceof StandardGSYVideoPlayer)) {
            return false;
        }
        return ((StandardGSYVideoPlayer) full).backFromFull();
    }
}
