/*
 * Turns download broadcasts into updates on its DownloadDialog. A start shows the dialog, progress
 * writes the percent and sizes, completion runs the TaskCallback, and an error closes the dialog
 * with a toast.
 */
package app.util.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrenix.acekid.R;

class DownloadReceiver extends BroadcastReceiver {

    final DownloadDialog owner;

    DownloadReceiver(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action are ignored.
        if (intent == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case "download_on_start":
                owner.showDialog();
                break;
            case "download_on_progress":
                // Progress is dropped unless a built dialog is showing, for example after
                // dismissDialog has cleared it.
                if (owner.progressText == null || owner.progressBar == null || owner.sizeText == null || owner.dialog == null || !owner.dialog.isShowing())
                    break;
                int progress = intent.getIntExtra("download_progress", 0);
                float allSize = intent.getFloatExtra("download_all_size", 0f);
                float currentSize = intent.getFloatExtra("download_current_size", 0f);
                owner.messageBuilder.setLength(0);
                owner.progressText.setText(owner.messageBuilder.append(progress).append("%"));
                owner.messageBuilder.setLength(0);
                // Sizes are floats, so 2.5 of 10 gives 2.5M/10.0M; a missing extra reads as 0.
                owner.sizeText.setText(owner.messageBuilder.append(currentSize).append("M").append("/").append(allSize).append("M"));
                owner.progressBar.setProgress(progress);
                break;
            case "download_on_complete":
                // Completion leaves the dialog open; the confirm button closes it.
                if (owner.downloadListener != null) {
                    owner.downloadListener.execute();
                }
                break;
            case "download_on_error":
                owner.dismissDialog();
                SystemUtils.showToast(owner.activity.getString(R.string.file_download_failed));
                break;
        }
    }
}
