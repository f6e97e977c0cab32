/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils
 * (com.shuyu:GSYVideoPlayer 7.x, not served here): turns the activity to landscape or portrait on
 * a click or on back. The phone here has no rotation sensor, so there is nothing to listen to.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    /** 0 portrait, 1 landscape. */
    private int mIsLand;

    /**
     * The player is ignored; the library reads its state when turning.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
    }

    private void setLand(int isLand) {
        mIsLand = isLand;
        mActivity.setRequestedOrientation(isLand == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setEnable(boolean enable) {
    }

    public int getIsLand() {
        return mIsLand;
    }

    /** Turns to landscape, or back to portrait when already there. */
    public void resolveByClick() {
        setLand(mIsLand == 0 ? 1 : 0);
    }

    /** Back to portrait; returns the delay (ms) the turn takes, 0 if already portrait. */
    public int backToProtVideo() {
        if (mIsLand == 0) {
            return 0;
        }
        setLand(0);
        return 500;
    }

    public void releaseListener() {
    }
}
