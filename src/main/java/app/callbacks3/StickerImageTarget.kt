/*
 * Glide target that applies a loaded image to the sticker being edited in StoriesActivity. When
 * the drawable arrives it sets the sticker's path, scale type, image, category and shape position,
 * fires its property-changed callback and reapplies blur. It then puts the sticker back on the
 * layer, refreshes its icons and redraws the layer and the drag-drop list. An exception in that
 * sequence is printed and swallowed, so a partial update can remain.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.getMBaseImageSticker
import com.brirevio.design.digital.businessadsmaker.activities.setMSticker
import com.brirevio.design.digital.businessadsmaker.activities.getMSticker
import com.brirevio.design.digital.businessadsmaker.activities.setStrPath
import com.brirevio.design.digital.businessadsmaker.activities.updateIconPositions
import com.brirevio.design.digital.businessadsmaker.activities.setLoadedPath
import com.brirevio.design.digital.businessadsmaker.activities.setCategoryName
import com.brirevio.design.digital.businessadsmaker.activities.setShapePosition
import com.brirevio.design.digital.businessadsmaker.activities.getOnPropertyChanged
import com.brirevio.design.digital.businessadsmaker.activities.getMOldSticker

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

class StickerImageTarget(
    private val act: StoriesActivity,
    private val path: String,
    private val categoryName: String,
    private val shapePos: Int,
) : CustomTarget<Any>() {

    /**
     * The cast sits outside the try, so a resource that is not a Drawable throws
     * ClassCastException to Glide.
     */
    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        val drawable = resource as Drawable
        try {
            Log.d(act.screenName, "onResourceReady: $path")
            act.stickerItem.getMBaseImageSticker()?.setLoadedPath(path)
            act.stickerItem.getMBaseImageSticker()?.setScaleType(ImageView.ScaleType.FIT_CENTER)
            act.stickerItem.getMBaseImageSticker()?.setImageDrawable(drawable)
            act.stickerItem.getMBaseImageSticker()?.getOnPropertyChanged()?.invoke(false, true, path)
            act.stickerItem.getMBaseImageSticker()?.setCategoryName(categoryName)
            AppGlobals.lastStatus = ""
            act.stickerItem.getMBaseImageSticker()
            act.stickerItem.getMBaseImageSticker()?.requestLayout()
            // blurImage is force-unwrapped, so a sticker with no blur value throws here and every
            // later step is skipped.
            act.stickerItem.getMBaseImageSticker()?.setBlur(act.stickerItem.getMBaseImageSticker()?.blurImage!!)
            act.stickerItem.getMBaseImageSticker()?.setShapePosition(shapePos)
            // The layer's sticker is set before the lines below unwrap it, so they work on the
            // item just updated.
            act.stickerLayer.setMSticker(act.stickerItem)
            act.stickerItem.getMOldSticker()!!.setStrPath(path)
            act.stickerLayer.getMSticker()!!.updateIconPositions()
            act.stickerLayer.getMSticker()!!.updateIconVisibility()
            act.stickerLayer.getMSticker()!!.invalidate()
            act.stickerLayer.invalidate()
            act.mDragDropAdapter.refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
