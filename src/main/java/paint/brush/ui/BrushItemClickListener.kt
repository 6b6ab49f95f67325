/*
 * Handles a tap on one brush row. A premium brush without a purchase starts a subscription
 * activity that is looked up by class name. Otherwise the tapped row becomes the adapter's
 * selection and the brush goes to the activity's brushViewModel. Both seek bars are then set from
 * the paint view model's current brush state.
 */
package paint.brush.ui

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import com.example.paintnavgraph.fragments.BrushFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import app.config.AppConfig
import kotlinx.coroutines.launch
import brush.Brush
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel as BrushModel
import kotlin.math.roundToInt

class BrushItemClickListener(
	private val item: Brush,
	private val fragment: BrushFragment,
	private val adapter: BrushAdapter,
	private val holder: BrushViewHolder,
) : View.OnClickListener {
	override fun onClick(view: View) {
		// Premium brushes send users without a purchase to the subscription screen.
		if (item.isPremium && !AppConfig.isPurchased) {
			fragment.startActivity(
				Intent(
					fragment.requireActivity(),
					Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct"),
				)
					.putExtra("AppOpen", "HOME"),
			)
		} else {
			// previousPosition keeps the old selection so that its border can be rebound to gray.
			adapter.previousPosition = adapter.selectedPosition
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no
			// settled position.
			val clickedPosition = holder.getAdapterPosition()
			adapter.selectedPosition = clickedPosition
			adapter.notifyDataSetChanged()
			Log.d("selectedItem", "$clickedPosition:")
			adapter.notifyItemChanged(adapter.previousPosition)
			adapter.notifyItemChanged(holder.getAdapterPosition())
			val vm = (fragment.toolsListener as PaintMainActivity).brushViewModel
			vm.viewModelScope.launch {
				vm.setPaintBrush(item)
			}
			val binding = fragment.binding
			// The !! throws if brushState holds no value yet, and the cast fails if the value is
			// not a PaintModel.
			val brushGroup = (fragment.paintViewModel.brushState.value!! as BrushModel).brush
			val sizeRange = brushGroup.minSize
			// With Double sizes, minSize 5, maxSize 45 and size 25 give (25 - 5) / (45 - 5) * 100
			// = 50, which is written to opacitySeekBar.
			val progressOpacity = ((brushGroup.size - sizeRange) / (brushGroup.maxSize - sizeRange) * 100.0).roundToInt()
			binding.opacitySeekBar.progress = progressOpacity
			// An alpha of 0.42 becomes seek bar progress 42.
			val progressSize = ((fragment.paintViewModel.brushState.value!! as BrushModel).alpha * 100.0).roundToInt()
			binding.sizeSeekBar.progress = progressSize
		}
	}
}
