package app.util.media;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.selrenix.acekid.utils.DownloadFile.CachedRandomAccessFile;
import com.selrenix.acekid.utils.DownloadFile.DownloadCompleteListener;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.InputStream;

/**
 * Writes a downloaded body to the apng directory. It calls the listener once, in finally, even
 * when the write fails.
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
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (accessFile != null) accessFile.close();
                if (inputStream != null)
                    inputStream.close();
                // Called after both streams are closed, so the listener sees a closed file; an
                // exception from close skips this call.
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(listener::onComplete);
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
