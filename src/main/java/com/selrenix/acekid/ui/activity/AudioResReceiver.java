package com.selrenix.acekid.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrenix.acekid.R;

/**
 * Follows the audio service: a prepared track enables the controls and shows its length, and the
 * end of a track turns the play button back to play.
 */
class AudioResReceiver extends BroadcastReceiver {
    final MediaListActivity activity;

    AudioResReceiver(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts can arrive before the service is bound or the views exist. Both are used
        // below, so such broadcasts are dropped.
        if (activity.binder == null || activity.seekBar == null) {
            return;
        }
        if ("audio_prepared".equals(intent.getAction())) {
            int duration = activity.binder.getDuration();
            activity.seekBar.setMax(duration);
            activity.seekBar.setProgress(0);
            activity.txNowTime.setText(activity.time.format(0));
            activity.txAllTime.setText(activity.time.format(duration));
            activity.setIconEnabled(true);
            // Removing before posting keeps a single progress loop running when several tracks are
            // prepared one after another.
            activity.mHandler.removeCallbacks(activity.mRunnable);
            activity.mHandler.post(activity.mRunnable);
        } else if ("audio_complete".equals(intent.getAction())) {
            activity.playButton.setImageResource(R.drawable.icon_audio_play);
            // Keeps state in step with the play icon just set.
            activity.state = 0;
        }
    }
}
