package com.valrero.vision.stickerview

import com.valrero.vision.stickerview.model.StickerDataModel

/**
 * Told by the editor's StickerView (its onUndoRedo listener) how an undo or redo step went: which
 * of the two buttons may be used next, and which non-sticker state (animation, background, text
 * style) the step restored for the host screen to show.
 */
interface UndoRedoListener {
    fun onUndoRedoStart()
    fun setUndoEnabled(enabled: Boolean)
    fun setRedoEnabled(enabled: Boolean)
    fun onAnimationChanged(animation: Int)
    fun onBackgroundChanged(background: Any)
    fun onTextStickerChanged(data: StickerDataModel)

    /**
     * A text sticker that undo or redo restored has its text effect laid out again
     * (app.sticker2.TextEffectTask): the step begun with onUndoRedoStart is over.
     */
    fun onClear()
}
