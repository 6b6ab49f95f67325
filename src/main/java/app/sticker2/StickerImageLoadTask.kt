/*
 * Runnable that starts the image load for a sticker item's base image view and chooses the Glide
 * target from the given path. An empty path together with a shape model loads the url into a
 * ShapeDrawableTarget and stops. Any other non-null path is stored on the item, the item is hidden
 * at alpha 0, and the url is loaded into a StickerPathTarget, which later loads the path itself.
 * Nothing runs when the item has no base image view or the path is null.
 */
package app.sticker2

import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.ShapeDetailModel

class StickerImageLoadTask(private val stickerItem: StickerItemView, private val path: String?, private val shapeDetail: ShapeDetailModel?, private val url: String, private val position: Int, private val stickerView: StickerView, private val scaleType: Int) :
    Runnable {
    override fun run() {
        stickerItem.mBaseImageSticker?.let { imageView ->
            val requestOptions = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
            if (path is String && path == "") {
                shapeDetail?.let {
                    val any = com.bumptech.glide.Glide.with(imageView.context).load(url).diskCacheStrategy(requestOptions)
                        .centerCrop()
                    // The url is passed as the target's port shape and position as its blur value.
                    @Suppress("UNCHECKED_CAST")
                    any.into(
                        ShapeDrawableTarget(
                            imageView,
                            url,
                            shapeDetail,
                            position,
                            stickerItem
                        ) as com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>
                    )
                    // The return stops the path branch below from also loading; with a null shape
                    // model an empty path falls through to that branch.
                    return
                }
            }
            if (path is String) {
                stickerItem.strPath = path
                // The item stays invisible until StickerImageTarget sets alpha back to 1 after the
                // second load.
                stickerItem.alpha = 0f
                try {
                    val any = com.bumptech.glide.Glide.with(imageView.context).load(url).diskCacheStrategy(requestOptions)
                        .centerCrop()
                    // Here too the url is the target's port shape and position is its blur.
                    any.into(StickerPathTarget(imageView, url, path, stickerView, scaleType, position, stickerItem) as com.bumptech.glide.request.target.Target<android.graphics.drawable.Drawable>)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
