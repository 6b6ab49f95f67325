/*
 * Adds the activity's queued stickers to the story editor and then, on ARM devices, prepares the
 * background clip. Each text or image sticker in stickerQueue is added, with the image path chosen
 * by the item's flags, and controls are disabled after each one and re-enabled once the queue is
 * done. The background comes either from a solid color written to temp.png under
 * AppGlobals.lastTitle and inserted into videoEditor as a 5-second clip, or from an image that
 * Glide loads into ImageLoadCallback. Any exception finishes the activity. Controls are then
 * disabled again and ActivityTaskRunnable is posted to the main thread after one second.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import app.utils2.ViewUtils
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

// ── story queue processor ──────────────────────────────────────────────────────

class StoryQueueProcessor(private val activity: StoriesActivity) {

    fun run() {
        // Items that are neither text nor image stickers are skipped by the when but still reach
        // the disable calls below.
        for (it in activity.stickerQueue) {
            when (it) {
                is TextStickerItem -> {
                    activity.addTextSticker(it, AppGlobals.lastTitle)
                }
                is ImageStickerItem -> {
                    // The logo flag wins over url. A logo item loads from the logo folder in the
                    // cache dir, a url item gets an empty base path, and any other item is
                    // resolved under AppGlobals.lastTitle.
                    if (it.logo) {
                        ViewUtils.logMessage(
                            "handleQueue = it.logo ==> ImageStickerItem ${it.logo} ==> ${AppGlobals.lastTitle}",
                            "DEVTRACE"
                        )
                        val logoPath = activity.cacheDir.toString() + "/logo/"
                        StoriesActivity.addImageSticker(activity, it, logoPath)
                    } else if (it.url) {
                        ViewUtils.logMessage(
                            "handleQueue = 1 it.url ==> ${AppGlobals.lastTitle}",
                            "DEVTRACE"
                        )
                        StoriesActivity.addImageSticker(activity, it, "")
                    } else {
                        StoriesActivity.addImageSticker(
                            activity,
                            it,
                            "${AppGlobals.lastTitle}/"
                        )
                    }
                }
            }

            // disable controls while the queued item is added
            Log.d(activity.logTag, "disableControl: 2")
            activity.disableControl?.invoke(true)
            ViewUtils.disableView(activity.binding.editorLayout.imageTwo)
        }
        val editor = activity.binding.editorLayout
        // Removes the editor's rootView from containerTwo once, after the whole queue has been
        // processed.
        editor.containerTwo.removeView(editor.rootView)

        // end of forEach — re-enable
        Log.d(activity.logTag, "disableControl: 3")
        activity.disableControl!!.invoke(false)
        ViewUtils.setViewEnabled(activity.binding.editorLayout.buttonOne, true)
        ViewUtils.setViewEnabled(activity.binding.editorLayout.imageTwo, true)

        // animation setup only runs on ARM ABIs
        val abi = Build.CPU_ABI
        // The check is case-sensitive, so an ABI such as arm64-v8a or armeabi-v7a passes and x86
        // does not.
        if (abi.startsWith("arm", false)) {
            try {
                // An empty lastTitle falls back to the cache dir, so the color path is not built
                // as /color at the filesystem root.
                if (AppGlobals.lastTitle.isEmpty()) {
                    AppGlobals.lastTitle = activity.cacheDir.toString()
                }
                val rr = activity.itemModel
                if (rr != null) {
                    ViewUtils.logMessage("handleAnimation = 2 ${AppGlobals.lastTitle}", "DEVTRACE")
                    // A non-null, non-empty color selects the solid-color branch; otherwise the
                    // item's image is loaded.
                    if (rr.color != null && rr.color != "") {
                        ViewUtils.logMessage("handleAnimation = 3 ${AppGlobals.lastTitle}", "DEVTRACE")
                        // width and height must be non-null and positive, or this throws and the
                        // catch below finishes the activity.
                        val bitmap = Bitmap.createBitmap(
                            rr.width!!,
                            rr.height!!,
                            Bitmap.Config.RGB_565
                        )
                        val canvas = Canvas(bitmap)
                        // parseColor throws on a color string it cannot parse, which likewise ends
                        // in the catch.
                        val color = Color.parseColor(rr.color!!)
                        canvas.drawColor(color)
                        // An earlier temp.png is removed first, so the color is written afresh.
                        // The existing file is used only if it could not be removed.
                        File("${AppGlobals.lastTitle}/color/temp.png").delete()
                        if (!File("${AppGlobals.lastTitle}/color/temp.png").exists()) {
                            val dir = File("${AppGlobals.lastTitle}/color")
                            dir.mkdirs()
                            val destination = File(dir, "temp.png")
                            if (destination.exists()) {
                                destination.delete()
                            }
                            ViewUtils.logMessage(
                                "handleAnimation =" + destination.absolutePath + " ++ ${AppGlobals.lastTitle}",
                                "LOGOACTIVITYDEV"
                            )
                            val out = FileOutputStream(destination)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.flush()
                            out.close()
                            val imagePath = destination.absolutePath
                            // The bitmap is recycled only after compress has written it and the
                            // stream is closed.
                            bitmap.recycle()
                            activity.backgroundPath = imagePath
                            activity.originalBackgroundPath = imagePath
                        } else {
                            ViewUtils.logMessage(
                                "handleAnimation = if -else ++ ${AppGlobals.lastTitle}",
                                "LOGOACTIVITYDEV"
                            )
                            activity.backgroundPath = "${AppGlobals.lastTitle}/color/temp.png"
                            activity.originalBackgroundPath = activity.backgroundPath
                        }

                        // The clip covers 0 to 5000 ms, and the same TimeRange object is recorded
                        // in a fresh mTimeRange list.
                        activity.mTimeRange = ArrayList<TimeRange>()
                        val mediaClip = MediaClip(
                            activity.backgroundPath,
                            TimeRange(0L, 5000L).also { activity.mTimeRange.add(it) }
                        )
                        val editor = activity.videoEditor
                        if (editor != null) {
                            // clipIndex is set only when a videoEditor exists; without one, the
                            // clip is built but not inserted.
                            activity.clipIndex = editor.insertClip(mediaClip)
                        }
                        activity.pendingList = ArrayList()

                        activity.binding.editorLayout.imageTwo.isEnabled = true
                        activity.binding.editorLayout.stickerView.visibility = View.VISIBLE
                        ViewUtils.makeVisible(activity.binding.editorLayout.fragmentContainer)
                    } else {
                        ViewUtils.logMessage("handleAnimation = 4 ${AppGlobals.lastTitle}", "DEVTRACE")
                        val context = activity.activityContext()
                        val requestBuilder = Glide.with(context).asBitmap()
                        // rr.image must be non-null and is resolved under lastTitle; e.g. an image
                        // named bg.png loads from lastTitle + /bg.png.
                        val imageRequest = requestBuilder.load("${AppGlobals.lastTitle}/${rr.image!!}")
                        (imageRequest as RequestBuilder<Any>).into(ImageLoadCallback(activity, 1))
                    }

                    ViewUtils.logMessage("handleAnimation = 5 ${AppGlobals.lastTitle}", "DEVTRACE")
                } else {
                    ViewUtils.logMessage("handleAnimation ==${AppGlobals.lastTitle}", "DEVTRACE")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ViewUtils.logMessage(
                    " handleAnimation = 1=${AppGlobals.lastTitle}  ++${e.message}",
                    "DEVTRACE"
                )
                // Any exception in this block, including the non-null assertions above, is logged
                // and then closes the activity.
                activity.finish()
            }
        }

        Log.d(activity.logTag, "disableControl: 4")
        // Controls are disabled again after the enable calls above, before ActivityTaskRunnable is
        // posted on the main looper with a 1000 ms delay.
        activity.disableControl!!.invoke(true)
        Handler(Looper.getMainLooper())
            .postDelayed(ActivityTaskRunnable(activity, 22), 1000L)
    }
}
