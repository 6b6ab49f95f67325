/*
 * Looks up the picture of the sticker currently selected on the canvas.
 */
package app.callbacks3

import app.sticker2.StickerImageView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * The poster editor's picture slot that a picked or cropped picture goes into: the picture of
 * the selected sticker (StoriesActivity.viewModel.selectedImage()).
 */
class StoriesImageSlots(private val activity: StoriesActivity) {
    /**
     * null when no sticker is selected or the selected one has no picture part.
     */
    fun selectedImage(): StickerImageView? = activity.getStickerView().mSticker?.getImageStickerOrNull()
}
