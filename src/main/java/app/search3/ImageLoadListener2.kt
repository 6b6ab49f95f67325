/*
 * A Glide request listener whose two callbacks return false in every mode. Glide then continues
 * its default handling, so a loaded drawable is set on the target and a failure reaches the
 * target's error handling.
 */
package app.search3

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * mode picks a branch, but no branch changes the result.
 */
class ImageLoadListener2(val mode: Int) : RequestListener<Drawable> {

    override fun onLoadFailed(
        glideException: GlideException?, model: Any?,
        target: Target<Drawable>, isFirstResource: Boolean
    ): Boolean {
        return when (mode) {
            0 -> false
            1 -> false
            else -> false
        }
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        return when (mode) {
            0 -> false
            1 -> false
            else -> false
        }
    }
}
