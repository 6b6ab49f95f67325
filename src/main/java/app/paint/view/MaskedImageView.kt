/*
 * An image view that draws its content clipped to a shape mask. onSizeChanged allocates a mask
 * bitmap, filled by the subclass's drawShape, plus a same-sized result bitmap with its buffer
 * canvas. onDraw re-renders the drawable into the buffer only when the dirty flag is set, cuts it
 * with the mask through DST_IN, and then draws the result. invalidate sets dirty, so every redraw
 * request forces a fresh composite.
 */
package app.paint.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import app.sticker2.StickerImageView

abstract class MaskedImageView : StickerImageView {
    var maskBitmap: Bitmap? = null
    var maskCanvas: Canvas? = null
    var maskPaint: Paint? = null
    var resultBitmap: Bitmap? = null
    var bufferCanvas: Canvas? = null
    var paint: Paint? = null
    /**
     * Set by invalidate and by onSizeChanged, and cleared once the buffer has been re-rendered.
     * While it stays true, for instance when there is no drawable, nothing is drawn.
     */
    var dirty = false
    /**
     * When true, onMeasure forces the width and height to the smaller of the two.
     */
    private var square = false

    constructor(context: Context) : super(context)

    override fun invalidate() {
        dirty = true
        super.invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        Log.d("TAG", "onDraw a : " + isInEditMode)
        if (isInEditMode) {
            super.onDraw(canvas)
        } else {
            // The layer is restored in the finally block, so the canvas save count stays balanced
            // even if compositing throws.
            val n = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, 31)
            try {
                /*
                 * Update buffer bitmap only if dirty flag is set.
                 */
                if (dirty) {
                    val drawable = getDrawable()
                    if (drawable != null) {
                        // dirty is cleared only when a drawable exists, so with no drawable the
                        // view stays dirty and draws nothing.
                        dirty = false
                        val matrix1 = getImageMatrix()
                        if (matrix1 == null) {
                            drawable.draw(bufferCanvas!!)
                        } else {
                            // The buffer is cleared first so that pixels from the previous frame
                            // do not show through transparent areas of the drawable.
                            bufferCanvas!!.drawColor(0, PorterDuff.Mode.CLEAR)
                            // Restoring to the recorded count removes the image matrix from the
                            // buffer canvas, so the mask below is drawn untransformed.
                            val n2 = bufferCanvas!!.getSaveCount()
                            bufferCanvas!!.save()
                            bufferCanvas!!.concat(matrix1)
                            drawable.draw(bufferCanvas!!)
                            bufferCanvas!!.restoreToCount(n2)
                        }
                        paint!!.reset()
                        paint!!.setFilterBitmap(false)
                        // DST_IN keeps buffer pixels only where the mask is opaque and scales
                        // their alpha by the mask's alpha, which gives the shape its outline.
                        paint!!.setXfermode(DST_IN_MODE)
                        bufferCanvas!!.drawBitmap(
                            maskBitmap!!,
                            0.0f,
                            0.0f,
                            paint
                        )
                    }
                }

                /*
                 * Draw bitmap if dirty flag is not set.
                 */
                if (!dirty) {

                    paint!!.setXfermode(null)

                    canvas.drawBitmap(
                        resultBitmap!!,
                        0.0f,
                        0.0f,
                        paint
                    )

                }

            } catch (e: Exception) {
                Log.e(TAG, "Exception occured while drawing " + getId(), e)
            } finally {
                canvas.restoreToCount(n)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (square) {
            val min = Math.min(
                super.getMeasuredWidth(),
                super.getMeasuredHeight()
            )
            // For example, a measured 800 x 600 becomes 600 x 600.
            super.setMeasuredDimension(min, min)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val sizeChanged = w != oldw || h != oldh
        // Zero sizes are skipped because Bitmap.createBitmap rejects a width or height of 0.
        if (w > 0 && h > 0) {
            // The bitmaps are rebuilt only on first layout or on a real size change, so repeated
            // same-size calls keep the existing mask.
            if (maskCanvas == null || sizeChanged) {
                /*
                 * Create shape bitmap and shape canvas.
                 */
                System.gc()
                maskCanvas = Canvas()
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                maskCanvas!!.setBitmap(maskBitmap)

                maskPaint!!.reset()

                drawShape(maskCanvas, w, h)

                /*
                 * Create result bitmap and buffer canvas.
                 */
                bufferCanvas = Canvas()
                resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                bufferCanvas!!.setBitmap(resultBitmap)
                paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // New buffers start empty, so setting dirty forces the next onDraw to render the
                // drawable into them.
                dirty = true
            }
        }
    }

    abstract fun drawShape(canvas: Canvas?, w: Int, h: Int)

    fun setSquare(square: Boolean) {
        this.square = square
    }

    companion object {
        private val TAG = MaskedImageView::class.java.simpleName
        private val DST_IN_MODE = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
}
