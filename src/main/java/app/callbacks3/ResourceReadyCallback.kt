/*
 * Glide target that applies a loaded resource to one of two screens, chosen by kind. For kind 0,
 * data is the loaded path and extra the category name. The GifDrawable becomes the current
 * sticker's image, and the drag-drop list is rebuilt from the sticker layout. For any other kind,
 * data is an ItemModel and extra a string ref. The Bitmap is saved as temp.png under the color
 * folder of AppGlobals.lastTitle, its path goes into the ref, and the PNG becomes a single 0–5000
 * ms clip in VideoStoryActivity's editor, followed by a delayed playback step.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.imageView
import com.brirevio.design.digital.businessadsmaker.activities.setMSticker
import com.brirevio.design.digital.businessadsmaker.activities.setItems
import com.brirevio.design.digital.businessadsmaker.activities.setStrPath
import com.brirevio.design.digital.businessadsmaker.activities.notifyChanged
import com.brirevio.design.digital.businessadsmaker.activities.setLoadedPath
import com.brirevio.design.digital.businessadsmaker.activities.setCategoryName

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import app.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * owner must be a StoriesActivity for kind 0 and a VideoStoryActivity otherwise. The types of data
 * and extra follow the same split.
 */
class ResourceReadyCallback(
    @JvmField val owner: BaseActivity,
    @JvmField val data: Serializable,
    @JvmField val extra: Serializable,
    @JvmField val kind: Int
) : CustomTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        val data = this.data
        val owner = this.owner
        val extra = this.extra
        when (kind) {
            0 -> {
                val image = resource as GifDrawable
                val activity = owner as StoriesActivity
                // If the current sticker's view cannot be read, the GIF is dropped and nothing
                // below runs.
                val stickerImageView = try {
                    activity.currentSticker.imageView()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                val loadedPath = data as String
                try {
                    stickerImageView?.setLoadedPath(loadedPath)
                    activity.currentSticker.imageView()?.alpha = 1.0f
                    activity.currentSticker.imageView()?.scaleType = ImageView.ScaleType.FIT_XY
                    val fadeStickerImageView = activity.currentSticker.imageView()
                    fadeStickerImageView?.setImageDrawable(image)
                    val stickerView = activity.currentSticker
                    activity.stickerLayout().setMSticker(stickerView)
                    activity.stickerLayout().invalidate()
                    // Reports the new path through the view's change callback, if one is set.
                    activity.currentSticker.imageView()?.onPropertyChanged?.invoke(false, true, loadedPath)
                    activity.currentSticker.imageView()?.setCategoryName(extra as String)
                    image.start()
                    // Clearing the status ends the "replace" match that the store screen's page 0
                    // checks for Graphics and Video.
                    AppGlobals.lastStatus = ""

                    activity.currentSticker.invalidate()
                    val dragAdapter = activity.mDragDropAdapter

                    @Suppress("UNCHECKED_CAST")
                    val views = activity.stickerLayout().stickers as Iterable<View>
                    val destination = ArrayList<View>()
                    // Only stickers taller than 50 px go to the drag list. With heights 40 and
                    // 120, only the 120 px sticker is kept.
                    for (sticker in views) {
                        if (sticker.height > 50) {
                            destination.add(sticker)
                        }
                    }

                    dragAdapter.setItems(destination.toList())
                    // Throws when there is no old sticker. The catch below then ends the kind 0
                    // branch after the drag list has already been set.
                    val oldSticker = activity.currentSticker.mOldSticker!!
                    oldSticker.setStrPath(loadedPath)
                    val dragAdapter2 = activity.mDragDropAdapter
                    dragAdapter2.notifyChanged()
                    Log.d(activity.TAG, "onResourceReady: gif " + loadedPath)
                } catch (e: Exception) {
                    // Failures here are only printed, so any steps already done stay applied.
                    e.printStackTrace()
                }
            }
            else -> {
                val bitmap = resource as Bitmap
                val colorFile = File(AppGlobals.lastTitle + "/color/temp.png")
                @Suppress("UNCHECKED_CAST")
                val tempFilePathRef = extra as Ref.ObjectRef<String>
                val activity = owner as VideoStoryActivity
                // An existing temp.png is removed first, so each colour is written afresh.
                if (colorFile.exists()) {
                    colorFile.delete()
                }
                if (!colorFile.exists()) {
                    val colorDir = File(AppGlobals.lastTitle + "/color")
                    // Creates any missing parent folders before the PNG is written.
                    colorDir.mkdirs()
                    val colorPngFile = File(colorDir, "temp.png")
                    if (colorPngFile.exists()) {
                        colorPngFile.delete()
                    }
                    try {
                        val fos = FileOutputStream(colorPngFile)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                        // The path is recorded only after the stream is flushed and closed. On
                        // failure the ref is set to an empty string, and the clip below is built
                        // from whatever the ref holds.
                        tempFilePathRef.element = colorPngFile.absolutePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                        tempFilePathRef.element = ""
                    }
                } else {
                    tempFilePathRef.element = AppGlobals.lastTitle + "/color/temp.png"
                }
                // 5000 ms matches the TimeRange given to the clip.
                activity.binding.layoutContent.txtDuration.setText(activity.formatTime(5000L))
                val itemModel = data as ItemModel
                // A null width or height throws here, outside any catch.
                val width = itemModel.width!!
                activity.width = width
                val height = itemModel.height!!
                activity.height = height
                // A new list, so the still image is the only range.
                activity.mTimeRange = ArrayList()
                val clipPath = tempFilePathRef.element
                val range = TimeRange(0L, 5000L)
                activity.mTimeRange.add(range)
                val clip = MediaClip(clipPath, range)
                val insertClip = activity.mVideoEditor.insertClip(clip)
                // Starts the sticker list empty for the new clip.
                activity.stickerList = ArrayList()
                // The step after the clip is in: playback starts (VideoStoryRunnable's last
                // branch, which also reports a failed start).
                Handler(Looper.getMainLooper()).postDelayed(
                    VideoStoryRunnable(activity, 17), 200L
                )
            }
        }
    }

    /**
     * Nothing to release: the resource is not kept past onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
