/*
 * Applies a loaded ItemModel to StoriesActivity's canvas. Image stickers with an index are queued
 * in stickerQueue, while the rest are added right away. Each post image gets a MaskView plus an
 * overlaid add-image view at the same scaled position. Afterwards it updates the loading state,
 * control enabling and animation type, and sorts the queue. Only then does it start StoryUiTask on
 * the main dispatcher and run StoryQueueProcessor.
 */
package app.callbacks3

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.mask.MaskView
import app.resources2.LayoutRes
import app.measurement.SortComparator
import app.utils2.revealView
import app.utils2.setClickAction
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.config.AppConfig

internal class StoryCleanupTask(val model: ItemModel, val activity: StoriesActivity) {
    fun run() {
        val model = this.model
        val activity = this.activity

        model.imageSticker?.forEach {
            if (it.index != null) {
                // An index inside the current queue size inserts at that position and shifts later
                // entries. An index at or past the end appends, so index 5 into a queue of 3 lands
                // at position 3.
                if (activity.stickerQueue.size > it.index!!) {
                    activity.stickerQueue.add(it.index!!, it)
                } else {
                    activity.stickerQueue.add(it)
                }
            } else {
                // Unindexed stickers are added at once, with a path prefix chosen by flag: the
                // cache logo folder for logos, empty for url stickers, otherwise the AppGlobals
                // last title folder.
                if (it.logo) {
                    StoriesActivity.addImageSticker(activity, it, "${activity.cacheDir}/logo/")
                } else if (it.url) {
                    StoriesActivity.addImageSticker(activity, it, "")
                } else {
                    StoriesActivity.addImageSticker(
                        activity,
                        it, ("" + AppGlobals.lastTitle + "/")
                    )
                }
            }
        }

        // loadingState is posted true only when there is at least one post image to place.
        if (model.postImage == null || model.postImage!!.isEmpty()) {

            activity.loadingState.postValue(false)
        } else {

            activity.loadingState.postValue(true)
        }
        for (image in model.postImage.orEmpty()) {

            val maskView = MaskView(activity.getHostContext())

            maskView.clipEnabled = true
            // Only the FIT_CENTER scale type is switched to CENTER_CROP; any other is kept.
            if (maskView.scaleType == ImageView.ScaleType.FIT_CENTER) {
                maskView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.BLACK
            maskView.paint = paint
            maskView.matrix = Matrix()
            maskView.id = View.generateViewId()
            // The generated id is written back to the image model and also keys cacheMap, linking
            // model, mask and map entry.
            image.imageId = maskView.id
            // Model sizes are in item units scaled to cardOne's pixels; card width 1080, itemWidth
            // 540 and w 200 give 400 px. The !! means each image needs w, h, x and y.
            val params = FrameLayout.LayoutParams(
                (activity.binding.content.cardOne.width * image.w!! / activity.itemWidth).toInt(),
                (activity.binding.content.cardOne.height * image.h!! / activity.itemHeight).toInt()
            )
            activity.binding.content.frameTwo.addView(maskView, params)
            maskView.x = activity.binding.content.cardOne.width * image.x!! / activity.itemWidth
            maskView.y = activity.binding.content.cardOne.height * image.y!! / activity.itemHeight
            val stickerId = maskView.id
            activity.cacheMap[stickerId] = maskView

            val addView: View =
                LayoutInflater.from(activity.getHostContext()).inflate(LayoutRes.layout_add_image, null)
            activity.binding.content.frameTwo.addView(addView, params)
            addView.x = activity.binding.content.cardOne.width * image.x!! / activity.itemWidth
            addView.y = activity.binding.content.cardOne.height * image.y!! / activity.itemHeight
            // Each view's tag holds the other, so the add view can reach its mask and the mask its
            // add view.
            addView.tag = maskView
            addView.setClickAction(StoryViewAction(activity, 12))
            maskView.setOnClickListener(StoryClickListener(activity, 2))
            maskView.tag = addView
        }
        if (activity.stickerQueue.size == 0) {
            activity.binding.content.containerTwo.removeView(activity.binding.content.rootView)
        }
        if (model.animation) {
            activity.animationType = model.animationType
        }
        Log.d(activity.screenName, "disableControl: 1")
        activity.disableControl?.invoke(true)

        activity.binding.content.imageTwo.revealView()

        // Sorting is skipped for zero or one entry. It runs after every insertion above, so
        // SortComparator(21) decides the final order.
        if (activity.stickerQueue.size > 1) {
            activity.stickerQueue.sortWith(SortComparator(21))
        }
        // Dispatchers.Main queues StoryUiTask instead of running it in place, so
        // StoryQueueProcessor below runs first when this is called on the main thread.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            StoryUiTask(activity).run()
        }
        StoryQueueProcessor(activity).run()
    }

}
