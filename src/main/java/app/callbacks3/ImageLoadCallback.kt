/*
 * Glide target that passes the result of an image load back to a StoriesActivity, and the mode
 * fixed at construction picks the branch. In mode 0 the loaded Drawable goes into the editor's
 * iconThree view, and imageLoading is set true with the progress bar hidden. Any other mode treats
 * the resource as a Bitmap and writes it as PNG to AppGlobals.lastTitle/color/temp.png. That file
 * is then inserted as a clip into the activity's video editor, playback starts, and
 * ActivityTaskRunnable mode 16 is scheduled. The clip is built from currentPath, so the file step
 * must run before the insertion.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.utils2.checkTag
import app.utils2.hideView
import app.utils2.showView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoadCallback(
    val activity: StoriesActivity,
    val mode: Int
) : CustomTarget<Any>() {

    /**
     * On failure, mode 0 still sets imageLoading true and hides the progress bar, as on success.
     * Other modes do nothing.
     */
    override fun onLoadFailed(drawable: Drawable?) {
        when (mode) {
            0 -> {
                activity.imageLoading = true
                activity.binding.editor.progressBar.hideView()
            }
            else -> {
            }
        }
    }

    override fun onLoadCleared(drawable: Drawable?) {
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {

        when (mode) {
            0 -> {
                // Mode 0 expects a Drawable resource, and any other type makes this cast throw
                // ClassCastException.
                val drawable = resource as Drawable
                activity.imageLoading = true
                activity.binding.editor.progressBar.hideView()
                activity.binding.editor.iconThree.setImageDrawable(drawable)
                activity.binding.editor.iconThree.setScaleType(ImageView.ScaleType.CENTER_CROP)
            }
            else -> {
                // Non-zero modes expect a Bitmap resource, and this cast throws for any other
                // type.
                val bitmap = resource as Bitmap

                // An empty lastTitle falls back to the app cache directory, and the fallback is
                // stored globally so later writes use the same base.
                if (AppGlobals.lastTitle.length == 0) {
                    AppGlobals.lastTitle = activity.cacheDir.toString()
                }
                // An earlier temp.png is removed first, so the new bitmap is written to a fresh
                // file. The existing file is used only if it could not be removed.
                File(AppGlobals.lastTitle + "/color/temp.png").delete()
                if (!File(AppGlobals.lastTitle + "/color/temp.png").exists()) {
                    val dir = File(AppGlobals.lastTitle + "/color")
                    dir.mkdirs()
                    val mypath = File(dir, "temp.png")
                    var fos: FileOutputStream? = null
                    // savedPath is set only after the stream is flushed and closed. If any step
                    // throws, it keeps its empty value, and that value is assigned to currentPath
                    // and currentFilter.
                    var savedPath = ""
                    try {
                        fos = FileOutputStream(mypath)
                        // Use the compress method on the BitMap object to write image to the OutputStream
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                        savedPath = mypath.absolutePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                        checkTag("handleAnimation = 1 " + AppGlobals.lastTitle + " ++" + e.message, "JANEDOE")
                    }
                    checkTag("handleAnimation = else ++ " + mypath.absolutePath + " ++ " + AppGlobals.lastTitle, "LOGOACTIVITYJANEDOE")
                    activity.currentPath = savedPath
                    activity.currentFilter = savedPath
                } else {
                    activity.currentPath = AppGlobals.lastTitle + "/color/temp.png"
                    activity.currentFilter = AppGlobals.lastTitle + "/color/temp.png"
                    checkTag("handleAnimation = 11w " + AppGlobals.lastTitle, "JANEDOE")
                }
                activity.mTimeRange = ArrayList()
                // The still image gets one fixed range from 0 to 5000, which is also the only
                // entry in the fresh mTimeRange list.
                val tr = TimeRange(0L, 5000L)
                activity.mTimeRange.add(tr)
                val mediaClip = MediaClip(activity.currentPath, tr)
                // The index returned by insertClip is kept as clipIndex. With no videoEditor,
                // nothing is inserted and clipIndex stays as it was.
                activity.videoEditor?.let { activity.clipIndex = it.insertClip(mediaClip) }
                activity.stickerList = ArrayList()
                activity.videoEditor?.let { videoEditor ->
                    val result = videoEditor.play(false)
                    activity.binding.editor.imageTwo.isEnabled = true
                    activity.binding.editor.stickerView.visibility = View.VISIBLE
                    activity.binding.editor.fragmentContainer.showView()
                    // A non-zero play result shows a toast with that code and finishes the
                    // activity. The views above are enabled before this check.
                    if (result != 0) {
                        Toast.makeText(activity.hostContext, "Playback failed: $result", Toast.LENGTH_SHORT).show()
                        Log.d(activity.screenName, "onActivityResult: 3")
                        activity.finish()
                    }
                }
                // Runs on the main looper after 500 ms, whether or not playback succeeded.
                Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 16), 500L)
            }
        }

    }
}
