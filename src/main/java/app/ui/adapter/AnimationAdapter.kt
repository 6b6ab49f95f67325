/*
 * Shows animation names as rows: each bind loads the .json file named after the item into the
 * row's animation view and hands the row the listener, its position, the selection and the premium
 * flag. Selection lives in a ListObserver, so assigning it triggers a redraw. Changing premium or
 * enabled does not redraw rows by itself; refresh() rebinds them.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils2.ViewUtils
import app.ui.editor.AnimationItemBinding
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment

class AnimationAdapter(
    private val listener: AnimationFragment,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(0)) {
    var premium: Boolean = false
    /**
     * ListObserver redraws the whole list here, but only when the new index is within 0 until
     * currentList.size; setting -1 stores it without a redraw.
     */
    var selection by ListObserver(-1, this)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as AnimationViewHolder
        val name = getItem(position) as String
        holder.binding.setAnimationName(name)
        // Top has no file of its own: " Top " trims to "Top" and gets Left.json turned 270
        // degrees. Every other name, e.g. "Left", loads its own file at rotation 0, reset because
        // a recycled holder may have shown Top.
        if (name.trim() + ".json" == "Top.json") {
            holder.binding.animationView.setAnimation("Left.json")
            holder.binding.animationView.rotation = 270.0f
        } else {
            holder.binding.animationView.setAnimation(name.trim() + ".json")
            holder.binding.animationView.rotation = 0.0f
        }
        holder.binding.setListener(listener)
        holder.binding.setPosition(position)
        holder.binding.setSelectedPosition(selection)
        holder.binding.setPremium(premium)
        if (enabled) {
            ViewUtils.enableView(holder.itemView)
        } else {
            ViewUtils.disableView(holder.itemView, true)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            AnimationItemBinding.inflate(
                LayoutInflater.from(parent.context),
                null,
                false,
            )
        return AnimationViewHolder(binding)
    }

    var enabled = true

    /** The premium flag (the panel's isLooping(), i.e. subscribed) under the name the panel sets it by. */
    var looping: Boolean
        get() = premium
        set(value) {
            premium = value
        }

    /** The selected animation row; changing it redraws the old and the new row. */
    var selectedPosition: Int
        get() = selection
        set(value) {
            selection = value
        }

    /** Shows the given animation names. */
    fun updateList(items: List<Any>) {
        submitList(ArrayList(items))
    }

    /** Rebinds every row, e.g. after the enabled flag changed. */
    fun refresh() {
        notifyDataSetChanged()
    }
}
