/*
 * Shows a list of colours as rows, binding each with its colour, the listener, its position and
 * the selected index. ListObserver keeps that index and redraws the old and new rows on change.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ColorChangeListener
import app.ui.editor.ColorItemBinding2

/**
 * Adapter of colors
 */
class SimpleColorAdapter(
    private val listener: ColorChangeListener,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(4)) {
    var selection by ListObserver(-1, this)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as SimpleColorViewHolder
        // Entries may be any Number; toInt truncates, so 2.9 binds as 2, and a non-number entry
        // throws ClassCastException.
        val color: Int? = (getItem(position) as Number).toInt()
        val binding = holder.binding
        binding.setColor(color)
        binding.setListener(listener)
        binding.setPosition(position)
        binding.setSelectedPosition(selection)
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
        return SimpleColorViewHolder(binding)
    }
}
