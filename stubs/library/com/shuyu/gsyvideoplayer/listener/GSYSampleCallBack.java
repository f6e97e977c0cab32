/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
 * (com.shuyu:GSYVideoPlayer 7.x, not served here): the adapter of VideoAllCallBack, which does
 * nothing until a subclass overrides an event.
 */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
        // Adapter: no reaction unless overridden.
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Adapter: no reaction unless overridden.
    }
}
