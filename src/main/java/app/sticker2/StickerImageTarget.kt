/*
 * Final Glide target in the path loading chain. It sets the loaded drawable on the ShapeImageView
 * with the scale type mapped from the int code and applies the blur. It then makes the sticker
 * item visible again at alpha 1 and posts a DispatchTask for the view. The Activity check skips
 * all of this once the Activity is finishing.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import app.paint.view.ShapeImageView
import app.tasks.DispatchTask
import com.valrero.vision.stickerview.StickerView

class StickerImageTarget @SuppressLint("StaticFieldLeak") constructor(private val content: StickerImageView, private val stickerView: StickerView, private val scaleType: Int, private val blur: Int, private val stickerItem: StickerItemView) :
    com.bumptech.glide.request.target.CustomTarget<Any>() {

    override fun onLoadCleared(placeholder: Drawable?) {

    }



    override fun onResourceReady(resource: Any, transition: com.bumptech.glide.request.transition.Transition<in Any>?) {
        val drawable = resource as android.graphics.drawable.Drawable
        (content as ShapeImageView).run {
            if (context != null && context is Activity) {
                if (!(context as Activity).isFinishing) {
                    // The qualified label picks the constructor's int code, since inside run the
                    // bare name scaleType refers to the view's own property.
                    scaleType = stickerView.toScaleType(this@StickerImageTarget.scaleType)
                    setImageDrawable(drawable)
                    content.setBlur(blur)
                    // Undoes the alpha 0 that StickerImageLoadTask set before loading.
                    stickerItem.alpha = 1.0f
                    stickerItem.post(DispatchTask(content, 17))
                }
            }
        }

    }
}
