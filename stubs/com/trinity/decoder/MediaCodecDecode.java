// Stand-in for the Trinity video editor SDK (com.trinity, no Maven coordinates): a plain timeline player and file writer, no native engine.
package com.trinity.decoder;

import android.graphics.SurfaceTexture;

/** The decoder's frame hand-off: it counts the frames its surface texture delivers. */
public class MediaCodecDecode {
    private final Object frameLock = new Object();
    private long frameCount;

    /** Called by the surface texture's listener when a decoded frame is available. */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            frameCount++;
            frameLock.notifyAll();
        }
    }

}
