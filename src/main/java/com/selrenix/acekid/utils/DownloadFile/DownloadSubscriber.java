/*
 * Writes a downloaded response body into a file from the resume offset and reports start,
 * percentage progress, errors and completion to a DownloadListener. All copying happens in onNext
 * through a CachedRandomAccessFile. onError and onComplete only forward the stream's terminal
 * events.
 */
package com.selrenix.acekid.utils.DownloadFile;

import app.util.media.AppStorage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.InputStream;

class DownloadSubscriber implements Observer<ResponseBody> {

    final DownloadManager   owner;
    final DownloadListener  listener;
    final long              startOffset;
    final String            directory;
    final String            fileName;

    DownloadSubscriber(DownloadManager owner, DownloadListener listener, long startOffset, String directory, String fileName) {
        this.owner = owner;
        this.listener = listener;
        this.startOffset = startOffset;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onSubscribe(Disposable d) { }

    @Override
    public void onNext(final ResponseBody response) {
        listener.onStart();

        long current = startOffset;
        InputStream is = null;
        CachedRandomAccessFile randomAccessFile = null;
        try {
            //更新操作写入文件中
            byte[] buf = new byte[4096];
            // contentLength covers only the requested range, so the offset is added to get the
            // whole size. For example, resuming at 1,000 with 4,000 bytes left gives 5,000.
            long total = current + response.contentLength();
            int len = 0;
            is = response.byteStream();

            //随机写文件的时候从什么地方开始写
            String filePath = AppStorage.storagePath + directory;
            File file = new File(filePath, fileName);
            File dir = new File(filePath);
            if ( !dir.exists()){
                dir.mkdirs();
            }
            randomAccessFile = new CachedRandomAccessFile(file, "rwd");
            // Seeking loads the 64 KB page holding the resume point, so later writes continue
            // right after the bytes already on disk.
            randomAccessFile.seek(startOffset);

            int lastPro = 0;
            // Sizes are reported as rounded whole megabytes: 5,000,000 bytes is about 4.77 MB,
            // sent as 5.
            float totalM = (float) (total / (1024d * 1024d));
            totalM = Math.round(totalM);
            while ((len = is.read(buf)) != -1) {
                randomAccessFile.write(buf, 0, len);
                current += len;
                int pro = (int) (current * 100 / total);

                // Because current only grows, each nonzero percentage is reported at most once, on
                // the chunk that first reaches it.
                if (pro != lastPro && pro > 0) {
                    float currentM = (float) (current / (1024d * 1024d));
                    currentM = Math.round(currentM);

                    listener.onProgress(pro, currentM, totalM);
                }
                lastPro = pro;
            }

        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        } finally {
            try {
                if(randomAccessFile != null) {
                    // Closing flushes the buffered page, so the .TMP length includes every written
                    // byte for a later resume.
                    randomAccessFile.close();
                }
                if (is != null) is.close();//关闭资源
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e.getMessage());
    }

    @Override
    public void onComplete() {
        listener.onComplete();
    }
}
