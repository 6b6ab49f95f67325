/*
 * Lists subcategory tags and highlights the one at selectedIndex. selectedIndex is delegated to
 * ListObserver, which is given this adapter. Each bind compares the holder's
 * bindingAdapterPosition with selectedIndex to pick the selected or plain style. Taps go to a
 * ClickHandler with code 3, along with the adapter, the holder and the item.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.ListAdapter

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.R
import app.startup.MainCallbacks
import app.ui.adapter.DiffCallback
import app.ui.adapter.ListObserver
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory

class SubCategoryAdapter(
    val callback: MainCallbacks
) : ListAdapter<SubCategory, RecyclerView.ViewHolder>(diffCallback) {
    var selectedIndex: Int by ListObserver(this)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SubCategoryTagHolder?
        val safePosition = viewHolder!!.bindingAdapterPosition
        val adapterInstance = viewHolder.adapter
        val item = adapterInstance.getItem(safePosition) as SubCategory?
        viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item).text = item!!.getName()
        // The plain style is applied on every bind, so a recycled row that was selected loses its
        // highlight. The selected style then overrides it for the row at selectedIndex.
        if (viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item) != null) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item).setBackgroundResource(R.drawable.bg_item_tag_layout)
        }
        if (viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item) != null) {
            viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item).setTextColor(
                ContextCompat.getColor(
                    viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item).getContext(),
                    R.color.colorDarkGrey
                )
            )
        }
        if (adapterInstance.selectedIndex == viewHolder.bindingAdapterPosition) {
            if (viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item) != null) {
                viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item)
                    .setBackgroundResource(R.drawable.bg_item_tag_layout_select)
            }
            if (viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item) != null) {
                viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item).setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.findViewById<TextView>(R.id.tv_tag_item).getContext(),
                        R.color.white
                    )
                )
            }
        }
        viewHolder.itemView.setOnClickListener(ClickHandler(adapterInstance, viewHolder, item, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubCategoryTagHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_layout_tag, parent, false)
        )
    }

    companion object {
        val diffCallback = DiffCallback<SubCategory>(14)
    }
}
