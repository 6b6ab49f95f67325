/*
 * Lists string tags and highlights the row whose position equals selectedIndex. onCreateViewHolder
 * stops at once if tv_tag_item is missing, and wraps the row in a TagViewHolder that points back
 * at this adapter. onBindViewHolder then uses that adapter to read both the item and the
 * selection.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.ListAdapter

import androidx.core.content.ContextCompat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.ActivityCallbacks
import views.ViewFinder
import com.brirevio.design.digital.businessadsmaker.R
import app.ui.adapter.DiffCallback
import app.ui.adapter.ListObserver
import app.ui.editor.ConstraintTextHolder

class TagAdapter(
    val selectListener: ActivityCallbacks
) : ListAdapter<String, RecyclerView.ViewHolder>(diffCallback) {
    var selectedIndex: Int by ListObserver(this)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TagViewHolder
        val safePosition = viewHolder.bindingAdapterPosition
        val adapterInstance = viewHolder.adapter
        val item = adapterInstance.getItem(safePosition) as String
        // Styling goes through this holder's own views, so it targets the bound row.
        val labelText = ViewFinder.findChildView(viewHolder.itemView, R.id.tv_tag_item) as TextView
        labelText.setText(item)
        // Resetting to the plain style on each bind clears a highlight left on a recycled row. The
        // selected row then gets the highlight style below.
        labelText.setBackgroundResource(R.drawable.bg_item_tag_layout)
        labelText.setTextColor(
            ContextCompat.getColor(
                labelText.getContext(),
                R.color.colorDarkGrey
            )
        )
        if (adapterInstance.selectedIndex == viewHolder.bindingAdapterPosition) {
            labelText.setBackgroundResource(R.drawable.bg_item_tag_layout_select)
            labelText.setTextColor(
                ContextCompat.getColor(
                    labelText.getContext(),
                    R.color.white
                )
            )
        }
        // The listener is on the label, not the whole row, so only taps on the label reach
        // ClickHandler with code 2.
        labelText.setOnClickListener(
            ClickHandler(adapterInstance, viewHolder, item, 2)
        )
    }

    /**
     * Holds only the most recently created row's views.
     */
    lateinit var binding: ConstraintTextHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without a parent, so the layout_ params on the XML root are not
        // applied.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_graphic_search, null, false)
        val labelText = ViewFinder.findChildView(view, R.id.tv_tag_item) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tag_item))
        binding = ConstraintTextHolder(view as ConstraintLayout, labelText)
        return TagViewHolder(this, binding.rootLayout)
    }

    companion object {
        val diffCallback = DiffCallback<String>(12)
    }
}
