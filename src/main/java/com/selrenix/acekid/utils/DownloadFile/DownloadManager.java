/*
 * Lazily created singleton that starts ranged downloads and routes each response body to a new
 * DownloadSubscriber.
 */
package com.selrenix.acekid.utils.DownloadFile;

import app.net.api.ApiRepository;

public class DownloadManager {

    public static DownloadManager getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads.
        if(instance == null) {
            synchronized (DownloadManager.class) {
                if(instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() { }

    void startDownload(long startOffset, String url, String fileName, String directory, DownloadListener listener) {
        // The open-ended Range header asks for everything from startOffset onward, e.g.
        // bytes=1024-.
        ApiRepository.getInstance().downloadRange("bytes=" + startOffset + "-", url)
                .subscribe(new DownloadSubscriber(this, listener, startOffset, directory, fileName));
    }

    private static volatile DownloadManager instance;

}
