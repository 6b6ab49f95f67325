/*
 * Glide target that creates a new image sticker when a load finishes. It wraps the resource in a
 * fresh StickerTextView tagged with the load path and category and adds it to the given sticker
 * item with a starting size. It then adds the item to the StickerView, records its child index and
 * posts a StickerPlacementTask to center it once it is laid out. The constructor's type picks the
 * branch: 0 for an animated GifDrawable, 1 and any other value for a plain Drawable, and each
 * branch posts a different placement code.
 */
package app.sticker2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.valrero.vision.stickerview.StickerView

/**
 * internal target triggered by glide on images
 */
class StickerDrawableTarget(private val stickerView: StickerView, private val stickerItem: StickerItemView, private val path: String, private val categoryName: String, type: Int) :
    com.bumptech.glide.request.target.CustomTarget<Any>() {

    /**
     * Branch selector copied from the constructor in init; only 0 and 1 are told apart, and every
     * other value takes the else path.
     */
    private val type: Int

    init {
        this.type = type
    }

    private fun showPlaceholder(placeHolder: Drawable) {

    }

    private fun showError(errorHolder: Drawable) {

    }

    private fun clearImage(placeHolder: Drawable) {

    }



    override fun onLoadCleared(placeholder: Drawable?) {
        when (type) {
            0 -> {

            }

            else -> {

            }
        }
    }

    override fun onResourceReady(resource: Any, t: com.bumptech.glide.request.transition.Transition<in Any>?) {
        when (type) {
            0 -> {
                // Type 0 expects the animated type com.bumptech.glide.load.resource.gif.GifDrawable and starts it; other types take a plain
                // drawable.
                val drawable = resource as com.bumptech.glide.load.resource.gif.GifDrawable
                // Starting size: if the intrinsic width is over 70% of the StickerView's width, or
                // the intrinsic height is over 70% of its height, the sticker starts at half its
                // intrinsic size; otherwise 0 is passed. Example: a 900x600 GIF in a 1000x1000
                // view has 900 > 700, so it starts at 450x300; a 500x400 GIF gives 0 and 0.
                val initialWidth = if (drawable.intrinsicWidth.toDouble() > stickerView.width * 0.7 || drawable.intrinsicHeight > stickerView.height * 0.7) {
                    (drawable.intrinsicWidth * 0.5).toInt()
                } else {
                    0
                }
                // Uses the same test as the width, so both dimensions are either halved together
                // or both passed as 0.
                val initialHeight = if (drawable.intrinsicWidth > stickerView.width * 0.7 || drawable.intrinsicHeight > stickerView.height * 0.7) {
                    (drawable.intrinsicHeight * 0.5).toInt()
                } else {
                    0
                }
                val iw = StickerTextView((stickerView.context))
                iw.setPadding(3, 3, 3, 3)
                iw.scaleType = ImageView.ScaleType.FIT_XY
                iw.setImageDrawable(drawable)
                // The animation starts before the sticker item is added to the StickerView below.
                drawable.start()
                iw.setLoadedPath(path)
                iw.setCategoryName(categoryName)
                stickerItem.addImageSticker(iw, initialWidth, initialHeight, true, false, 150L, false)
                stickerView.addView(stickerItem)
                // addView just appended the item, so its index is the last child position; with
                // three children after adding, it is 2.
                stickerItem.index = stickerView.childCount - 1
                // Placement is posted rather than run now so that the item's width and height are
                // known; code 2 centers and focuses it without selecting it.
                stickerItem.post(StickerPlacementTask(2, stickerItem, stickerView))
            }

            1 -> {
                val drawable = resource as android.graphics.drawable.Drawable
                val initialWidth: Int
                val initialHeight: Int
                // Same 70% test and halving as the GIF branch, applied to a plain drawable.
                initialWidth = if (drawable.intrinsicWidth.toDouble() > stickerView.width * 0.7 || drawable.intrinsicHeight > stickerView.height * 0.7) {
                    (drawable.intrinsicWidth * 0.5).toInt()
                } else {
                    0
                }
                initialHeight = if (drawable.intrinsicWidth > stickerView.width * 0.7 || drawable.intrinsicHeight > stickerView.height * 0.7) {
                    (drawable.intrinsicHeight * 0.5).toInt()
                } else {
                    0
                }
                val iw = StickerTextView((stickerView.context))
                iw.setPadding(3, 3, 3, 3)
                iw.scaleType = ImageView.ScaleType.FIT_XY
                iw.setImageDrawable(drawable)
                iw.setLoadedPath(path)
                iw.setCategoryName(categoryName)

                stickerItem.addImageSticker(iw, initialWidth, initialHeight, true, false, 150L, false)


                stickerView.addView(stickerItem)
                stickerItem.index = stickerView.childCount - 1
                // Code 3 centers, focuses and also selects the new sticker.
                stickerItem.post(StickerPlacementTask(3, stickerItem, stickerView))
            }

            else -> {
                val drawable = resource as android.graphics.drawable.Drawable

                val initialWidth = if (drawable.intrinsicWidth.toDouble() > stickerView.width * 0.7 || drawable.intrinsicHeight > stickerView.height * 0.7) {
                    (drawable.intrinsicWidth * 0.5).toInt()
                } else {
                    0
                }
                val initialHeight = if (drawable.intrinsicWidth > stickerView.width * 0.7 || drawable.intrinsicHeight > stickerView.height * 0.7) {
                    (drawable.intrinsicHeight * 0.5).toInt()
                } else {
                    0
                }
                val iw = StickerTextView((stickerView.context))
                iw.setPadding(3, 3, 3, 3)
                iw.scaleType = ImageView.ScaleType.FIT_XY
                iw.setImageDrawable(drawable)
                iw.setLoadedPath(path)
                iw.setCategoryName(categoryName)
                stickerItem.addImageSticker(iw, initialWidth, initialHeight, true, false, 150L, false)
                stickerView.addView(stickerItem)
                stickerItem.index = stickerView.childCount - 1
                // Code 4 takes the placement task's else branch, which matches code 3 apart from
                // its log message.
                stickerItem.post(StickerPlacementTask(4, stickerItem, stickerView))
            }
        }
    }
}
