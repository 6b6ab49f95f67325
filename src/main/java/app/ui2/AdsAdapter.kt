/*
 * Shows a list of hashtag strings as tappable rows and forwards each tap to the screen's
 * ListenerAdapter as a position and tag. List updates go through ListAdapter, which compares the
 * old and new lists with the shared DIFF_CALLBACK. selectedIndex is held by a ListObserver
 * delegate bound to this adapter.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import app.resources2.ColorRes
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.DrawableIds
import app.callbacks2.ListenerAdapter
import app.ui.adapter.ListObserver
import app.ui.adapter.DiffCallback

class AdsAdapter(

    private val listener: ListenerAdapter
) :
    ListAdapter<String, StickerMode>(DIFF_CALLBACK) {
    private val differ: ListObserver<Int> = ListObserver(this)

    /** The selected hashtag row (-1 for none); changing it refreshes the old and new rows. */
    var selectedIndex: Int by differ

    /** A tapped hashtag goes to the screen's listener with its position. */
    val selectListener: AdsAdapter get() = this

    fun onSelect(position: Int, tag: String) = listener.onItemClick(position, tag)

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): StickerMode {
        // Inflated with attachToRoot false because RecyclerView adds the row to parent itself.
        val inflate = LayoutInflater.from(parent.context).inflate(LayoutRes.item_layout_hashtag, parent, false)
        return StickerMode(this, inflate)

    }

    override fun onBindViewHolder(holder: StickerMode, i: Int) {
        // The item is looked up by the holder's current adapter position rather than by the i
        // argument.
        val pos = holder.bindingAdapterPosition
        val newItem = getItem(pos)
        holder.itemView.findViewById<TextView>(ResourceIds.tv_tag_item).text = newItem
        holder.itemView.findViewById<TextView>(ResourceIds.tv_tag_item).setBackgroundResource(DrawableIds.bg_item_tag_layout)
        holder.itemView.findViewById<TextView>(ResourceIds.tv_tag_item).setTextColor(ContextCompat.getColor(
            holder.itemView.findViewById<TextView>(ResourceIds.tv_tag_item).context,
            ColorRes.colorDarkGrey
        ))
        // The tag is captured at bind time, but the position is read again at tap time, so a row
        // that has moved reports its new place with the text it was bound to.
        holder.itemView.apply {
            setOnClickListener {
                listener.onItemClick(holder.bindingAdapterPosition,
                    newItem
                )
            }
            
        }
    }



    companion object {
        private val DIFF_CALLBACK = DiffCallback<String>(9)
    }
}
