package app.utils

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller as ScrollerBase

/**
 * Smooth scroller whose speed and alignment depend on [mode]; mode 0 centres the target.
 */
class CenteredSmoothScroller(
    context: Context,
    private val mode: Int
) : ScrollerBase(context) {

    @Override
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Modes 1 and 2 give the smallest positive time per pixel, making the scroll near instant; mode 3 takes 100 over
        // the density, so 0.25 at 400 dpi.
        return when (mode) {
            1 -> Float.MIN_VALUE
            2 -> Float.MIN_VALUE
            3 -> 100f / displayMetrics.densityDpi
            else -> super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    @Override
    override fun calculateDtToFit(containerCenter: Int, containerSize: Int, targetCenter: Int, targetSize: Int, alignment: Int): Int {
        if (mode == 0) {
            // Mode 0 compares the midpoints: with target 100..200 and container 0..1000 it returns
            // 150 - 500 = -350.
            return (targetSize - targetCenter) / 2 + targetCenter - ((containerSize - containerCenter) / 2 + containerCenter)
        }
        return super.calculateDtToFit(containerCenter, containerSize, targetCenter, targetSize, alignment)
    }
}
