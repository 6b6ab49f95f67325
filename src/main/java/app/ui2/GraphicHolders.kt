package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of the graphics grid (GraphicAdapter2): item_graphic_layout or the item_progress footer.
 * Its views are looked up through itemView.
 */
class GraphicHolder(view: View) : RecyclerView.ViewHolder(view)

/**
 * Row of the graphic search list (LoadClickHandler); its views are looked up through itemView.
 */
class GraphicViewHolder(view: View) : RecyclerView.ViewHolder(view)
