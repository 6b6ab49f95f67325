package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import com.valrero.vision.stickerview.StickerView

class GifStickerTarget @SuppressLint("StaticFieldLeak") constructor(
    private val imageView: StickerTextView,
    private val stickerView: StickerView,
    private val scaleType: Int
) : z2.c_2<Any>() {

    override fun i(placeholder: Drawable?) {

    }



    /**
     * Shows an animated sticker image, skipped when the Activity is finishing.
     */
    override fun j(resource: Any, transition: A2.c_2<in Any>?) {
        val drawable = resource as t2.b_2
        if (imageView.context != null && imageView.context is Activity) {
            if (!(imageView.context as Activity).isFinishing) {
                imageView.scaleType = stickerView.toScaleType(scaleType)
                imageView.setImageDrawable(drawable)
                // Started after being set, so the animation runs in this view.
                drawable.start()
            }
        }
    }

}
