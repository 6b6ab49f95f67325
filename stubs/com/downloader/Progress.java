// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): download progress.
package com.downloader;

/** Bytes written so far and the total size (-1 when the server does not say). */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
