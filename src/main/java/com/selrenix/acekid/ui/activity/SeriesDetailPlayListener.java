/*
 * Video player callback for SeriesDetailActivity that acts on two events and runs the base class
 * behavior first in each. When the video is prepared, it enables the activity's orientation
 * handling and sets isPlay. When fullscreen is left, it calls backToProtVideo on the orientation
 * utility, if one exists.
 */
package com.selrenix.acekid.ui.activity;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

class SeriesDetailPlayListener extends GSYSampleCallBack{
    final SeriesDetailActivity activity;

    SeriesDetailPlayListener(SeriesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);

        activity.orientationUtils.setEnable(true);
        activity.isPlay = true;

    }


    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        super.onQuitFullscreen(url, objects);
        if (activity.orientationUtils != null) {
            activity.orientationUtils.backToProtVideo();
        }
    }
}
