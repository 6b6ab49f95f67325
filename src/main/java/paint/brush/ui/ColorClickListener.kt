/*
 * Applies a tapped palette color to the brush through PaintMainActivity and moves the adapter's
 * selection to that color. It then rebinds rows so that only the new color shows its indicator.
 */
package paint.brush.ui

import android.view.View
import com.example.paintnavgraph.fragments.BrushFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

class ColorClickListener(
	private val fragment: BrushFragment,
	private val adapter: ColorAdapter,
	private val position: Int,
	private val colorValue: Int,
) : View.OnClickListener {

	override fun onClick(view: View) {
		val mainActivity = fragment.toolsListener as PaintMainActivity
		mainActivity.setBrushColor(adapter.colors[position])
		adapter.previousColor = adapter.selectedColor
		adapter.selectedColor = colorValue
		adapter.notifyDataSetChanged()
		val previousColor = adapter.previousColor
		val colors = adapter.colors
		// On the first tap previousColor is -1, which is not in colors, so indexOf yields -1.
		adapter.notifyItemChanged(colors.indexOf(previousColor))
		adapter.notifyItemChanged(colors.indexOf(adapter.selectedColor))
	}
}
