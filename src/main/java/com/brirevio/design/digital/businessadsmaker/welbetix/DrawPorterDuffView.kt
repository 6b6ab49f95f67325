/*
 * Draws up to two bitmaps, each stretched over the whole view. dstBitmap is drawn first with a
 * plain paint, then srcBitmap with srcPaint, whose PorterDuff transfer mode is replaced each time
 * mode is set. The view draws on a software layer, so the mode blends only with what this view
 * drew.
 */
package com.brirevio.design.digital.businessadsmaker.welbetix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

open class DrawPorterDuffView(context: Context?, attrs: AttributeSet?) :
    View(
        context,
        attrs
    ) {
    /**
     * Built on first use and never rebuilt, so it keeps the size the view had then; onDraw returns
     * before using it while either side is zero.
     */
    private val fullRect: Rect by lazy { Rect(0, 0, width, height) }
    val dstPaint = Paint()
    val srcPaint = Paint()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    var mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
        set(mode) {
            field = mode
            srcPaint.xfermode = PorterDuffXfermode(field)
            invalidate()
        }
    var dstBitmap : Bitmap?= null
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) {
            return
        }
        dstBitmap?.let { canvas.drawBitmap(it, null, fullRect, dstPaint) }
        srcBitmap?.let { canvas.drawBitmap(it, null, fullRect, srcPaint) }
    }

    var srcBitmap : Bitmap?=null

}
