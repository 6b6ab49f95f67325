/*
 * Glide target that shows a loaded drawable in a StickerTextView. It sets a scale type converted
 * by StickerView.toScaleType, sets the drawable, then applies the stored blur radius. Both modes
 * do this, and modes other than 0 also write a debug log line.
 */
package app.sticker2

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.request.transition.Transition
import com.valrero.vision.stickerview.StickerView
import com.bumptech.glide.request.target.CustomTarget as AdLoadTarget

class ScaleBlurDrawableCallback(
    private val target: StickerTextView,
    private val stickerView: StickerView,
    private val scaleType: Int,
    private val blurRadius: Int,
    private val mode: Int
) : AdLoadTarget<Drawable>() {
    override fun onResourceReady(resp: Drawable, transition: Transition<in Drawable>?) {
        // Loads finish asynchronously, so the result is dropped unless the view's context is an
        // Activity that is not finishing.
        if (target.context != null && target.context is Activity && !(target.context as Activity).isFinishing) {
            when (mode) {
                0 -> {
                    target.scaleType = stickerView.toScaleType(scaleType)
                    target.setImageDrawable(resp)
                    target.setBlur(blurRadius)
                }
                else -> {
                    target.scaleType = stickerView.toScaleType(scaleType)
                    target.setImageDrawable(resp)
                    Log.d("StickerView", "addImageSticker: !porter is Sticker $blurRadius")
                    target.setBlur(blurRadius)
                }

            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
        }
    }
}
