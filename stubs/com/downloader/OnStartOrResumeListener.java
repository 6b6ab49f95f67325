// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): the start listener.
package com.downloader;

/** Told on the main thread when a download starts. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
