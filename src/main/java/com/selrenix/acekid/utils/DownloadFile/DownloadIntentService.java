/*
 * Handles download requests on the IntentService worker thread. It reads the URL, MD5 and local
 * path extras, then picks a resume offset. It then hands the transfer to DownloadManager with a
 * listener that broadcasts progress.
 */
package com.selrenix.acekid.utils.DownloadFile;

import android.app.IntentService;
import android.content.Intent;

import app.util.media.AppStorage;

import java.io.File;

public class DownloadIntentService extends IntentService {
    public DownloadIntentService(){
        super("init");
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String downloadFileUrl = intent.getStringExtra("download_file_url");
        String downloadFileMd5 = intent.getStringExtra("download_file_md5");
        String downloadFileLocalPath = intent.getStringExtra("download_file_local_path");

        File tempFile = new File(AppStorage.storagePath + downloadFileLocalPath + downloadFileMd5 + ".TMP");
        File downloadFile = new File(AppStorage.storagePath + downloadFileLocalPath + downloadFileMd5 + ".PAK");
        long startOffset = 0;
        // A leftover .TMP file is a partial download, so its length becomes the resume offset.
        // Without one, an existing .PAK means there is nothing to fetch.
        if(tempFile.exists()){
            startOffset = tempFile.length();
        }else if(downloadFile.exists()) {
            return;
        }

        // The offset is still 0 when neither file exists, so the whole file is requested.
        DownloadManager.getInstance().startDownload(startOffset, downloadFileUrl, downloadFileMd5 + ".TMP", downloadFileLocalPath, new DownloadBroadcastListener(this, downloadFileLocalPath, downloadFileMd5));
    }

}
