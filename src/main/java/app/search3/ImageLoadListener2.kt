package app.search3

import android.graphics.drawable.Drawable
import g2.a
import i2.w_2
import y2.g_2
import z2.e_2

/**
 * Every branch returns false for both failure and success, so the load request keeps its default
 * handling; mode has no effect.
 */
class ImageLoadListener2(val mode: Int) : g_2<Drawable> {

    override fun f(
        glideException: w_2?,
        target: e_2<Drawable>
    ): Boolean {
        return when (mode) {
            0 -> false
            1 -> false
            else -> false
        }
    }

    override fun b(
        resource: Drawable?,
        model: Any,
        target: e_2<Drawable>?,
        dataSource: a
    ): Boolean {
        return when (mode) {
            0 -> false
            1 -> false
            else -> false
        }
    }
}
