/*
 * End action for the fade of a newly added sticker. Mode 0 comes from StickerSizeRunnable and mode
 * 1 from TextStickerRunnable. In both modes an undo entry is recorded when isAdd is set, and then
 * the context is told through onStickerAdded. Any exception from that notification is swallowed,
 * including the cast failure when the context does not implement OnStickerOperations.
 */
package app.sticker2

import com.valrero.vision.stickerview.OnStickerOperations
import android.util.Log

import com.valrero.vision.stickerview.StickerView

import app.sticker2.EditorListener

class StickerUndoRunnable : Runnable {
    @JvmField val isAdd: Boolean
    @JvmField val keepSelected: Boolean
    @JvmField val mode: Int
    @JvmField val sticker: StickerItemView


    constructor(isAdd: Boolean, sticker: StickerItemView, keepSelected: Boolean, mode: Int) {
        this.isAdd = isAdd
        this.sticker = sticker
        this.keepSelected = keepSelected
        this.mode = mode
    }

    override fun run() {
        when (mode) {
            0 -> {
                if (isAdd) {
                    // In mode 0 the new sticker is also selected, which needs a StickerView parent
                    // or the cast throws.
                    StickerItemView.addUndoRedo(sticker, true, keepSelected, false, false, 60)
                    (sticker.parent as StickerView).selectSticker(sticker)
                }
                try {
                    (sticker.context as OnStickerOperations).onStickerAdded(sticker)
                } catch (e: Exception) {
                }
                return
            }

            else -> {
                if (isAdd) {
                    Log.d("FATZ", "addUndoRedoOnAddSticker:isAdd ")
                    StickerItemView.addUndoRedo(
                        sticker,
                        true,
                        keepSelected,
                        false,
                        false,
                        60
                    )
                }
                try {
                    (sticker.context as OnStickerOperations).onStickerAdded(sticker)
                } catch (e2: Exception) {
                }
                // Other modes attach an EditorListener of kind 7, shared by the sticker and its
                // base text sticker, after the add has been recorded.
                sticker.mEditorListener = EditorListener(sticker, 7)
                sticker.mBaseTextSticker.editorListener = sticker.mEditorListener
                return
            }
        }
    }
}
