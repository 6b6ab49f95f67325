/*
 * A view holder that stores an adapter and an optional data binding beside the view passed to
 * BaseViewHolder.
 */
package app.search3

import app.scroll.BaseViewHolder
import android.view.View
import androidx.databinding.ViewDataBinding as ImageLoader
import app.listeners.MultiTypeAdapter as OnItemClickListener

class GraphicViewHolder(
    val itemListener: OnItemClickListener,
    view: View,
    val imageLoader: ImageLoader?
) : BaseViewHolder(view)
