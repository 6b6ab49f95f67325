/*
 * Glide target that, once an image for the selected sticker loads, records the uri path on the
 * sticker, turns the drawable into a bitmap and shows it. Outside Crop edit mode the bitmap is
 * first clipped with the first shape item and written back as PNG over the file it came from, so
 * later reads of that path see the shaped image. In both modes the sticker's onPropertyChanged
 * callback runs and AppGlobals.lastStatus is cleared. A selected sticker and a non-null uri path
 * are needed, since several lines assert non-null.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import app.receiver.FileUtils
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import app.editor.EditorState
import app.results.ResultUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import com.bumptech.glide.request.target.CustomTarget as AdLoadTarget

class LoadedImageTarget(
    val activity: VideoStoryActivity,
    val uri: Uri,
    val mode: Int,
) : AdLoadTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        when (mode) {
            0 -> { onPlaceholderReady(placeholder) }
            1 -> { onErrorReady(placeholder) }
        }
    }

    private fun onPlaceholderReady(placeholder: Drawable?) {}
    private fun onErrorReady(placeholder: Drawable?) {}
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable = resource as Drawable
        activity.other().selectedSticker()?.loadedPath = uri.path!!
        activity.other().selectedSticker()?.let { activity.other().selectedSticker()?.scaleType = ImageView.ScaleType.FIT_CENTER }
        activity.other().selectedSticker()?.loadedPath = uri.path!!
        // The sticker's current width and height are passed in as the target size.
        var bitmap = FileUtils.drawableToBitmap(
            drawable,
            activity.other().selectedSticker()?.getWidth(),
            activity.other().selectedSticker()?.getHeight()
        )
        if (EditorState.editMode == "Crop") {
            activity.other().selectedSticker()?.setImageBitmap(bitmap)
        } else {
            bitmap = ResultUtils.applyShape(bitmap!!,activity.shapeItems[0].shape)
            activity.other().selectedSticker()?.setImageBitmap(bitmap)
            try {
                // Overwrite the loaded file with the processed bitmap
                val out = FileOutputStream(File(activity.other().selectedSticker()!!.loadedPath.substringBeforeLast("/",activity.other().selectedSticker()!!.loadedPath),activity.other().selectedSticker()!!.loadedPath.substringAfterLast("/")))
                // PNG ignores the quality value, so 100 only satisfies the API; a
                // FileNotFoundException is only logged, leaving the view updated but the file
                // unchanged.
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
            } catch (e: FileNotFoundException) {
                Log.d("TAG","onClickError: ${e.message}")
            }
        }
        activity.other().selectedSticker()?.onPropertyChanged?.invoke(false,true,uri.path!!)
        AppGlobals.lastStatus = ""
    }

}
