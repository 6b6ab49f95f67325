/*
 * Glide target that puts a loaded drawable into the StoriesActivity image view keyed by the item's
 * imageId. Type 0 sets it as that view's shape. Any other type sets it as the image, removes the
 * view held in the image view's tag from frameTwo, and marks the activity's image as loaded.
 */
package app.callbacks3

import android.graphics.drawable.Drawable
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.PostImageItem
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class StoryImageTarget(
    private val activity: StoriesActivity,
    private val item: PostImageItem,
    private val type: Int
) : CustomTarget<Drawable>() {

    override fun onResourceReady(res: Drawable, glideAnimation: Transition<in Drawable>?) {
        when (type) {
            0 -> {
                activity.imageViews[item.imageId]!!.setSiShape(res)
            }
            else -> {
                activity.imageViews[item.imageId]!!.setImageDrawable(res)
                activity.binding.editorLayout.frameTwo
                    .removeView(activity.imageViews[item.imageId]!!.tag as View)
                activity.isImageLoaded = true
            }
        }
    }

    override fun onLoadCleared(errorDrawable: Drawable?) {}
}
