/*
 * Glide request listener that records the outcome of each image load as a tag on the row's
 * iv_show_graphic ImageView, "failed" on error and "load" on success. The kind value only decides
 * whether a failure is also logged, and both callbacks behave the same otherwise.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brirevio.design.digital.businessadsmaker.R

class ImageLoadListener3(val owner: GraphicHolder, val kind: Int) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        error: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        return when (kind) {
            0 -> {
                Log.d("TAG", "onLoadFailed: onLoadFailed - $error")
                owner.itemView.findViewById<ImageView>(R.id.iv_show_graphic).tag = "failed"
                // Returning false marks the event as not consumed, so Glide still runs the
                // target's own failure handling, and on success it still puts the drawable into
                // the target.
                false
            }

            else -> {
                owner.itemView.findViewById<ImageView>(R.id.iv_show_graphic).tag = "failed"
                false
            }
        }
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        return when (kind) {
            0 -> {
                owner.itemView.findViewById<ImageView>(R.id.iv_show_graphic).tag = "load"
                false
            }

            else -> {
                owner.itemView.findViewById<ImageView>(R.id.iv_show_graphic).tag = "load"
                false
            }
        }
    }
}
