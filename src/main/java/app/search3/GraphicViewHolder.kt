package app.search3

import X0.t0_2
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
) : t0_2(view)
