package com.brirevio.design.digital.businessadsmaker.activities

import app.results.ResultUtils
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.UndoRedoListener

/*
 * Accessors of the editor's sticker view under the getter names the editor screens
 * (StoriesActivity, VideoStoryActivity) call; each one reads or writes the sticker view's own
 * property of that meaning.
 */

/** The selected sticker. */
fun StickerView.getMSticker() = mSticker

/** The newest undo/redo state (StickerView.lastModel). */
fun StickerView.getLastModel() = lastModel

/** Entries on the undo list. */
fun StickerView.getUndoListSize(): Int = undoCount

/** The stickers on the canvas (other child views left out). */
fun StickerView.getStickers() = stickers

/** The undo/redo listener of the sticker view (its onUndoRedo property). */
fun StickerView.setOnUndoRedo(listener: UndoRedoListener?) {
    onUndoRedo = listener
}

/** Leaving the poster editor clears the template slot the image pickers were filling. */
fun ResultUtils.reset() {
    selectedPosition = 0
}
