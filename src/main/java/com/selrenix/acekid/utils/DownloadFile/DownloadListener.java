/*
 * Callbacks a download reports through: start, percentage progress with sizes, error and
 * completion.
 */
package com.selrenix.acekid.utils.DownloadFile;

public interface DownloadListener {

    void onStart();
    void onProgress(int progress,float currentSize, float allSize);
    void onError(String errMsg);
    void onComplete();

}
