/*
 * Runs one of many steps on a StoriesActivity, chosen by the integer action code given at
 * construction: loading and control state, editor playback, card sizing and zoom, a blank white
 * starting clip, and navigation. All state is shared through the activity's fields and AppGlobals
 * (zoomScale, lastTitle). Some steps chain by posting a new instance to a view with View.post, so
 * the next step runs later on the main thread: 17 posts 20, 20 posts 21, and 18 posts 19. Codes 10
 * and 12 open ViewActivity with a StoriesClickHandler carrying codes 8 and 10.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import app.resources2.DimenRes
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import java.io.File
import java.io.FileOutputStream

/**
 * Each instance holds one action code, so a sequence of steps on the same activity needs one
 * instance per step.
 */
class ActivityTaskRunnable(
    val activity: StoriesActivity,
    val action: Int
) : Runnable {

    /**
     * Dispatches on action; any code without its own branch below, such as 23 or -1, goes to
     * StoriesActivity.handleDelayedTask.
     */
    override fun run() {
        val storiesActivity = activity
        when (action) {

            // Ends the loading state: the bottom section is disabled and the editor controls are
            // shown. isLoading is cleared before onAnimationEnd is called, so it already reads
            // false when that runs.
            0 -> {
                storiesActivity.enableDisableBottomSection(false)
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.imageTwo!!, true)
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.imageFour!!, true)
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.buttonOne!!, true)
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.imageThree!!, true)
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.imageTwo!!, true)
                storiesActivity.isLoading = false
                storiesActivity.onAnimationEnd()
            }
            
            1 -> {
                ViewUtils.logDebug(
                    "Here After 2000 mil sec",
                    "ALEXMORGANIIII"
                )
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.imageTwo!!, true)
            }
            
            // Renders only past the first position and once the editor is ready; if isEditorReady
            // is true while mVideoEditor is null, the !! throws here.
            2 -> {
                if (storiesActivity.currentPosition > 0) {
                    if (storiesActivity.isEditorReady) {
                        storiesActivity.mVideoEditor!!.requestRender()
                    }
                }
            }
            
            // A null imageTwo throws NullPointerException, which the catch absorbs, so buttonOne
            // is then left as it was.
            3 -> try {
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.imageTwo!!, true)
                ViewUtils.setVisible(storiesActivity.binding.layoutEditor.buttonOne!!, true)
            } catch (e: java.lang.Exception) {
            }
            
            4 -> storiesActivity.binding.layoutEditor.imageTwo!!.isEnabled = true
            5 -> {
                // frameFour is hidden first, then the selection at currentPosition is reapplied
                // with false.
                ViewUtils.hide(storiesActivity.binding.layoutEditor.frameFour!!)
                storiesActivity.updateSelection(storiesActivity.currentPosition, false)
            }
            
            6 -> storiesActivity.binding.layoutEditor.imageFour!!.isEnabled = true
            7 -> storiesActivity.binding.layoutEditor.buttonTwo!!.isEnabled = true
            
            // Both views move left by cardThree's width, e.g. a width of 300 px gives translationX
            // -300 for each, so they stay aligned with each other.
            8 -> {
                storiesActivity.binding.layoutEditor.cardThree!!.translationX =
                    -storiesActivity.binding.layoutEditor.cardThree!!.width.toFloat()
                storiesActivity.binding.layoutEditor.imageThree!!.translationX =
                    -storiesActivity.binding.layoutEditor.cardThree!!.width.toFloat()
            }
            9 -> storiesActivity.isClickBlocked = false
            
            // Codes 10 and 12 differ only in the code given to the StoriesClickHandler passed
            // along.
            10 -> ViewUtils.navigateTo(
                storiesActivity,
                ViewActivity::class.java,
                StoriesClickHandler(activity, 8)
            )
            
            11 -> storiesActivity.isAnimating = false
            12 -> ViewUtils.navigateTo(
                storiesActivity,
                ViewActivity::class.java,
                StoriesClickHandler(activity, 10)
            )
            
            // The imageThree click runs only while the panel is open; controlListener is nullable,
            // so the false notice is skipped if no listener is set.
            13 -> {
                if (storiesActivity.isPanelOpen) storiesActivity.binding.layoutEditor.imageThree!!.performClick()
                storiesActivity.controlListener?.invoke(false)
            }
            
            // cardFour is emptied and hidden before any loading starts.
            14 -> {
                storiesActivity.binding.layoutEditor.cardFour!!.removeAllViews()
                ViewUtils.hide(storiesActivity.binding.layoutEditor.cardFour!!)
                // Loading starts only while the activity is still alive, because a dialog shown on
                // a finishing activity can throw.
                if (!storiesActivity.isFinishing && !storiesActivity.isDestroyed) {
                    storiesActivity.progressDialog?.show()
                    storiesActivity.startProcessing()
                }
            }

            15 -> storiesActivity.onBackPressed()
            
            // Stops when the canvas fits strictly inside containerOne on both axes; otherwise the
            // zoom in code 21 is queued. Example: container 1080x1500 with canvas 1080x1920 fails
            // the first test (1080 is not below 1080), so 21 is posted.
            20 -> {
                if (storiesActivity.canvasWidth < storiesActivity.binding.layoutEditor.containerOne!!.width && storiesActivity.canvasHeight < storiesActivity.binding.layoutEditor.containerOne!!.height) {
                    return
                }
                storiesActivity.binding.layoutEditor.containerOne!!.post(
                    ActivityTaskRunnable(
                        storiesActivity,
                        21
                    )
                )
            }
            
            // Pauses only when an editor exists; with none, this code does nothing.
            16 -> if (storiesActivity.mVideoEditor != null) {
                storiesActivity.mVideoEditor!!.pause()
            }
            
            // Two sizing paths. If the canvas is at least as large as containerOne on either axis,
            // cardOne is sized by a dimension ratio inside the container. Otherwise cardOne gets
            // the canvas size in pixels. Example: container 1080x1600 with canvas 1080x1080 takes
            // the ratio path, while canvas 720x720 sets cardOne to 720x720.
            17 -> {
                if (storiesActivity.canvasWidth >= storiesActivity.binding.layoutEditor.containerOne!!.width || storiesActivity.canvasHeight >= storiesActivity.binding.layoutEditor.containerOne!!.height) {
                    // Cloning copies containerOne's current constraints, so applying the set
                    // changes only cardOne's ratio.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(storiesActivity.binding.layoutEditor.containerOne)
                    constraintSet.setDimensionRatio(
                        storiesActivity.binding.layoutEditor.cardOne!!.id,
                        storiesActivity.aspectRatio
                    )
                    constraintSet.applyTo(storiesActivity.binding.layoutEditor.containerOne)
                    storiesActivity.binding.layoutEditor.iconThree!!.scaleType =
                        ImageView.ScaleType.CENTER_CROP
                    return
                }
                storiesActivity.binding.layoutEditor.cardOne!!.layoutParams.width =
                    storiesActivity.canvasWidth
                storiesActivity.binding.layoutEditor.cardOne!!.layoutParams.height =
                    storiesActivity.canvasHeight
                // Changing layoutParams fields in place does not re-measure the view, so
                // requestLayout is needed for the new size to show.
                storiesActivity.binding.layoutEditor.cardOne!!.requestLayout()
                // lastWidth and lastHeight record the size just given to cardOne.
                storiesActivity.lastWidth = storiesActivity.canvasWidth
                storiesActivity.lastHeight = storiesActivity.canvasHeight
                val constraintLayout = storiesActivity.binding.layoutEditor.containerOne
                // Code 20 is posted rather than run inline, so it runs on a later main-thread
                // pass.
                constraintLayout!!.post(
                    ActivityTaskRunnable(
                        storiesActivity,
                        20
                    )
                )
                storiesActivity.binding.layoutEditor.iconThree!!.scaleType =
                    ImageView.ScaleType.CENTER_CROP
            }
            
            // Queues code 19 on cardOne; the safe call means nothing is queued when cardOne is
            // null.
            18 -> {
                val cardView = storiesActivity.binding.layoutEditor.cardOne
                cardView?.post(
                    ActivityTaskRunnable(
                        storiesActivity,
                        19
                    )
                )
            }
            // Scale is computed from the free room in zoomLayout (its size minus the square5
            // dimension) divided by the canvas size. Example: zoomLayout 1000x1400, dimension 40,
            // canvas 1920x1920 gives 960/1920 = 0.5 and 1360/1920 ≈ 0.708. The card is not smaller
            // on both axes, so the smaller value, 0.5, is used. This is float division, so a
            // canvas size of 0 gives an infinite factor.
            21 -> {
                var min: Float
                val dimension =
                    storiesActivity.resources.getDimension(DimenRes.square5)
                val width: Float =
                    1.0f * (storiesActivity.binding.layoutEditor.zoomLayout!!.width - dimension) / storiesActivity.canvasWidth
                val height: Float =
                    1.0f * (storiesActivity.binding.layoutEditor.zoomLayout!!.height - dimension) / storiesActivity.canvasHeight
                // scale up only when the card is smaller than the canvas in both directions
                min =
                    if (storiesActivity.binding.layoutEditor.cardOne!!.width < storiesActivity.canvasWidth && storiesActivity.binding.layoutEditor.cardOne!!.height < storiesActivity.canvasHeight) {
                        Math.max(width, height)
                    } else {
                        Math.min(width, height)
                    }
                // The scale is stored in AppGlobals.zoomScale and then applied equally to both
                // axes, so cardOne keeps its proportions.
                AppGlobals.zoomScale = min
                storiesActivity.binding.layoutEditor.cardOne!!.scaleX =
                    AppGlobals.zoomScale
                storiesActivity.binding.layoutEditor.cardOne!!.scaleY =
                    AppGlobals.zoomScale
            }
            
            19 -> {
                // Bitmap.createBitmap throws for a zero width or height, so this step waits until
                // cardOne has been laid out with a real size.
                if (storiesActivity.binding.layoutEditor.cardOne!!.width <= 0 || storiesActivity.binding.layoutEditor.cardOne!!.height <= 0) {
                    return
                }
                
                // RGB_565 has no alpha and uses 2 bytes per pixel; filled with white, it gives an
                // opaque blank frame the same size as cardOne.
                val bitmap = Bitmap.createBitmap(
                    storiesActivity.binding.layoutEditor.cardOne!!.width,
                    storiesActivity.binding.layoutEditor.cardOne!!.height,
                    Bitmap.Config.RGB_565
                )
                Canvas(bitmap).drawColor(Color.WHITE)
                // An earlier temp.png is removed first, so the white PNG is written afresh; the
                // existing file is used only if it could not be removed.
                File(AppGlobals.lastTitle + "/color/temp.png").delete()
                if (!File(AppGlobals.lastTitle + "/color/temp.png").exists()) {
                    val file2 =
                        File(AppGlobals.lastTitle + "/color")
                    // mkdirs returns false when the folder already exists; the result is ignored,
                    // and the file is created inside it either way.
                    file2.mkdirs()
                    val file = File(file2, "temp.png")
                    if (file.exists()) {
                        file.delete()
                    }
                    ViewUtils.logDebug(
                        "catch=24=dfdSaveVideo==>6=" + file.absolutePath + " +" + AppGlobals.lastTitle + "++",
                        "LOGOACTIVITYALEX"
                    )
                    // For PNG the quality value 100 has no effect because the format is lossless.
                    // The stream is flushed and closed before the path is stored, so the file is
                    // complete when its path is handed out.
                    val fileOutputStream = FileOutputStream(file)
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        fileOutputStream
                    )
                    fileOutputStream.flush()
                    fileOutputStream.close()
                    val path = file.absolutePath
                    // The bitmap is recycled once it is written, because only the file path is
                    // kept after this point.
                    bitmap.recycle()
                    storiesActivity.colorImagePath = path
                    storiesActivity.defaultImagePath = storiesActivity.colorImagePath
                } else {
                    storiesActivity.colorImagePath = AppGlobals.lastTitle + "/color/temp.png"
                    storiesActivity.defaultImagePath = storiesActivity.colorImagePath
                }
                // mTimeRange is replaced by a new list holding the same TimeRange object the clip
                // uses, with a range from 0 to 5000.
                storiesActivity.mTimeRange = java.util.ArrayList<TimeRange>()
                val mediaClip =
                    MediaClip(
                        storiesActivity.colorImagePath,
                        TimeRange(0, 5000L).also {
                            storiesActivity.mTimeRange!!.add(
                                it
                            )
                        })
                // The clip is inserted only when an editor exists; otherwise insertClipResult
                // keeps its earlier value.
                if (storiesActivity.mVideoEditor != null) {
                    storiesActivity.insertClipResult =
                        storiesActivity.mVideoEditor!!.insertClip(mediaClip)
                }
                // mediaClips starts as a new empty list, and the clip inserted above is not added
                // to it.
                storiesActivity.mediaClips = java.util.ArrayList<MediaClip?>()
                storiesActivity.binding.layoutEditor.imageTwo!!.isEnabled = true
                storiesActivity.binding.layoutEditor.stickerView!!.visibility =
                    View.VISIBLE
                ViewUtils.show(storiesActivity.binding.layoutEditor.fragmentContainer!!)
            }
            
            // Unlike code 13, imageThree is clicked without checking isPanelOpen, then
            // controlListener is notified with false.
            22 -> {
                storiesActivity.binding.layoutEditor.imageThree!!.performClick()
                Log.d(storiesActivity.screenName, "disableControl: 5")
                storiesActivity.controlListener?.invoke(false)
            }

            else -> StoriesActivity.handleDelayedTask(storiesActivity)
        }
    }
}
