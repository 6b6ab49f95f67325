/*
 * Lists font file paths as rows, titling each with a name cut from its file name and handing the
 * row the path, listener, position, current selection and premium flag. Selection is a
 * ListObserver, so a new value redraws the previously selected row and, when in range, the new
 * one.
 */
package app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ColorChangeListener
import app.ui.editor.ColorItemBindingImpl

/**
 * Adapter of fonts
 */
class FontAdapter(
    private val listener: ColorChangeListener,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback(3)) {
    var selection by ListObserver(-1, this)
    var premium: Boolean = false

    /** The premium flag under the name the font panel sets it by. */
    var highlighted: Boolean
        get() = premium
        set(value) {
            premium = value
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        holder as FontViewHolder
        val path = getItem(position) as String
        // Display name: file name cut after "_k", without its last two characters and extension
        var fileName = path.substring(path.lastIndexOf("/") + 1)
        // Example: "fonts/Roboto_k12.ttf" gives "Roboto_k12.ttf", is cut to "Roboto_k", then loses
        // two characters to "Roboto". "Arial.ttf" has no "_k", drops to "Arial.t" and is cut at
        // the dot to "Arial".
        val suffixIndex = fileName.lastIndexOf("_k")
        if (suffixIndex != -1) {
            fileName = fileName.replaceRange(suffixIndex + 2, fileName.length, "")
        }
        var name: CharSequence = fileName.subSequence(0, fileName.length - 2)
        if (name.contains(".")) {
            name = name.subSequence(0, name.indexOf(".")).toString()
        }
        Log.d("TAG", "onBindViewHolder: $name")
        holder.binding.titleView.text = name
        holder.binding.setFontPath(path)
        holder.binding.setListener(listener)
        holder.binding.setPosition(position)
        holder.binding.setSelectedPosition(selection)
        holder.binding.setPremium(premium)
        // Applies the bound values at once rather than on the next frame, so the row is measured
        // with this font's data.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ColorItemBindingImpl.inflate(
                inflater,
                null,
                false,
            )
        return FontViewHolder(binding)
    }

    val fonts = mutableListOf<String>()
}
