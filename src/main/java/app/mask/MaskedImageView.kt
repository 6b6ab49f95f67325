/*
 * Draws an image through a mask. The mask drawable is rendered into an offscreen bitmap whenever
 * the view size changes, the image drawable into a second bitmap, and the mask is composited onto
 * the image with DST_IN so only pixels under opaque mask areas remain. onSizeChanged must run with
 * a positive size before drawing, since it creates both bitmaps and canvases. invalidate and
 * onSizeChanged set needsRedraw, and onDraw rebuilds the content bitmap only while that flag is
 * set, otherwise reusing the cached result.
 */
package app.mask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import app.paint.view.BaseImageView
import kotlin.math.min

abstract class MaskedImageView(context: Context) : BaseImageView(context) {
    var maskBitmap: Bitmap? = null
    var maskCanvas: Canvas? = null
    var maskPaint: Paint? = null
    var contentBitmap: Bitmap? = null
    var contentCanvas: Canvas? = null
    var contentPaint: Paint? = null
    var needsRedraw = false

    var square = false

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both buffers are rebuilt on first layout or on any size change; a zero-size layout keeps
        // the old buffers.
        val dimensionChanged = w != oldw || h != oldh
        if (w > 0 && h > 0) {
            if (maskCanvas == null || dimensionChanged) {
                System.gc()
                maskCanvas = Canvas()
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                maskCanvas!!.setBitmap(maskBitmap)
                maskPaint!!.reset()
                val cCanvas = maskCanvas
                // The mask is read from DrawableMaskImageView, so any other subclass fails this
                // cast.
                val maskedView = this as DrawableMaskImageView
                val maskDrawable: Drawable? = maskedView.maskDrawable
                if (maskDrawable != null) {
                    // A bitmap mask of another size gets a matrix that scales it to fit and centres it
                    var fitMatrix: Matrix? = null
                    if (maskDrawable is BitmapDrawable) {
                        val intrinsicWidth = maskDrawable.intrinsicWidth
                        val intrinsicHeight = maskedView.maskDrawable!!.intrinsicHeight
                        if (intrinsicWidth > 0 && intrinsicHeight > 0 && !(w == intrinsicWidth && h == intrinsicHeight)) {
                            maskedView.maskDrawable!!.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                            // Example: a 200x100 view and a 100x100 mask give scale min(2, 1) = 1,
                            // dx = (100 * 0.5 + 0.5) truncated = 50 and dy = 0, which centres the
                            // mask horizontally.
                            val scale = min(w.toFloat() / intrinsicWidth.toFloat(), h.toFloat() / intrinsicHeight.toFloat())
                            val dx = ((w.toFloat() - intrinsicWidth.toFloat() * scale) * 0.5f + 0.5f).toInt().toFloat()
                            val dy = ((h.toFloat() - intrinsicHeight.toFloat() * scale) * 0.5f + 0.5f).toInt().toFloat()
                            // maskMatrix gets the same scale and offset as fitMatrix, matching how
                            // the mask is drawn below.
                            maskedView.maskMatrix?.setScale(scale, scale)
                            maskedView.maskMatrix?.postTranslate(dx, dy)
                            fitMatrix = Matrix().apply {
                                setScale(scale, scale)
                                postTranslate(dx, dy)
                            }
                        }
                    }
                    // Without a fit matrix the bounds are set to the full view, so the drawable
                    // fills w by h; otherwise the fit matrix is applied while drawing.
                    val maskRestoreCount = cCanvas!!.save()
                    if (fitMatrix == null) maskedView.maskDrawable!!.setBounds(0, 0, w, h) else cCanvas.concat(fitMatrix)
                    maskedView.maskDrawable!!.draw(cCanvas)
                    cCanvas.restoreToCount(maskRestoreCount)
                }
                contentCanvas = Canvas()
                contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                contentCanvas!!.setBitmap(contentBitmap)
                contentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                needsRedraw = true
            }
        }
    }

    final override fun invalidate() {
        needsRedraw = true
        super.invalidate()
    }

    final override fun onDraw(canvas: Canvas) {
        if (isInEditMode)
            super.onDraw(canvas)
        else {
            // Everything is drawn into an offscreen layer the size of the view, which is merged
            // back when restoreToCount runs in finally.
            val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            try {
                if (needsRedraw) {
                    val drawable = drawable
                    if (drawable != null) {
                        // The flag is cleared only when a drawable exists; with none it stays set,
                        // the check below skips drawing, and the view shows nothing.
                        needsRedraw = false
                        contentBitmap!!.eraseColor(0)
                        val imageMatrix: Matrix? = imageMatrix
                        if (imageMatrix == null)
                            drawable.draw(contentCanvas!!)
                        else {
                            val restoreCount = contentCanvas!!.saveCount
                            contentCanvas!!.save()
                            contentCanvas!!.concat(imageMatrix)
                            drawable.draw(contentCanvas!!)
                            contentCanvas!!.restoreToCount(restoreCount)
                        }
                        contentPaint!!.reset()
                        contentPaint!!.isFilterBitmap = false
                        // DST_IN scales each content pixel by the mask's alpha at that point, so
                        // transparent mask areas erase the image.
                        contentPaint!!.xfermode = maskXfermode
                        contentCanvas!!.drawBitmap(maskBitmap!!, 0f, 0f, contentPaint)
                    }
                }
                if (!needsRedraw) {
                    // The cached result is drawn with normal blending, so the mask mode set above
                    // is removed first.
                    contentPaint!!.xfermode = null
                    canvas.drawBitmap(contentBitmap!!, 0f, 0f, contentPaint)
                }
            } catch (e: Exception) {
                // Errors, such as a buffer that is still null before a size was set, are logged
                // rather than thrown; finally still restores the canvas to its saved count.
                Log.e(TAG, "Exception occured while drawing $id", e)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (square) {
            // Square mode shrinks to the smaller measured side, so 300 by 200 becomes 200 by 200.
            val squareSpec = min(measuredWidth, measuredHeight)
            setMeasuredDimension(squareSpec, squareSpec)
        }
    }

    companion object {
        val TAG: String = MaskedImageView::class.java.simpleName
        val maskXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

}
