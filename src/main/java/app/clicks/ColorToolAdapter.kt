/*
 * Shows a fixed palette of fourteen colours, one colour_holder cell each, tinting each cell with
 * its colour. A cell is marked when its colour equals selectedColor, so the mark follows a colour
 * value rather than a position. Every bind makes a fresh click handler for that cell's colour.
 */
package app.clicks

import android.graphics.Color
import android.view.ViewGroup
import android.view.View
import androidx.databinding.DataBindingUtil
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.ui.editor.ColorHoldingBinding
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.ColorSelectionFragment

/**
 * Colour grid of the paint colour list. A tap makes the colour the brush and text colour
 * (ClickDispatcher kind 0 moves the selection mark) and hands it to the list's own listener.
 */
class ColorToolAdapter(
    @JvmField val fragment: ColorSelectionFragment,
    private val listener: (Int) -> Unit,
) : RecyclerAdapter() {
    /** -1 (opaque white) is not in the palette, so no swatch is marked at first. */
    @JvmField
    var selectedColor = -1

    @JvmField
    var lastColor = -1

    @JvmField
    val colors = arrayListOf(
        Color.parseColor("#000000"),
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#F77779"),
        Color.parseColor("#FDD495"),
        Color.parseColor("#FEDF62"),
        Color.parseColor("#2FC95B"),
        Color.parseColor("#72CD95"),
        Color.parseColor("#86C8FF"),
        Color.parseColor("#2F87FF"),
        Color.parseColor("#7156F6"),
        Color.parseColor("#72AE95"),
        Color.parseColor("#A2BC96"),
        Color.parseColor("#D66D75"),
        Color.parseColor("#642B73"),
    )

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = (holder as ParamsHolder).params
        val color = colors[position]
        // Visibility is set on every bind, so a recycled cell never keeps an old mark.
        binding.selectionIndicator.visibility = if (color == selectedColor) View.VISIBLE else View.GONE
        binding.colorHoldingView.setColorFilter(color)
        // The dispatcher is built per bind with this cell's colour. The lambda runs it before the
        // listener, so the listener sees the colour only after the dispatcher's work.
        val dispatcher = ClickDispatcher(fragment, color, 0, this)
        binding.colorHoldingView.setOnClickListener { view ->
            dispatcher.onClick(view)
            listener(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        val binding = DataBindingUtil.inflate<ColorHoldingBinding>(
            fragment.layoutInflater, R.layout.color_holder, parent, false
        )
        return ParamsHolder(binding)
    }
}
