/*
 * Reacts to the outcome of a Glide image request, with the integer kind choosing what host is and
 * what to do. Kinds 1 and 2 treat host as a story activity and resume its postponed enter
 * transition on success and on failure alike. Kind 0 treats host as a list item holder and puts
 * the bitmap into its thumbnail itself, and any other kind only logs against an ImageDataModel.
 * The Boolean each callback returns decides whether Glide still hands the result to the request's
 * target.
 */
package app.listeners

import android.graphics.Bitmap
import android.util.Log
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * host must match kind, because each branch casts it without checking; a mismatch throws
 * ClassCastException.
 */
class ImageLoadListener<R>(val host: Any, val kind: Int) : RequestListener<R> {

    override fun onLoadFailed(
        e: GlideException?, model: Any?,
        target: Target<R>, isFirstResource: Boolean): Boolean {
        when (kind) {
            1 -> {
                (host as StoriesActivity).supportStartPostponedEnterTransition()
            }

            0 -> {
                // Returning true tells Glide the failure is already handled, so the target's own
                // failure handling is skipped.
                return true
            }

            2 -> {
                val activity = host as VideoStoryActivity
                Log.i("VideoModule",
                    "checkFilesDownloaded Glide onLoadFailed-> " + activity.imageDataModel!!.thumb_image + " ++" + activity.imageDataModel!!.image
                )
                activity.supportStartPostponedEnterTransition()
            }

            else -> {
                ViewUtils.logMessage(
                    "Image loading failed: " + (host as ImageDataModel).thumb_image,
                    "==============="
                )
            }
        }
        // Returning false lets Glide pass the failure on to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: R & Any,
        model: Any,
        target: Target<R>?,
        dataSource: DataSource, isFirstResource: Boolean,
    ): Boolean {
        when (kind) {

            1 -> {
                (host as StoriesActivity).supportStartPostponedEnterTransition()
            }

            0 -> {
                val bitmap = resource as Bitmap?
                val thumbnailHolder = host as ItemViewHolder

                thumbnailHolder.thumbnail.setImageBitmap(bitmap)
                thumbnailHolder.thumbnail.setPadding(0, 0, 0, 0)
                // Returning true stops Glide from also setting the resource into the target, since
                // the bitmap has already been placed and the padding cleared.
                return true
            }

            2 -> {
                val activity = host as VideoStoryActivity
                activity.supportStartPostponedEnterTransition()
                Log.i("VideoModule",
                    "checkFilesDownloaded onResourceReady-> " + activity.imageDataModel!!.thumb_image + " ++" + activity.imageDataModel!!.image
                )
            }

            else -> {
                ViewUtils.logMessage(
                    "Resource Ready  " + (host as ImageDataModel).thumb_image,
                    "==============="
                )
            }
        }
        return false
    }


}
