package app.search3

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.imageloading.ImageLoader
import app.adapter.OnItemClickListener

/**
 * Holds the click listener and image loader for one graphic item view; both may be null.
 */
class GraphicViewHolder(
    val itemListener: OnItemClickListener?,
    view: View,
    val imageLoader: ImageLoader?
) : RecyclerView.ViewHolder(view)
