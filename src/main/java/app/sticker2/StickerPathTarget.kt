/*
 * Middle step of the path loading chain. When the url image arrives it sets the port shape, uses
 * the drawable as the view's shape and records the path. It then starts a second uncached,
 * center-cropped Glide load of the path into a StickerImageTarget, which shows the final image.
 * The Activity check runs twice, before and inside the view block, and either one skips the work.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import app.paint.view.ShapeImageView
import com.valrero.vision.stickerview.StickerView

class StickerPathTarget @SuppressLint("StaticFieldLeak") constructor(private val content: StickerImageView, private val portShape: String, private val path: String, private val stickerView: StickerView, private val scaleType: Int, private val blur: Int, private val stickerItem: StickerItemView) :
    com.bumptech.glide.request.target.CustomTarget<Any>() {

    override fun onLoadCleared(placeHolder: Drawable?) {

    }



    override fun onResourceReady(resource: Any, transition: com.bumptech.glide.request.transition.Transition<in Any>?) {
        val drawable = resource as android.graphics.drawable.Drawable
        if (content.context != null && content.context is Activity) {
            if (!((content.context) as Activity).isFinishing) {
                content.setPortShape(portShape)

                (content as ShapeImageView).run {
                    setSiShape(drawable)
                    content.setLoadedPath(path)
                    // Repeats the finishing check right before the second load; return exits
                    // onResourceReady without starting it.
                    if (context is Activity) {
                        if ((context as Activity).isFinishing)
                            return
                    }
                    val request = com.bumptech.glide.Glide.with(context).load(path)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .centerCrop()
                    // Scale type, blur and sticker item pass through unchanged so the final target
                    // can apply them and make the item visible.
                    request.into(StickerImageTarget(content, stickerView, this@StickerPathTarget.scaleType, blur, stickerItem) as com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>)
                } }
        }



    }


}
