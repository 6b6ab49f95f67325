/*
 * Reacts only to notifyDataSetChanged: onChanged rebuilds itemIds from createItemIds. Range
 * notifications such as notifyItemInserted run the observer's empty defaults and keep the old ids.
 */
package app.scroll

import androidx.recyclerview.widget.RecyclerView
import store.graphics.GraphicsPagerAdapter

/**
 * Data observer the store's category pager registers on itself (kind 3, the only kind built). When
 * the category list is replaced and the adapter is told the data set changed, the stable item ids
 * are built again for the new list, so getItemId and containsItem match the new pages and the old
 * fragments are dropped.
 */
class ItemsChangeObserver(private val adapter: GraphicsPagerAdapter, val kind: Int) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        adapter.itemIds = adapter.createItemIds()
    }
}
