/*
 * Callback that takes a Boolean visibility flag and, by the mode chosen at construction, either
 * shows or hides the sticker view's overlay layout or only logs the selected sticker; each call
 * returns Unit.
 */
package app.sticker2;

import kotlin.Unit;
import app.functions.Callback2;

import android.util.Log;
import android.view.View;

import com.valrero.vision.stickerview.StickerView;

public final class OverlayVisibilityAction implements Callback2 {
    public final int mode;
    public final StickerView stickerView;

    public OverlayVisibilityAction(StickerView stickerView, int mode) {
        this.mode = mode;
        this.stickerView = stickerView;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        StickerView stickerView = this.stickerView;
        int mode = this.mode;
        // The argument is cast to Boolean and unboxed, so a null or non-Boolean argument throws.
        Boolean visible = (Boolean) obj;
        switch (mode) {
            case 0:
                boolean isVisible = visible.booleanValue();
                int unused = StickerView.DEFAULT_VALUE;
                // true makes the layout VISIBLE; false makes it GONE, so it also gives up its
                // layout space.
                stickerView.getMLayout().setVisibility(!isVisible ? View.GONE : View.VISIBLE);
                return unit;

            default:
                visible.booleanValue();
                Log.d("StickerView", "hideOverlay: " + stickerView.getSelectedSticker());
                return unit;
        }
    }
}
