// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.listener;

/** Progress and outcome of an export. */
public interface OnExportListener {
    void onExportProgress(float progress);

    void onExportFailed(int error);

    void onExportCanceled();

    void onExportComplete();
}
