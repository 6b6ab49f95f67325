package units

import android.content.Context

/**
 * Unit conversions.
 */
object DimensionUtils {
    /**
     * [dp] density-independent pixels in pixels for the screen of [context].
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density
}
