// Stand-in for PRDownloader (com.mindorks.android:prdownloader, served by no registry): builds a download request.
package com.downloader.request;

import com.downloader.PRDownloader;

/** A download of url into dirPath/fileName, with the downloader's timeouts unless set here. */
public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    Object tag;
    int readTimeout = PRDownloader.getConfig().getReadTimeout();
    int connectTimeout = PRDownloader.getConfig().getConnectTimeout();

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DownloadRequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public DownloadRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
