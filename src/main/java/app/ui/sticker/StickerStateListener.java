/*
 * Callbacks for sticker events: added, clicked, deleted, flipped, and the end of a drag or a zoom.
 * Each callback receives the affected Sticker.
 */
package app.ui.sticker;

public interface StickerStateListener {
    void onStickerAdded(Sticker sticker);

    void onStickerClicked(Sticker sticker);

    void onStickerDeleted(Sticker sticker);

    void onStickerDragFinished(Sticker sticker);

    void onStickerFlipped(Sticker sticker);

    void onStickerZoomFinished(Sticker sticker);
}
