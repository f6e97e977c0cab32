/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils
 * (com.shuyu:GSYVideoPlayer 7.x, not served here): turns the activity to landscape or portrait on
 * a click, on back, or (while enabled) as the phone is turned.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final OrientationEventListener mListener;
    /** 0 portrait, 1 landscape. */
    private int mIsLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
        mListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (rotation <= 30 || rotation >= 330) {
                    if (mIsLand == 1) {
                        setLand(0);
                    }
                } else if (rotation >= 230 && rotation <= 310) {
                    if (mIsLand == 0) {
                        setLand(1);
                    }
                }
            }
        };
        mListener.enable();
    }

    private void setLand(int isLand) {
        mIsLand = isLand;
        mActivity.setRequestedOrientation(isLand == 1
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setEnable(boolean enable) {
        if (enable) {
            mListener.enable();
        } else {
            mListener.disable();
        }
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
        mListener.disable();
    }
}
