/*
 * Marks a grid row's thumbnail load outcome in a view tag, and kind picks the view. Kind 1 casts
 * the holder to ItemViewHolder and the adapter to PhotoAdapter and tags ivThumb. Every other kind
 * tags the holder's whole item view.
 */
package app.imageload

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemViewHolder
import app.ui2.PhotoAdapter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener of a grid thumbnail. kind 1 is a PhotoAdapter row: the thumbnail's tag becomes
 * "load" once the image is shown and "failed" when it can't be decoded, the same marks the other
 * lists use (ThumbnailLoadListener, ImageLoadListener3). Glide still sets the drawable itself.
 */
class ImageRequestListener(
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
    private val adapter: RecyclerView.Adapter<*>
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        when (kind) {
            1 -> {
                // Only kind 1 logs, naming the adapter's type. The casts throw if a kind 1
                // listener is given another holder or adapter type, and a null ivThumb is skipped
                // by the safe call, so no tag is set.
                Log.e("ImageRequestListener", "${(adapter as PhotoAdapter).type} thumbnail not loaded: $model", e)
                (holder as ItemViewHolder).ivThumb?.tag = "failed"
            }
            else -> holder.itemView.tag = "failed"
        }
        // Returning false keeps Glide's own failure handling.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        when (kind) {
            // The same split by kind as on failure, so a row's mark always lands on the view that
            // failure would tag.
            1 -> (holder as ItemViewHolder).ivThumb?.tag = "load"
            else -> holder.itemView.tag = "load"
        }
        // Returning false leaves setting the drawable to Glide.
        return false
    }
}
