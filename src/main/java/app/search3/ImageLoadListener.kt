package app.search3

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.utils2.ViewUtils
import i2.w_2
import y2.g_2
import z2.e_2

/**
 * Image load listener: kind 0 shows the image view once the resource is ready, any other kind
 * hides it while keeping its space.
 */
class ImageLoadListener(
    private val owner: SearchAdapter,
    private val kind: Int
) : g_2<Drawable> {

    override fun b(
        resource: Drawable?,
        model: Any,
        target: e_2<Drawable>?,
        dataSource: g2.a
    ): Boolean {
        when (kind) {
            0 -> {
                ViewUtils.visible(owner.binding.imageView as ImageView)
                // Returning false lets the image loader set the drawable on its target as usual.
                return false
            }

            else -> {
                ViewUtils.invisible(owner.binding.imageView as ImageView)
                return false
            }

        }
    }

    /**
     * Failures return false for every kind, so the loader still applies its own error handling.
     */
    override fun f(e: w_2?, target: e_2<Drawable>): Boolean {
        when (kind) {
            0 -> {
                return false
            }

            else -> {
                return false
            }
        }
    }

}
