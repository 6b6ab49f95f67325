/*
 * Receives the result of an HMS ML Kit image segmentation for the free-hand crop activity. A null
 * result falls back to the existing segmentedBitmap as the result. A real result replaces
 * segmentedBitmap with the foreground. The foreground is then sampled on the activity's lifecycle
 * scope, each non-transparent sample is painted onto the draw view's canvas, and the samples are
 * joined into a Path that is passed to UndoPathCoroutine. On failure the progress dialog closes
 * and the done button is enabled, so the user can cut by hand.
 */
package app.autocut

import android.graphics.Path
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import app.crop.draw.OnDrawClickListener
import app.crop.draw.OnDrawStartListener
import kotlinx.coroutines.launch
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener

class SegmentationResultListener(val activity: FreeHandCropNewActivity) : OnDrawStartListener, OnDrawClickListener,
    OnSuccessListener<MLImageSegmentation?>, OnFailureListener {
        override fun onSuccess(result: MLImageSegmentation?) {
            val segmentation = result as MLImageSegmentation?
            if (segmentation == null) {
                // With no segmentation, the bitmap already held is reused as the result and
                // applied.
                activity.resultBitmap = activity.segmentedBitmap
                activity.applyResultBitmap()
                try {
                    if (activity.progressDialog != null) {
                        activity.progressDialog!!.dismiss()
                    }
                    activity.doneButton.isEnabled = true
                } catch (e: Exception) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog!!.dismiss()
                    }
                }
                Log.d("EditImageActivity", "autoBackgraoundTras: addOnSuccessListener else")
                return
            }
            // The loops below read segmentedBitmap, so it must be set before the coroutine starts.
            activity.segmentedBitmap = segmentation.foreground
            Log.d("EditImageActivity", "autoBackgraoundTras: " + activity.segmentedBitmap)
            Log.d("EditImageActivity", "autoBackgraoundTras: SUCCESSSSS")


            val path = Path()
            // Only the first non-transparent sample opens the path with moveTo; later ones extend
            // it.
            var isFirstPoint = true
            // lifecycleScope runs on the main thread and is cancelled when the activity is
            // destroyed, so the loop stops with the screen.
            activity.lifecycleScope.launch {
                try {
                    // Samples the foreground on a grid of about 400 steps per axis and traces the opaque pixels.
                    for (x in 0 until activity.segmentedBitmap!!.width step (activity.segmentedBitmap!!.width / 400).coerceAtLeast(1)) {
                        // For a height of 1000 the step is 1000 / 400 = 2, giving 500 rows. A
                        // height under 400 gives 0, which is raised to 1 so the loop can advance.
                        for (y in 0 until activity.segmentedBitmap!!.height step (activity.segmentedBitmap!!.height / 400).coerceAtLeast(1)) {
                            val pixel = activity.segmentedBitmap!!.getPixel(x, y)
                            // Only the exact value 0, fully transparent black, counts as
                            // background.
                            if (pixel != 0) {
                                activity.hasForeground = true
                                activity.drawView!!.lastX = x.toFloat()
                                activity.drawView!!.lastY = x.toFloat()
                                if (isFirstPoint) {
                                    path.moveTo(x.toFloat(), y.toFloat())
                                    isFirstPoint = false
                                } else {
                                    path.lineTo(x.toFloat(), y.toFloat())
                                    path.quadTo(x.toFloat(), y.toFloat(), x.toFloat(), y.toFloat())
                                }
                                activity.drawView!!.drawCanvas.drawPoint(
                                    x.toFloat(),
                                    y.toFloat(),
                                    activity.drawView!!.strokePaint
                                )
                                Log.d(
                                    "EditImageActivity",
                                    "autoBackgraoundTras: $y  $x"
                                )
                            } else {
                                // A background sample moves the pen without drawing, so gaps split
                                // the path into separate pieces.
                                path.moveTo(x.toFloat(), y.toFloat())
                            }
                        }
                    }
                    // The path is handed on only after every grid sample has been visited.
                    UndoPathCoroutine(activity, path).run()
                } catch (e2: Exception) {
                    Log.d(
                        "EditImageActivity",
                        "autoBackgraoundTras: " + e2.message
                    )
                    activity.progressDialog?.dismiss()
                }
            }
        }
    
    /** The segmentation failed: the wait dialog closes and the user can go on by hand. */
    override fun onFailure(e: Exception) {
        Log.d("EditImageActivity", "autoBackgraoundTras: " + e.message)
        activity.progressDialog?.dismiss()
        activity.doneButton.isEnabled = true
    }
}
