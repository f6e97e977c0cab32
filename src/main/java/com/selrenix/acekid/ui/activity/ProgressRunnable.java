package com.selrenix.acekid.ui.activity;

/**
 * Moves the seek bar and the elapsed time of MediaListActivity's player sheet once a second.
 */
class ProgressRunnable implements Runnable {
    final MediaListActivity activity;

    ProgressRunnable(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.binder != null && activity.isConnectToService) {
            int position = activity.binder.getCurrentPosition();
            activity.seekBar.setProgress(position);
            activity.txNowTime.setText(activity.time.format(position));
        }
        // Reposts itself whether or not the service is bound, so the loop runs until
        // removeCallbacks cancels it.
        activity.mHandler.postDelayed(this, 1000);
    }
}
