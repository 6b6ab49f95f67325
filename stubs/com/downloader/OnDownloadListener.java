// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): the download result listener.
package com.downloader;

/** Told on the main thread when a download finished or failed. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
