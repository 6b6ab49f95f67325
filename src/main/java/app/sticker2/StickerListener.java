/*
 * Listener for sticker-level events: a sticker added from its data model, dismissal, clearing,
 * item changes, edit mode, color and lock state.
 */
package app.sticker2;

import com.valrero.vision.stickerview.model.StickerDataModel;

public interface StickerListener {
    void onStickerAdded(StickerDataModel model);

    void onDismiss();
    void onClear();
    void onItemChanged(Object model);
    void onEditModeChanged(boolean isEditMode);
    void onColorChanged(int color);
    void onLockChanged(boolean isLocked);
}
