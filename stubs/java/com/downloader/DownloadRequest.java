// Stand-in for PRDownloader (not served): one file download over OkHttp, reporting on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * start() runs a GET and writes the body to the file (directories made as needed). Progress is
 * reported at most every 100 ms and once at the end; a failure deletes the partial file.
 */
public class DownloadRequest {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /** Starts the download; the returned id is the request's identity hash. */
    public int start(final OnDownloadListener onDownloadListener) {
        // The body goes straight into the target file from byte zero; the library downloads to a
        // temporary file, resumes it with a range request and renames it when done.
        final File file = new File(dirPath, fileName);
        Request request = new Request.Builder().url(url).get().build();
        PRDownloader.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                file.delete();
                deliverError(onDownloadListener, new Error(false, true));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(onDownloadListener, new Error(true, false));
                        return;
                    }
                    save(response.body(), file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadComplete(onDownloadListener);
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    deliverError(onDownloadListener, new Error(false, true));
                } finally {
                    response.close();
                }
            }
        });
        // The id is this object's identity hash, so two requests for the same file get different
        // ids; the library derives the id from url, dirPath and fileName, so it repeats for the
        // same download.
        return System.identityHashCode(this);
    }

    private void save(ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    reportProgress(current, total);
                }
            }
        }
        if (current > 0) {
            reportProgress(current, total);
        }
    }

    private void reportProgress(long current, long total) {
        final Progress progress = new Progress(current, total);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void onDownloadComplete(OnDownloadListener listener) {
        if (listener != null) {
            listener.onDownloadComplete();
        }
    }

    private void deliverError(final OnDownloadListener listener, final Error error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }
}
