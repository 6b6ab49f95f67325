/*
 * Samples the segmented bitmap column by column and turns the samples into one Path plus dots on
 * the draw view's canvas. The first non-zero pixel starts the path, later ones extend it with
 * lineTo, and zero pixels only move the pen. The caller's isFirstPoint holder must be true before
 * the pass starts.
 */
package app.autocut

import android.graphics.Path
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import kotlin.jvm.internal.Ref

/**
 * The trace step of an auto-cut pass (AutoBackgroundCoroutine runs it on the IO dispatcher):
 * samples the segmented foreground on a grid of about 400 steps per axis, draws every opaque sample
 * on the draw view and traces it into [path]. [isFirstPoint] is true until the first opaque sample
 * starts the path; a transparent sample only moves the pen. Any opaque sample marks the activity as
 * having a foreground, which decides whether UndoPathCoroutine records the path.
 */
class AutoCutTraceContinuation(
    private val activity: FreeHandCropNewActivity,
    private val isFirstPoint: Ref.BooleanRef,
    private val path: Path
) {

    fun run() {
        try {
            val bitmap = activity.segmentedBitmap!!
            // The step is a 400th of the size and at least 1: a 1200-pixel-wide bitmap samples
            // every 3rd column, a 300-pixel one every column.
            for (x in 0 until bitmap.width step (bitmap.width / 400).coerceAtLeast(1)) {
                for (y in 0 until bitmap.height step (bitmap.height / 400).coerceAtLeast(1)) {
                    if (bitmap.getPixel(x, y) != 0) {
                        activity.hasForeground = true
                        if (isFirstPoint.element) {
                            path.moveTo(x.toFloat(), y.toFloat())
                            isFirstPoint.element = false
                        } else {
                            path.lineTo(x.toFloat(), y.toFloat())
                        }
                        activity.drawView!!.drawCanvas.drawPoint(x.toFloat(), y.toFloat(), activity.drawView!!.strokePaint)
                    } else {
                        path.moveTo(x.toFloat(), y.toFloat())
                    }
                }
            }
        } catch (e: Exception) {
            // A null bitmap or draw view ends up here, so the pass stops with the path only partly
            // traced and the dialog is closed.
            Log.d("EditImageActivity", "autoBackgraoundTras: " + e.message)
            activity.progressDialog?.dismiss()
        }
    }
}
