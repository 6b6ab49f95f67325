package com.valrero.vision.stickerview;

import app.sticker2.StickerEditorCallback;
import app.sticker2.StickerItemView;

/**
 * Implemented by the editor screen that hosts a StickerView: the sticker views and the option
 * panels report touches, selection, additions, text editing and layer changes through it, and read
 * the sticker view and the current sticker from it (StickerEditorCallback holds the styling hooks).
 * A Java interface, so Kotlin callers may read the sticker view as getStickerView() or stickerView.
 */
public interface OnStickerOperations extends StickerEditorCallback {

    StickerView getStickerView();

    /** The selected sticker (the editor's sticker view, StickerItemView). */
    @Override
    StickerItemView getCurrentSticker();

    void onStickerDeselected();

    void onDuplicateView();

    void onStickerListChanged(boolean enabled);

    void onViewRemoved(boolean allowed);

    void onStickerAdded();

    void onStickerEditing(boolean allowed);

    /** A sticker was added to the sticker view. */
    default void onStickerAdded(StickerItemView sticker) {
        onStickerAdded();
    }

    /** The selected sticker was touched again. */
    default void onStickerSelected(StickerItemView sticker) {
        onStickerSelected();
    }

    /** A sticker was touched: the option sheet makes room for the gesture. */
    default void onTouchSticker() {
        onShowOverlay();
    }

    /** The sticker view cleared its selection. */
    default void onStickerUnselected() {
        onStickerDeselected();
    }

    /** A text sticker asks for its text to be edited (the host opens its edit dialog). */
    default void onTextEdit() {
        onStickerDetached();
    }
}
