// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.listener;

/** Told the play position (ms) against the timeline length (ms); complete is true at the end. */
public interface OnVideoOperationListener {
    void onProgress(long current, long total, boolean complete);
}
