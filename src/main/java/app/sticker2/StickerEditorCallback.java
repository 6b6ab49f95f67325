/*
 * Interface through which a sticker editor hears of selection, removal, focus, attachment and
 * edits (spacing, opacity, shape, font, typeface, lock, flip, rotate, resize, overlay) of sticker
 * item views, and is asked for the current sticker.
 */
package app.sticker2;

import android.graphics.Typeface;

public interface StickerEditorCallback {
    void onStickerSelected();
    void onStickerRemoved(StickerItemView view);
    void onStickerFocused(StickerItemView view);
    void onStickerAttached(StickerItemView view);
    void onStickerDetached();
    void onSpacingChanged(int spacing);
    void onOpacityChanged(int opacity);
    void onShapeChanged(int shape, boolean fromUser);

    StickerItemView getCurrentSticker();

    void onFontChanged(String font);

    void onTypefaceChanged(Typeface typeface, String font);

    void setLocked(boolean b);

    void onFlip();

    void onRotate();

    void onResize();

    void onShowOverlay();

    void onHideOverlay();
}
