/*
 * Sizes a sticker once it sits in a ViewGroup parent; the parent casts throw otherwise. It records
 * the parent's size and makes the sticker's layout params the base image sticker's size plus
 * mIconSize. It then insets the inner mView by half that extra amount on every side, updates and
 * lays out the icons, and calls the callback. Finally it stores the image view's size as the last
 * size and fades the sticker to alpha 0 or 1 over duration, ending with StickerUndoRunnable in
 * mode 0.
 */
package app.sticker2

import android.view.ViewGroup
import android.widget.FrameLayout


class StickerSizeRunnable(
    @JvmField val sticker: StickerItemView,
    @JvmField val callback: Function0<Unit>,
    @JvmField val view: StickerImageView,
    @JvmField val hide: Boolean,
    @JvmField val duration: Long,
    @JvmField val isAdd: Boolean,
    @JvmField val keepSelected: Boolean
) : Runnable {


    override fun run() {
        sticker.mParentWidth = (sticker.parent as ViewGroup).width.toFloat()
        sticker.mParentHeight = (sticker.parent as ViewGroup).height.toFloat()
        sticker.getLayoutParams().width = (sticker.mBaseImageSticker.getWidth() + sticker.mIconSize).toInt()
        sticker.getLayoutParams().height = (sticker.mBaseImageSticker.getHeight() + sticker.mIconSize).toInt()
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(-1, -1)
        // Example: mIconSize 44 gives a 22 px margin per side, so the inner view is exactly the
        // image's size inside the 44 px larger sticker.
        val margin = (sticker.mIconSize / 2).toInt()
        layoutParams.setMargins(margin, margin, margin, margin)
        sticker.mView.setLayoutParams(layoutParams)
        sticker.mView.requestLayout()
        val width = sticker.getLayoutParams().width
        val height = sticker.getLayoutParams().height
        sticker.updateIconVisibility()
        sticker.layoutIcons()
        callback.invoke()
        // Read after the callback, so any size change it makes is what gets stored.
        sticker.mLastWidth = view.layoutParams.width
        sticker.mLastHeight = view.layoutParams.height
        sticker.animate().alpha(if (hide) 0.0f else 1.0f).setDuration(duration).withEndAction(
            StickerUndoRunnable(isAdd, sticker, keepSelected, 0)
        ).start()
    }
}
