/*
 * Only declares the callbacks; the implementing screen decides what each does, and only
 * onStickerTouchDown carries the sticker concerned.
 */
package panel

import app.sticker2.StickerItemView

/**
 * Sticker events the video editor screen handles: a sticker is duplicated from its option panel
 * (onStickerRotated), the picture picker is asked for (onGalleryRequested) and a sticker is
 * touched (onStickerTouchDown).
 */
interface PanelCloseListener {
    fun onStickerRotated()

    fun onGalleryRequested()

    fun onStickerTouchDown(sticker: StickerItemView)
}
