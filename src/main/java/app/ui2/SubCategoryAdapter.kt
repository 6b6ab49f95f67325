package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.resources2.R
import app.startup.MainCallbacks
import app.ui.adapter.DiffCallback
import app.ui.adapter.ListObserver
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory

class SubCategoryAdapter(
    val callback: MainCallbacks
) : X0.L_2<SubCategory, X0.t0_2>(diffCallback) {
    /**
     * Setting the selection goes through ListObserver bound to this adapter.
     */
    var selectedIndex: Int by ListObserver(this)

    override fun g(holder: X0.t0_2, position: Int) {
        val viewHolder = holder as SubCategoryViewHolder?
        val safePosition = viewHolder!!.c()
        val adapterInstance = viewHolder.adapter
        val item = adapterInstance.o(safePosition) as SubCategory?
        viewHolder.a.findViewById<TextView>(R.id.tv_tag_item).text = item!!.getName()
        if (viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item) != null) {
            // Default style comes first so a recycled row drops a previous selection highlight.
            viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item).setBackgroundResource(R.drawable.bg_item_tag_layout)
        }
        if (viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item) != null) {
            viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item).setTextColor(
                P.c_2.getColor(
                    viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item).getContext(),
                    R.color.colorDarkGrey
                )
            )
        }
        // Only the row whose position equals selectedIndex gets the selected look.
        if (adapterInstance.selectedIndex == viewHolder.c()) {
            if (viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item) != null) {
                viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item)
                    .setBackgroundResource(R.drawable.bg_item_tag_layout_select)
            }
            if (viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item) != null) {
                viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item).setTextColor(
                    P.c_2.getColor(
                        viewHolder.a.findViewById<TextView?>(R.id.tv_tag_item).getContext(),
                        R.color.white
                    )
                )
            }
        }
        // The whole row is clickable, not just the label.
        viewHolder.a.setOnClickListener(ItemClickListener(adapterInstance, viewHolder, item, 3))
    }

    override fun h(parent: ViewGroup, viewType: Int): X0.t0_2 {
        return SubCategoryViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_layout_tag, parent, false)
        )
    }

    companion object {
        /**
         * Key 14 picks the comparison used for SubCategory items.
         */
        val diffCallback = DiffCallback<SubCategory>(14)
    }
}
