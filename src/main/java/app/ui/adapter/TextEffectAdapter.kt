/*
 * Shows text effect names as rows bound to the effect fragment, with a private selection exposed
 * through selectedPosition and a highlighted flag passed to every row.
 */
package app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.editor.TextEffectItemBinding
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment

class TextEffectAdapter(
    private val listener: TextEffectFragment,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(2)) {
    private var selection by ListObserver(-1, this)
    /**
     * Read only while binding, so changing it leaves visible rows as they are until they are
     * rebound.
     */
    var highlighted = false

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as TextEffectViewHolder
        val effect = getItem(position) as String
        Log.d("TAG", "onBindViewHolder: " + effect + "  " + selection)
        holder.binding.setEffectName(effect)
        holder.binding.setListener(listener)
        holder.binding.setPosition(position)
        holder.binding.setHighlighted(highlighted)
        holder.binding.setSelectedPosition(selection)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            TextEffectItemBinding.inflate(
                LayoutInflater.from(parent.context),
                null,
                false,
            )
        return TextEffectViewHolder(binding)
    }

    /** The selected effect row (-1: none); changing it redraws the old and the new row. */
    var selectedPosition: Int
        get() = selection
        set(value) {
            selection = value
        }

    /** Shows the given effect names. */
    fun setItems(items: List<Any>) {
        // A copy is submitted because submitList ignores the list instance it already holds, so a
        // list changed in place would not be diffed.
        submitList(ArrayList(items))
    }
}
