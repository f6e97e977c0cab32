/*
 * Callback interface with one no-argument completion hook.
 */
package com.selrenix.acekid.utils.DownloadFile;

public interface DownloadCompleteListener {
    void onComplete();
}
