/*
 * Handles global-layout callbacks for one of two targets, chosen by mode. Mode 0 treats the target
 * as the paint activity and shifts its layout by an offset derived from the second fragment's
 * height. Any other mode treats the target as a TwoColorView and allocates its mask and drawing
 * bitmaps to match its size. The target is cast without a check, so the mode must match the
 * target's real type or a ClassCastException follows.
 */
package app.paint.export

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import app.clicks.ToolSource
import app.resources2.DrawableIds
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.views.TwoColorView

class LayoutChangeListener(
    private val target: KeyEvent.Callback,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                val cls = target as PaintMainActivity
                val b = cls.binding
                // Throws if fragmentTwo is absent. The offset is that height minus the status bar
                // height, converted from pixels to dp and scaled by 0.65; for example, 1000 px
                // minus 80 px at density 2.0 gives 460 dp, and 460 times 0.65 is 299.
                val heightHolder = b.fragmentTwo?.height!!
                val displaceY = heightHolder - cls.statusBarHeight
                val density = cls.resources.displayMetrics.density
                val dp = displaceY / density * 0.65f
                Log.d("Main_Activity", "Density: " + density)
                Log.d("Main_Activity", "densityDpi: " + cls.resources.displayMetrics.densityDpi)
                Log.d("Main_Activity", "ydpi: " + cls.resources.displayMetrics.ydpi)
                Log.d("Main_Activity", "Values: displaceY : $displaceY and dp : $dp")
                // Each tool source uses its own scale factor with the negated dp offset; any other
                // source leaves the layout unchanged.
                when (cls.fromWhere) {
                    ToolSource.BRUSH -> {
                        cls.shiftLayout(0.7f, -dp)
                    }
                    ToolSource.GRADIENT -> {
                        cls.shiftLayout(0.8f, -dp)
                    }
                    ToolSource.ERASER -> {
                        cls.shiftLayout(0.78f, -dp)
                    }
                    ToolSource.TEXTBRUSH -> {
                        cls.shiftLayout(0.75f, -dp)
                    }
                    else -> {}
                }
            }
            else -> {
                val twoColor = target as TwoColorView
                // A view that is not visible is skipped. While visible, new mask and drawing
                // bitmaps are allocated only when the view size differs from the current ones.
                if (twoColor.visibility == View.VISIBLE) {
                    val existing = twoColor.originalBitmap
                    if (existing != null && existing.width == twoColor.width &&
                        existing.height == twoColor.height
                    ) return
                    // The holder drawable is stretched over a bitmap the size of the view, and
                    // that bitmap becomes the mask.
                    val drawable = ContextCompat.getDrawable(twoColor.context!!, DrawableIds.ic_color_holder)!!

                    val bitmap = Bitmap.createBitmap(twoColor.width, twoColor.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)

                    twoColor.mask = bitmap

                    Log.d("TwoColor_View", "size: ${twoColor.width} and ${twoColor.height}")

                    // A fresh, blank drawing bitmap of the same size replaces the old one and gets
                    // its own canvas, and postInvalidate requests a redraw.
                    twoColor.startDrawing = true
                    twoColor.originalBitmap =
                        Bitmap.createBitmap(twoColor.width, twoColor.height, Bitmap.Config.ARGB_8888)
                    twoColor.newCanvas = Canvas(twoColor.originalBitmap!!)
                    twoColor.postInvalidate()
                }
            }
        }
    }
}
