// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): the progress listener.
package com.downloader;

/** Told on the main thread how many bytes a running download has written. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
