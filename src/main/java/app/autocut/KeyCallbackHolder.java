package app.autocut;

import android.graphics.Matrix;
import android.view.KeyEvent;

import app.crop.draw.CropDrawView;
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity;
import com.otaliastudios.zoom.ZoomEngine;

public final class KeyCallbackHolder implements ZoomEngine.Listener {
    public final int index;
    public final KeyEvent.Callback callback;

    public KeyCallbackHolder(KeyEvent.Callback callback, int i) {
        this.index = i;
        this.callback = callback;
    }

    /**
     * The cut-out screen's zoom layout moved: the shared zoom factor of the drawing follows it, so
     * strokes keep their size on screen, and the drawing is redrawn.
     */
    @Override
    public void onUpdate(ZoomEngine engine, Matrix matrix) {
        CropDrawView.Companion.setZoomScale(engine.getZoom());
        CropDrawView drawView = ((FreeHandCropNewActivity) callback).getCropDrawView();
        if (drawView != null) {
            drawView.invalidate();
        }
    }

    @Override
    public void onIdle(ZoomEngine engine) {
    }
}
