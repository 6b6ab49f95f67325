/*
 * Shows a fixed palette of ten colors for a BrushFragment. Each row is tinted with its color and
 * shows a selection indicator when its color value equals selectedColor. Selection is tracked by
 * color value rather than position, so duplicate values in the list would all show as selected.
 * Taps go to ColorClickListener, which updates both tracked colors and rebinds the rows.
 */
package paint.brush.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.example.paintnavgraph.fragments.BrushFragment
import androidx.databinding.DataBindingUtil
import app.ui.editor.ColorHoldingBinding
import app.resources2.LayoutRes
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter

class ColorAdapter(private val fragment: BrushFragment) : RecyclerAdapter() {

	/**
	 * -1 matches none of the palette's values, so no row shows the indicator until the first tap.
	 */
	var previousColor : Int = -1
	var selectedColor : Int = -1
	/**
	 * List order sets row positions, and ColorClickListener finds rows with indexOf on this list.
	 * Color.parseColor throws IllegalArgumentException on a malformed string when the adapter is
	 * constructed.
	 */
	val colors = arrayListOf(
		Color.parseColor("#72CD95"),
		Color.parseColor("#FDD495"),
		Color.parseColor("#2FC95B"),
		Color.parseColor("#86C8FF"),
		Color.parseColor("#7156F6"),
		Color.parseColor("#F77779"),
		Color.parseColor("#FEDF62"),
		Color.parseColor("#2F87FF"),
		Color.parseColor("#72AE95"),
		Color.parseColor("#A2BC96")
	)


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		val inflater = fragment.layoutInflater
		val binding =
			DataBindingUtil
				.inflate<ColorHoldingBinding>(inflater, LayoutRes.color_holder, null, false, null) as ColorHoldingBinding
		return ColorViewHolder(binding)
	}

	override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
		val wrapper: ColorViewHolder = holder as ColorViewHolder
		val color = colors[position]

		// Compared by value, so a row is selected when its color equals selectedColor, whatever
		// position it was tapped at.
		if (selectedColor == color) {
			wrapper.binding.selectionIndicator.visibility = View.VISIBLE
		} else {
			wrapper.binding.selectionIndicator.visibility = View.GONE
		}
		wrapper.binding.colorHoldingView.setColorFilter(colors[position])
		wrapper.binding.colorHoldingView.setOnClickListener(
			ColorClickListener(
				fragment,
				this,
				position,
				color,
			),
		)
	}

	override fun getItemCount(): Int = colors.size
}
