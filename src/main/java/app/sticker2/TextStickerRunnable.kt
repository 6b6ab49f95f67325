/*
 * Sizes a text sticker in two passes. Mode 0 records the parent's size, sets the width to the base
 * text sticker's width plus mIconSize, and posts a copy of itself in mode 1, so the rest runs in a
 * later turn of the message queue. Mode 1 resets the mark and scale matrices to identity, caps the
 * width at the parent's width, updates icons and records the text view's size. It then calls the
 * callback, marks editing complete, lays out the icons and fades to alpha 1 over 40 ms, ending
 * with StickerUndoRunnable in mode 1.
 */
package app.sticker2

import android.view.View
import android.view.ViewGroup

import com.valrero.vision.stickerview.AutoResizingTextView


class TextStickerRunnable : Runnable {
    @JvmField val addFlag: Boolean
    @JvmField val callback: Function0<Unit>
    @JvmField val mode: Int
    @JvmField val selectFlag: Boolean
    @JvmField val sticker: StickerItemView
    @JvmField val textView: AutoResizingTextView


    constructor(
        sticker: StickerItemView,
        textView: AutoResizingTextView,
        callback: Function0<Unit>,
        addFlag: Boolean,
        selectFlag: Boolean,
        mode: Int
    ) {
        this.sticker = sticker
        this.textView = textView
        this.callback = callback
        this.addFlag = addFlag
        this.selectFlag = selectFlag
        this.mode = mode
    }

    override fun run() {
        when (mode) {
            0 -> {
                sticker.mParentWidth = (sticker.parent as ViewGroup).width.toFloat()
                sticker.mParentHeight = (sticker.parent as ViewGroup).height.toFloat()
                sticker.getLayoutParams().width =
                    (sticker.mBaseTextSticker.getWidth() + sticker.mIconSize).toInt()
                // Example: a 300 px text width with mIconSize 44 gives 344 px before the second
                // pass.
                sticker.post(TextStickerRunnable(sticker, textView, callback, addFlag, selectFlag, 1))
                return
            }
            else -> {
                sticker.mMarkMatrix.setScale(1.0f, 1.0f)
                sticker.mScaleMatrix.setScale(1.0f, 1.0f)
                val width = sticker.getLayoutParams().width
                val height = sticker.getLayoutParams().height
                // Example: in a 320 px parent, the 344 px width is cut to 320.
                if ((sticker.parent as View).width < sticker.getLayoutParams().width) {
                    sticker.getLayoutParams().width = (sticker.parent as View).width
                }
                sticker.updateIconVisibility()
                // The last size is stored before the callback here, unlike the image sizing
                // runnable, which stores it afterwards.
                sticker.mLastWidth = textView.getLayoutParams().width
                sticker.mLastHeight = textView.getLayoutParams().height
                callback.invoke()
                textView.setEditCompleted(true)
                sticker.layoutIcons()
                sticker.animate().alpha(1.0f).setDuration(40).withEndAction(StickerUndoRunnable(addFlag, sticker, selectFlag, 1)).start()
                return
            }
        }
    }
}
