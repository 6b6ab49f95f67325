package app.utils

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Colour lookups of the screens.
 */
object ColorUtils {
    /**
     * The colour of the resource [colorRes] in the theme of [context].
     */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
