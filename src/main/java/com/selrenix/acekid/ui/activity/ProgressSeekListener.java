package com.selrenix.acekid.ui.activity;

import android.widget.SeekBar;

/**
 * Shows the time under the finger while the seek bar is dragged, and seeks there on release.
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaListActivity activity;

    ProgressSeekListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags rewrite the time. ProgressRunnable's own setProgress calls also land here.
        if (fromUser) {
            activity.txNowTime.setText(activity.time.format(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.binder != null && activity.isConnectToService) {
            // Seeks once, on release, not on every drag step. Progress is in the same milliseconds
            // as the duration used as max.
            activity.binder.seekTo(seekBar.getProgress());
        }
    }
}
