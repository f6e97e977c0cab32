/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
 * (com.shuyu:GSYVideoPlayer 7.x, not served here): the player events the app listens to. objects
 * holds the title and the player.
 */
package com.shuyu.gsyvideoplayer.listener;

/**
 * Only two of the library's many events.
 */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
