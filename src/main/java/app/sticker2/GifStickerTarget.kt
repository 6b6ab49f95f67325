/*
 * Glide target that shows a loaded animated GIF in an existing sticker text view. When the
 * resource arrives it casts it to GifDrawable and applies the scale type that the sticker view
 * maps from the stored int code. It then sets the drawable and starts the animation, but only
 * while the view's context is an Activity that is not finishing.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import com.valrero.vision.stickerview.StickerView

class GifStickerTarget @SuppressLint("StaticFieldLeak") constructor(
    private val imageView: StickerTextView,
    private val stickerView: StickerView,
    private val scaleType: Int
) : com.bumptech.glide.request.target.CustomTarget<Any>() {

    override fun onLoadCleared(placeholder: Drawable?) {

    }



    override fun onResourceReady(resource: Any, transition: com.bumptech.glide.request.transition.Transition<in Any>?) {
        // The cast throws ClassCastException unless the request delivers a GifDrawable.
        val drawable = resource as com.bumptech.glide.load.resource.gif.GifDrawable
        if (imageView.context != null && imageView.context is Activity) {
            if (!(imageView.context as Activity).isFinishing) {
                imageView.scaleType = stickerView.toScaleType(scaleType)
                imageView.setImageDrawable(drawable)
                drawable.start()
            }
        }
    }

}
