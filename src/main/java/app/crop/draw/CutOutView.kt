/*
 * Turns finger strokes into a lasso cut of a bitmap. Touch events extend both the drawn outline
 * and the shared points list. When the finger lifts, cut() rescales those points from view to
 * image coordinates, writes the kept and removed parts into bitmapCache and opens the confirmation
 * dialog. Each ACTION_DOWN calls clear(), so every stroke starts a fresh outline. points and
 * bitmapCache live in the companion, so all instances share them.
 */
package app.crop.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.common.TaggedHolder
import app.editor.callbacks.DialogClickListener
import app.resources2.StringIds

/**
 * The lasso cut-out of the free-hand crop screen: the image is shown at the view's size and the
 * finger draws a closed outline around the part to keep. When the finger lifts, the part inside the
 * outline (transparent elsewhere) and its inverse are cut from the image into bitmapCache
 * ("bitmap" and "inverted"), and a dialog asks whether to apply the cut (DialogClickListener kind
 * 2: apply, or clear and draw again). holder.target is the screen.
 */
class CutOutView(context: Context, private val image: Bitmap, val holder: TaggedHolder) : View(context) {
    var dialog: AlertDialog? = null
    private val outline = Path()
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.RED
        // The stroke is 3 dp converted to pixels: a density of 2.0 gives 6 px.
        strokeWidth = 3f * context.resources.displayMetrics.density
        pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The image is stretched to fill the view, ignoring its aspect ratio, which is why cut()
        // scales x and y separately.
        canvas.drawBitmap(image, null, Rect(0, 0, width, height), null)
        canvas.drawPath(outline, outlinePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamping keeps every point inside the view, so the scaled points stay inside the image.
        val x = event.x.coerceIn(0f, width.toFloat())
        val y = event.y.coerceIn(0f, height.toFloat())
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                clear()
                outline.moveTo(x, y)
                points.add(Point(x.toInt(), y.toInt()))
            }
            MotionEvent.ACTION_MOVE -> {
                outline.lineTo(x, y)
                points.add(Point(x.toInt(), y.toInt()))
            }
            MotionEvent.ACTION_UP -> {
                // close() joins the last point back to the first for drawing; the points list
                // stays open, and cut() closes its own path.
                outline.close()
                // Fewer than three points enclose no area, so nothing is cut.
                if (points.size >= 3) {
                    cut()
                }
            }
        }
        invalidate()
        return true
    }

    /** Cuts the outlined part (and its inverse) out of the image and asks whether to apply it. */
    fun cut() {
        // Before layout the size is 0, and the divisions below would give infinite scales.
        if (width == 0 || height == 0) return
        val shape = Path()
        // Example: a 1000 px wide image in a 500 px wide view gives scaleX 2, so a touch at x 100
        // maps to 200.
        val scaleX = image.width / width.toFloat()
        val scaleY = image.height / height.toFloat()
        points.forEachIndexed { i, p ->
            if (i == 0) shape.moveTo(p.x * scaleX, p.y * scaleY) else shape.lineTo(p.x * scaleX, p.y * scaleY)
        }
        shape.close()
        val inside = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        // inside starts fully transparent; the shape is painted opaque, then SRC_IN keeps image
        // pixels only where the shape is.
        Canvas(inside).apply {
            drawPath(shape, Paint(Paint.ANTI_ALIAS_FLAG))
            drawBitmap(image, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN) })
        }
        val inverted = image.copy(Bitmap.Config.ARGB_8888, true)
        // The mutable copy leaves the original image untouched; CLEAR erases the shape's area and
        // keeps the rest.
        Canvas(inverted).drawPath(shape, Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) })
        val cache = bitmapCache ?: HashMap<String, Bitmap?>().also { bitmapCache = it }
        cache["bitmap"] = inside
        cache["inverted"] = inverted
        // Both buttons use the same listener, and setCancelable(false) means the back key cannot
        // close the dialog.
        dialog = AlertDialog.Builder(context)
            .setMessage(StringIds.crop_image)
            .setPositiveButton(StringIds.crop, DialogClickListener(this, 2))
            .setNegativeButton(StringIds.cancel, DialogClickListener(this, 2))
            .setCancelable(false)
            .show()
    }

    /** Removes the outline and the last cut. */
    fun clear() {
        points.clear()
        outline.reset()
        // Skipped when the cache is null; cut() then creates a new map.
        bitmapCache?.clear()
        invalidate()
    }

    /** Shows the image again without an outline (when the cut tool is picked again). */
    fun refresh() {
        clear()
    }

    companion object {
        /** The outline's points in view coordinates, in drawing order. */
        @JvmField
        val points = ArrayList<Point>()

        /** The last cut: "bitmap" the kept part, "inverted" the rest of the image. */
        @JvmField
        var bitmapCache: HashMap<String, Bitmap?>? = HashMap()
    }
}
