package app.callbacks3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import java.io.File
import java.io.FileOutputStream
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Layout step of [StoriesActivity], dispatching on [kind] with the target [width] and [height].
 *
 * kind 0: when the size fits inside the container, give the card that size and post kind 3;
 * otherwise apply the activity's dimension ratio to the card. Both crop the background image.
 * kind 1: post kind 2 on the card.
 * kind 2: record the card size, store a white capture of it as temp.png (replacing an earlier one)
 * and add that file to the video editor as a 5 s clip.
 * kind 3: unless the size fits inside the container, post kind 4 on the container.
 * other: scale the card to fit the zoom layout.
 */
class StoriesLayoutTask(val width: Int, val activity: StoriesActivity, val height: Int, val kind: Int) :
    Runnable {

    constructor(activity: StoriesActivity, width: Int, height: Int, kind: Int) : this(width, activity, height, kind)

    override fun run() {
        when (kind) {
            0 -> {
                val dM = activity.binding.content
                // The size must be strictly smaller than the container in both directions; an
                // equal dimension takes the ratio path.
                if (width < dM.containerOne.width && height < dM.containerOne.height) {
                    dM.cardOne.layoutParams.width = width
                    dM.cardOne.layoutParams.height = height
                    dM.cardOne.requestLayout()
                    // Kind 3 repeats this size test after layout and posts the scale step only
                    // when the size does not fit.
                    dM.containerOne.post(StoriesLayoutTask(width, activity, height, 3))
                    dM.backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    return
                }
                val constraintSet = ConstraintSet()
                constraintSet.clone(dM.containerOne)
                constraintSet.setDimensionRatio(dM.cardOne.id, activity.aspectRatio.trim().toString())
                constraintSet.applyTo(dM.containerOne)
                dM.backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            1 -> {
                val dM = activity.binding.content
                val cardOne: View? = dM.cardOne
                if (cardOne != null) {
                    // Posting waits until the card has been laid out, so kind 2 reads its real
                    // width and height.
                    cardOne.post(StoriesLayoutTask(activity, width, height, 2))
                }
            }

            2 -> {
                val dM = activity.binding.content
                activity.cardWidth = dM.cardOne.width
                activity.cardHeight = dM.cardOne.height
                activity.setCanvasSize(width, height)
                try {
                    // This throws when the card has not been measured yet, because a zero width or
                    // height is rejected. The catch then leaves mediaPath unchanged.
                    val bitmap = Bitmap.createBitmap(dM.cardOne.width, dM.cardOne.height, Bitmap.Config.RGB_565)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)
                    ViewUtils.infoLog("aaaa----->>  mPath1 ${AppGlobals.lastTitle}", "ALEXSMITH")
                    // An earlier temp.png is removed first, so the white card is written afresh.
                    // The existing file is used only if it could not be removed.
                    File(AppGlobals.lastTitle + "/color/temp.png").delete()
                    if (!File(AppGlobals.lastTitle + "/color/temp.png").exists()) {
                        val cv = File(AppGlobals.lastTitle + "/color")
                        cv.mkdirs()
                        val f = File(cv, "temp.png")
                        if (f.exists()) f.delete()
                        val mPath1 = try {
                            val out = FileOutputStream(f)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.flush()
                            out.close()
                            f.absolutePath
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        bitmap.recycle()
                        activity.mediaPath = mPath1
                        activity.backgroundPath = mPath1
                    } else {
                        activity.mediaPath = AppGlobals.lastTitle + "/color/temp.png"
                        activity.backgroundPath = activity.mediaPath
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    ViewUtils.infoLog("aaaa----->>Exception  mPath1 ${e}", "ALEXSMITH")
                }
                // The time range list is rebuilt on each run, holding one range from 0 to 5000 ms.
                activity.mTimeRange = ArrayList()
                val path = activity.mediaPath
                val timeRange = TimeRange(0, 5000)
                activity.mTimeRange.add(timeRange)
                val mp = MediaClip(path, timeRange)
                val editor = activity.videoEditor
                if (editor != null) {
                    // clipIndex is left as it was when there is no video editor.
                    activity.clipIndex = editor.insertClip(mp)
                }
                activity.clipList = ArrayList()
                dM.imageTwo.isEnabled = true
                dM.stickerView.visibility = View.VISIBLE
                ViewUtils.showView(dM.fragmentContainer)
            }

            3 -> {
                val dM = activity.binding.content
                if (width < dM.containerOne.width && height < dM.containerOne.height) {
                    return
                }
                dM.containerOne.post(StoriesLayoutTask(activity, width, height, 4))
            }

            else -> {
                val dimension =
                    activity.resources.getDimension(com.brirevio.design.digital.businessadsmaker.R.dimen.square5)
                val dM = activity.binding.content

                // The available space is the zoom layout size minus the square5 margin, divided by
                // the target size. For example, (1000 - 40) / 1920 = 0.5.
                val x = ((dM.zoomLayout.width - dimension) * 1.0f / width)
                val y = ((dM.zoomLayout.height - dimension) * 1.0f / height)

                var scale = Math.min(x, y)
                if (dM.cardOne.width < width) {
                    if (dM.cardOne.height < height) {
                        // When the card is smaller than the target in both directions, the larger
                        // factor is used, so the card fills one side and may overflow the other.
                        scale = Math.max(x, y)
                    }
                }
                // The scale is stored globally so other code can read the zoom level that was
                // applied.
                AppGlobals.zoomScale = scale
                dM.cardOne.scaleX = scale
                dM.cardOne.scaleY = AppGlobals.zoomScale
            }
        }
    }
}
