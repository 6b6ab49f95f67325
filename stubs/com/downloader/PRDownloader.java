// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): the download entry point.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequestBuilder;

/** Holds the settings and builds download requests of a URL into a folder and file name. */
public final class PRDownloader {
    private static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        // The context is ignored; the library keeps it, and opens its download database when that
        // is enabled.
        config = downloaderConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    /** Cancels all downloads in progress. */
    public static void cancelAll() {
        com.downloader.request.DownloadRequest.cancelAll();
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
