package app.editor.callbacks

import app.sticker2.BaseTextSticker
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment

/**
 * Kind 0 re-applies the current text sticker's radius; any other kind shrinks its layout by one pixel each way.
 */
class StickerLayoutAdjuster(val fragment: TextEffectFragment, val kind: Int) : Runnable {
    /**
     * Both dimensions are read and changed through the current sticker each time. A missing view
     * or layout params throws.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Throws if the current sticker has no view. Kind 0 therefore needs a sticker that
                // is shown.
                val view = fragment.mStickerCallback.getCurrentSticker().getStickerView()!!
                // Reapplies the view's existing radius. The curve is redrawn without changing its
                // size.
                BaseTextSticker.applyCurve(view, (fragment.mStickerCallback.getCurrentSticker().getStickerView()?.mRadius)!!)
            }
            else -> {
                (fragment.mStickerCallback.getCurrentSticker().getStickerView()?.layoutParams)!!.width--
                (fragment.mStickerCallback.getCurrentSticker().getStickerView()?.layoutParams)!!.height--
            }
        }
    }
}
