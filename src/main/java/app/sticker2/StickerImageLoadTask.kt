package app.sticker2

import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.ShapeDetailModel

/**
 * Loads the image for a sticker item through Glide; an empty path with a shape detail loads a
 * shape, any other non-null path loads an image.
 */
class StickerImageLoadTask(private val stickerItem: StickerItemView, private val path: String?, private val shapeDetail: ShapeDetailModel?, private val url: String, private val position: Int, private val stickerView: StickerView, private val scaleType: Int) :
    Runnable {
    override fun run() {
        stickerItem.mBaseImageSticker?.let { imageView ->
            val requestOptions = i2.n_2.c
            val executor = C2.h_2.a
            // An empty path with shape data takes the shape route and returns; without shape data
            // it falls through to the path branch.
            if (path is String && path == "") {
                shapeDetail?.let {
                    val any = com.bumptech.glide.b_2.f(imageView.context).p(url).f(requestOptions)
                        .u()
                    any.I(
                        ShapeDrawableTarget(
                            imageView,
                            url,
                            shapeDetail,
                            position,
                            stickerItem
                        ), null, any, executor
                    )
                    return
                }
            }
            if (path is String) {
                stickerItem.strPath = path
                // Hidden until the final image target sets alpha back to 1.
                stickerItem.alpha = 0f
                try {
                    val any = com.bumptech.glide.b_2.f(imageView.context).p(url).f(requestOptions)
                        .u()
                    any.I(StickerPathTarget(imageView, url, path, stickerView, scaleType, position, stickerItem), null, any, executor)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
