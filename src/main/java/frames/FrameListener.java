package frames;

import android.graphics.SurfaceTexture;

import com.trinity.decoder.MediaCodecDecode;

import surface.FrameSignal;

/**
 * One listener serves two targets. kind decides how target is cast, so kind 0 needs a
 * MediaCodecDecode target. Any other kind needs a FrameSignal target, or the cast throws.
 */
public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final int kind;

    public final Object target;

    public FrameListener(Object instance, int type) {
        this.kind = type;
        this.target = instance;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture texture) {
        // kind 0 hands the frame to the decoder; any other kind only raises the frame flag
        if(this.kind == 0) {
            MediaCodecDecode.a((MediaCodecDecode) this.target, texture);
        } else {
            ((FrameSignal) this.target).frameAvailable.set(true);
        }
    }
}
