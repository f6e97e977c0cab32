package app.util.media;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.selrenix.acekid.utils.DownloadFile.CachedRandomAccessFile;
import com.selrenix.acekid.utils.DownloadFile.DownloadCompleteListener;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.InputStream;

/**
 * Writes a downloaded body to the apng directory. It calls the listener once the whole body is
 * stored; a failed read or write leaves no file and no call.
 * The listener runs on the main thread.
 */
final class FileWriteSubscriber implements Observer<ResponseBody> {

    final String fileName;
    final DownloadCompleteListener listener;

    FileWriteSubscriber(String fileName, DownloadCompleteListener listener) {
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        InputStream inputStream = null;
        CachedRandomAccessFile accessFile = null;
        try {
            // 4 KB read buffer; each loop writes only readLen bytes, so a short last read does not
            // write leftover data.
            final int bufferSize = 1024 * 4;
            byte[] buffer = new byte[bufferSize];
            int readLen;
            inputStream = responseBody.byteStream();
            String path = AppStorage.storagePath + "/apng/";
            File file = new File(path, fileName);
            File directory = new File(path);
            // mkdirs creates any missing parent folders before the file is opened; its return
            // value is ignored.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Mode "rwd" makes each write go to storage before returning.
            accessFile = new CachedRandomAccessFile(file, "rwd");
            while ((readLen = inputStream.read(buffer)) != -1) {
                accessFile.write(buffer, 0, readLen);
            }
            // Closed here, so the last cached page is on storage before the listener is told;
            // finally's second close does nothing.
            accessFile.close();
            AndroidSchedulers.mainThread().scheduleDirect(listener::onComplete);
        } catch (Exception e) {
            e.printStackTrace();
            // A part file would pass for the whole one later, as ApngDownloader skips names that exist.
            new File(AppStorage.storagePath + "/apng/", fileName).delete();
        } finally {
            try {
                if (accessFile != null) accessFile.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
