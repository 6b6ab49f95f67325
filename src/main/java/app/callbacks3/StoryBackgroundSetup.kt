/*
 * Prepares the story editor for one ItemModel. It reshapes the sticker frame to the item's aspect
 * ratio, enables the action button, and sets the background from an image path or from a colour.
 * Further setup is deferred by posting a TaskRunnable to the sticker frame with the item and two
 * new Boolean refs.
 */
package app.callbacks3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.constraintlayout.widget.ConstraintSet
import app.dispatch.TaskRunnable
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class StoryBackgroundSetup(
    private val storyActivity: StoriesActivity,
    private val itemModel: ItemModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Constraints are cloned from the root layout, edited and applied back, so only the
        // sticker frame's ratio changes.
        val set = ConstraintSet()
        set.clone(storyActivity.binding.editorLayout.rootLayout)
        set.setDimensionRatio(
            storyActivity.binding.editorLayout.stickerFrame.id,
            itemModel.ratio
        )
        set.applyTo(storyActivity.binding.editorLayout.rootLayout)
        storyActivity.binding.editorLayout.actionButton.isEnabled = true
        val frameWidthRef = Ref.BooleanRef()
        val frameHeightRef = Ref.BooleanRef()
        // A non-null, non-empty image wins over a colour; if neither is set, the background stays
        // as it was.
        if (itemModel.image != null && itemModel.image != "") {
            storyActivity.mImagePath = AppGlobals.lastTitle + "/" + itemModel.image
            // Local images use the stored value unchanged; otherwise it gets the
            // AppGlobals.lastTitle prefix that mImagePath also received.
            storyActivity.mImageSource =
                if (storyActivity.isLocalImage) itemModel.image!! else AppGlobals.lastTitle + "/" + itemModel.image
            Glide.with(storyActivity.getHostContext())
                .load(
                    if (storyActivity.isLocalImage) itemModel.image!! else AppGlobals.lastTitle + "/" + itemModel.image
                )
                .into(storyActivity.binding.editorLayout.backgroundImage)
        } else if (itemModel.color != null) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string. On
            // success mImagePath holds an Int, which the cast below relies on.
            storyActivity.mImagePath = Color.parseColor(itemModel.color)
            storyActivity.mImageSource = Color.parseColor(itemModel.color)
            val shape = GradientDrawable()
            shape.setColor(storyActivity.mImagePath as Int)
            storyActivity.binding.editorLayout.backgroundImage.setImageDrawable(shape)
        }

        itemModel.textSticker?.size
        itemModel.imageSticker?.size
        itemModel.postImage?.size
        storyActivity.binding.editorLayout.touchBlocker.setOnClickListener(ClickRunnable(0))
        // post queues the TaskRunnable on the view's message queue, so it runs after this method
        // returns rather than inline. Both refs start out false.
        storyActivity.binding.editorLayout.stickerFrame.post(
            TaskRunnable(
                storyActivity,
                itemModel,
                frameWidthRef,
                frameHeightRef,
                5
            )
        )
    }
}
