/*
 * Glide request listener that records how a graphic load ended by tagging the holder's
 * iv_show_graphic ImageView with "load" on success or "failed" on error; both values of kind give
 * the same tag.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.resources2.ResourceIds
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener2(
    private val owner: GraphicViewHolder,
    private val kind: Int
) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("load")
            else -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("load")
        }
        // Returning false lets Glide go on with its normal handling, so the image or error
        // placeholder is still applied to the target.
        return false
    }

    override fun onLoadFailed(exception: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (kind) {
            0 -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("failed")
            else -> owner.itemView.findViewById<ImageView>(ResourceIds.iv_show_graphic).setTag("failed")
        }
        return false
    }
}
