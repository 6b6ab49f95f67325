/*
 * A Glide listener that, when a drawable arrives, shows the owning SearchAdapter's binding
 * imageView for kind 0 and hides it for other kinds. Both callbacks return false, so Glide still
 * applies the resource or the failure to the target itself.
 */
package app.search3

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.utils2.ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(
    private val owner: SearchAdapter,
    private val kind: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        when (kind) {
            0 -> {
                ViewUtils.visible(owner.binding.imageView as ImageView)
                return false
            }

            else -> {
                ViewUtils.invisible(owner.binding.imageView as ImageView)
                return false
            }

        }
    }

    /**
     * A failed load leaves visibility unchanged for every kind.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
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
