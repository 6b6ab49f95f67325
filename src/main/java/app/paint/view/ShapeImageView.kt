/*
 * A masked image view whose mask is any Drawable set through setSiShape; drawShape paints that
 * drawable stretched over the full mask bitmap. For bitmap shapes whose intrinsic size differs
 * from the view, it also computes a centered, aspect-preserving scale and offset into shapeMatrix.
 * The draw itself uses bounds 0, 0, w, h.
 */
package app.paint.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

open class ShapeImageView(context: Context) : MaskedImageView(context) {
    private var shapeDrawable: Drawable? = null
    private var shapeMatrix: Matrix? = null

    // The fill a new shape sticker is given by the sticker view (StickerView.addImageSticker):
    // a solid colour, its paint and the fill matrix.
    var isSolidColorApplied = false
    var myPaint: Paint? = null
    var matrixFill: Matrix? = null

    override fun drawShape(canvas: Canvas?, w: Int, h: Int) {
        if (shapeDrawable != null) {
            if (shapeDrawable is BitmapDrawable) {
                val i = shapeDrawable!!.getIntrinsicWidth()
                val i2 = shapeDrawable!!.getIntrinsicHeight()
                if (i > 0 && i2 > 0) {
                    if (w != i || h != i2) {
                        /*
                         * Draw bitmap to canvas center.
                         */
                        shapeDrawable!!.setBounds(0, 0, i, i2)
                        // The smaller ratio is used so the whole bitmap fits. For example, a
                        // 200x100 bitmap in a 400x400 mask gives d = min(2, 4) = 2, then n =
                        // (400-400)*0.5+0.5, which truncates to 0, and n2 = (400-200)*0.5+0.5,
                        // which truncates to 100. Adding 0.5 before toInt rounds to the nearest
                        // value when the result is non-negative.
                        val d = Math.min(
                            w.toFloat() / i.toFloat(),
                            h.toFloat() / i2.toFloat()
                        )
                        val n = ((w.toFloat() - d * i.toFloat()) * 0.5f + 0.5f).toInt()
                            .toFloat()
                        val n2 = ((h.toFloat() - d * i2.toFloat()) * 0.5f + 0.5f).toInt()
                            .toFloat()
                        shapeMatrix?.setScale(d, d)
                        shapeMatrix?.postTranslate(n, n2)
                    }
                }
            }
            shapeDrawable!!.setBounds(0, 0, w, h)
            shapeDrawable!!.draw(canvas!!)
        }
    }

    fun setSiShape(drawable: Drawable) {
        shapeDrawable = drawable
        // invalidate only marks the composite dirty. The mask bitmap is redrawn by drawShape on
        // the next size change, not here.
        invalidate()
    }
}
