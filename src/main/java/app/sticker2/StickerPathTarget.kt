package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import app.paint.view.ShapeImageView
import com.valrero.vision.stickerview.StickerView

/**
 * First Glide target in the path chain: sets the shape mask, then starts loading the image at
 * path.
 */
class StickerPathTarget @SuppressLint("StaticFieldLeak") constructor(private val content: StickerImageView, private val portShape: String, private val path: String, private val stickerView: StickerView, private val scaleType: Int, private val blur: Int, private val stickerItem: StickerItemView) :
    z2.c_2<Any>() {

    override fun i(placeHolder: Drawable?) {

    }



    override fun j(resource: Any, transition: A2.c_2<in Any>?) {
        val drawable = resource as android.graphics.drawable.Drawable
        if (content.context != null && content.context is Activity) {
            if (!((content.context) as Activity).isFinishing) {
                content.setPortShape(portShape)

                (content as ShapeImageView).run {
                    setSiShape(drawable)
                    content.setLoadedPath(path)
                    if (context is Activity) {
                        // Checked again so no second request starts for a finishing Activity.
                        if ((context as Activity).isFinishing)
                            return
                    }
                    val request = com.bumptech.glide.b_2.f(context).p(path)
                        .f(i2.n_2.c)
                        .u()
                    // The second target finishes the image and restores the item's visibility.
                    request.I(StickerImageTarget(content, stickerView, this@StickerPathTarget.scaleType, blur, stickerItem), null, request, C2.h_2.a)
                } }
        }



    }


}
