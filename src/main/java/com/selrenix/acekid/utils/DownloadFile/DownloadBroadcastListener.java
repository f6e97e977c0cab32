package com.selrenix.acekid.utils.DownloadFile;

import android.content.Intent;

import app.util.media.AppStorage;
import app.util.media.SystemUtils;

import java.io.File;

/**
 * Turns download events into broadcasts sent from the service; error broadcasts carry no message.
 */
class DownloadBroadcastListener implements DownloadListener {

    final DownloadIntentService service;
    final String localPath;
    final String md5;
    // Set once an error is reported; a transfer that broke off keeps its part to resume from.
    boolean failed;

    DownloadBroadcastListener(DownloadIntentService service, String localPath, String md5) {
        this.service = service;
        this.localPath = localPath;
        this.md5 = md5;
    }

    @Override
    public void onStart() {
        Intent intent = new Intent("download_on_start");
        service.sendBroadcast(intent);
    }

    @Override
    public void onProgress(int progress, float currentSize, float allSize) {
        Intent intent = new Intent("download_on_progress");
        intent.putExtra("download_progress", progress);
        intent.putExtra("download_current_size",currentSize);
        intent.putExtra("download_all_size",allSize);
        service.sendBroadcast(intent);
    }

    @Override
    public void onError(String errMsg) {
        failed = true;
        Intent intent = new Intent("download_on_error");
        service.sendBroadcast(intent);
    }

    /**
     * The temporary file becomes .PAK only when its MD5 matches the expected value and the rename
     * succeeds; otherwise this is reported as an error. A whole download that fails the MD5 check
     * is deleted, so the next request fetches it afresh instead of resuming past its end.
     */
    @Override
    public void onComplete() {
        File tempFile = new File(AppStorage.storagePath + localPath + md5 + ".TMP");
        if(!tempFile.exists()) {
            return;
        }
        if(md5.equals(SystemUtils.getFileMd5(tempFile))) {
            if(tempFile.renameTo(new File(AppStorage.storagePath + localPath + md5 + ".PAK"))) {
                Intent intent = new Intent("download_on_complete");
                service.sendBroadcast(intent);
                return;
            }
        } else if (!failed) {
            tempFile.delete();
        }
        onError("");
    }
}
