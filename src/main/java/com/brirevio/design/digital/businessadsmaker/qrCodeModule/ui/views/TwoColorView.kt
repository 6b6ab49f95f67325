/*
 * Draws a two-tone image. When startDrawing is set, onDraw fills the left half of newCanvas with
 * darkPaint and the right half with lightPaint, then draws mask through a DST_IN paint so the
 * colours remain only where the mask is opaque. It then draws originalBitmap onto the view.
 * Callers must assign newCanvas, mask, originalBitmap and both colour paints before turning
 * startDrawing on.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import app.paint.export.LayoutChangeListener as GlobalLayoutObserver

class TwoColorView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    var originalBitmap: Bitmap? = null
    var mask: Bitmap? = null

    var darkPaint = Paint()
    var lightPaint = Paint()
    var paint: Paint? = null

    var newCanvas: Canvas? = null
    var startDrawing = false


    companion object {
        const val NO_STATE = 0
    }


    init {
        val globalLayoutListener = GlobalLayoutObserver(this@TwoColorView, 1)
        paint = Paint()

        paint!!.isAntiAlias = true
        paint!!.isFilterBitmap = true
        paint!!.isDither = true
        // DST_IN keeps the pixels already drawn and scales them by the source alpha, so drawing
        // the mask with this paint erases the colour wherever the mask is transparent.
        paint!!.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Once this flag is true, originalBitmap must be non-null, because the !! below throws
        // otherwise.
        if (startDrawing) {
            // Left half gets the dark paint, right half the light paint; the mask then keeps only its shape
            val topRect = RectF(0f, 0f, width / 2f, height.toFloat())
            // For a width of 200, the left rect spans 0 to 100 and this one spans 100 to 200, both
            // at full height.
            val bottomRect = RectF(width / 2f, 0f, width.toFloat(), height.toFloat())
            newCanvas?.apply {

                drawRect(topRect, darkPaint)
                drawRect(bottomRect, lightPaint)

                // With a null mask, both coloured halves stay whole.
                mask?.let { drawBitmap(it, 0f, 0f, paint) }

            }

            canvas.drawBitmap(originalBitmap!!, 0f, 0f, null)
        }
        Log.d("TwoColor_View", "onDraw: Started")
    }

}
