package app.search3

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.databinding.ViewDataBinding
import app.listeners.MultiTypeAdapter
import app.scroll.BaseViewHolder

/**
 * Holds the click listener and image loader for one graphic item view; both may be null.
 */
class GraphicViewHolder(
    val itemListener: MultiTypeAdapter,
    view: View,
    val imageLoader: ViewDataBinding
) : BaseViewHolder(view)
