/*
 * A Glide target that puts a finished image load into the view model's selected image. Kind 0
 * expects a Drawable, which is converted to a bitmap at the selected view's width and height.
 * Other kinds take a Bitmap as is. Both paths set FIT_CENTER scaling, store the uri's path as
 * loadedPath and copy blurImage into blur. Both then call onPropertyChanged with false, true and
 * the path, and finally clear AppGlobals.lastStatus.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.blur
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import app.receiver.FileUtils
import app.results.ResultUtils as TextBindingAdapters
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * T must match kind, Drawable for 0 and Bitmap otherwise; a mismatch throws ClassCastException in
 * onResourceReady.
 */
class StoriesImageTarget<T : Any> (private val activity: StoriesActivity,private val uri: Uri,private val kind : Int) : CustomTarget<T>() {

    private fun showError(drawable: Drawable) {

    }

    private fun showPlaceholder(drawable: Drawable) {

    }

    override fun onLoadCleared(p0: Drawable?) {
        // Nothing to clean up.
    }

    /**
     * Glide calls this when the load succeeds; each step reads selectedImage() again instead of
     * keeping it in a local.
     */
    override fun onResourceReady(obj: T, transition: Transition<in T>?) {
        when(kind) {
            0-> {
                val p1 = obj as Drawable
                val activity = activity
                val uri = uri

                if (activity.viewModel.selectedImage() != null) {
                    activity.viewModel.selectedImage()
                    activity.viewModel.selectedImage()
                        ?.setScaleType(ImageView.ScaleType.FIT_CENTER)
                }
                // uri.path!! throws for a uri without a path component.
                activity.viewModel.selectedImage()?.loadedPath = uri.path!!
                // With no selected image the width and height passed here are null.
                val bitmap: Bitmap = FileUtils.drawableToBitmap(
                    p1,
                    activity.viewModel.selectedImage()?.width,
                    activity.viewModel.selectedImage()?.height
                )
                Log.d(activity.TAG, "onResourceReadyposition: " + TextBindingAdapters.selectedPosition)

                activity.viewModel.selectedImage()?.setImageBitmap(bitmap)
                activity.viewModel.selectedImage()?.blur =
                    activity.viewModel.selectedImage()?.blurImage!!
                activity.viewModel.selectedImage()?.blur =
                    activity.viewModel.selectedImage()?.blurImage!!
                // The path passed here is the same one just stored as loadedPath.
                activity.viewModel.selectedImage()?.onPropertyChanged?.invoke(
                    false,
                    true,
                    (uri.path!!)
                )

                AppGlobals.lastStatus = ""

            }
            else -> {
                // Non-zero kinds receive a ready Bitmap, so no conversion or resizing is done.
                val surface = obj as Bitmap
                val activity = activity
                val uri = uri

                if (activity.viewModel.selectedImage() != null) {
                    activity.viewModel.selectedImage()
                    activity.viewModel.selectedImage()
                        ?.setScaleType(ImageView.ScaleType.FIT_CENTER)
                }
                activity.viewModel.selectedImage()?.loadedPath = uri.path!!
                Log.d(
                    activity.TAG,
                    "onResourceReady: " + activity.viewModel.selectedImage()?.blurImage
                )
                activity.viewModel.selectedImage()?.setImageBitmap(surface)
                activity.viewModel.selectedImage()?.blur = activity.viewModel.selectedImage()?.blurImage!!

                activity.viewModel.selectedImage()?.onPropertyChanged?.invoke(
                    false,
                    true,
                    (uri.path!!)
                )

                AppGlobals.lastStatus = ""

            }
      }
    }
}
