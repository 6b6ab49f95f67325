package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ColorChangeListener
import app.ui.editor.ColorItemBinding2

class ColorAdapter(
    private val listener: ColorChangeListener,
    private val isGraphicType: Boolean,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(1)) {
    /**
     * -1 means nothing is selected.
     */
    private var selectedPosition by ListObserver(-1, this)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as ColorViewHolder
        // Items may be any Number; they are narrowed to an Int color value.
        val color = (getItem(position) as Number).toInt()
        holder.binding.setColor(color)
        holder.binding.setListener(listener)
        holder.binding.setPosition(position)
        holder.binding.setIsGraphicType(isGraphicType)
        holder.binding.setSelectedPosition(selectedPosition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding =
            ColorItemBinding2.inflate(
                LayoutInflater.from(parent.context),
                null,
                false,
            )
        return ColorViewHolder(binding)
    }

    /**
     * Changing the value makes ListObserver refresh the old and new rows, for example 2 then 5
     * refreshes rows 2 and 5.
     */
    fun setSelection(position: Int) {
        selectedPosition = position
    }

    /** The selected row (-1: none), as the colour view models read and write it. */
    var selection: Int
        get() = selectedPosition
        @JvmName("updateSelection") set(value) {
            selectedPosition = value
        }

    /** Selects the given colour row (-1: none). */
    fun selectPosition(position: Int) {
        selectedPosition = position
    }

    /** Shows the given colours (a copy is submitted, so a list refilled in place still updates the rows). */
    fun setItems(items: List<Any>) {
        submitList(ArrayList(items))
    }

    /** The same selection under the name the colour panel's observers use. */
    fun setSelectedIndex(position: Int) {
        selectedPosition = position
    }

    /** Shows the given colours (the colour panel's name for setItems). */
    fun setColors(colors: List<Any>) {
        submitList(ArrayList(colors))
    }
}
