package app.util.media;

import app.net.api.ApiRepository;

import io.reactivex.schedulers.Schedulers;

import com.selrenix.acekid.utils.DownloadFile.DownloadCompleteListener;

import java.io.File;

public class ApngDownloader {

    /**
     * Skips the download when a file of that name already exists, and calls the listener right
     * away on the calling thread.
     */
    public static void downloadApng(String fileUrl, String fileName, DownloadCompleteListener listener) {
        File file = new File(AppStorage.storagePath + "/apng/" + fileName);
        if (file.exists()) {
            listener.onComplete();
            return;
        }
        // The body is written in onNext, which runs on an io thread; the listener is called back on
        // the main thread.
        ApiRepository.getInstance().downloadUrl(fileUrl)
                .subscribeOn(Schedulers.io())
                .subscribe(new FileWriteSubscriber(fileName, listener));
    }
}
