// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): one download.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads its URL into dirPath/fileName on a background thread; the listeners are told on the
 * main thread. An HTTP error answer or an IO failure ends in onError, with the partial file removed.
 */
public class DownloadRequest {
    /** One thread per download, so a slow download never holds up the others. */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();
    /** Raised by cancelAll(); a request started under an older value stops and drops its file. */
    private static final AtomicInteger CANCEL_GENERATION = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Object tag;
    private final int readTimeout;
    private final int connectTimeout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private int downloadId;
    private int generation;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
        tag = builder.tag;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public Object getTag() {
        return tag;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /** Starts the download and returns its id. */
    public int start(OnDownloadListener listener) {
        // A new id on every start, even for the same URL and file; the library derives the id from
        // url, dirPath and fileName.
        downloadId = IDS.incrementAndGet();
        generation = CANCEL_GENERATION.get();
        EXECUTOR.execute(() -> run(listener));
        return downloadId;
    }

    /** Cancels every request started so far (PRDownloader.cancelAll()); their listeners are not told. */
    public static void cancelAll() {
        CANCEL_GENERATION.incrementAndGet();
    }

    private void run(OnDownloadListener listener) {
        if (generation != CANCEL_GENERATION.get()) {
            return;
        }
        if (onStartOrResumeListener != null) {
            mainHandler.post(onStartOrResumeListener::onStartOrResume);
        }
        File file = new File(dirPath, fileName);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                int code = http.getResponseCode();
                if (code >= 400) {
                    Error error = new Error();
                    error.setServerError(true);
                    error.setResponseCode(code);
                    error.setServerErrorMessage(http.getResponseMessage());
                    http.disconnect();
                    mainHandler.post(() -> listener.onError(error));
                    return;
                }
            }
            long total = connection.getContentLengthLong();
            long written = 0;
            // Writes straight into the final file from the first byte; the library writes to a
            // temporary file and renames it when the download completes.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (generation != CANCEL_GENERATION.get()) {
                        out.close();
                        file.delete();
                        return;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    if (onProgressListener != null) {
                        Progress progress = new Progress(written, total);
                        mainHandler.post(() -> onProgressListener.onProgress(progress));
                    }
                }
            }
            mainHandler.post(listener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            file.delete();
            Error error = new Error();
            error.setConnectionError(true);
            error.setConnectionException(e);
            mainHandler.post(() -> listener.onError(error));
        }
    }
}
