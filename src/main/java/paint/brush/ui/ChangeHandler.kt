/*
 * Observer logic of the brush panel, chosen by kind. One branch swaps in the live brush list when
 * the brush tool is picked; the other copies the brush settings onto the seek bars.
 */
package paint.brush.ui

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import app.clicks.ToolSource
import app.paint.brush.BrushesViewModel
import brush.Brush
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel
import com.example.paintnavgraph.fragments.BrushFragment
import kotlin.math.roundToInt

/**
 * Observer body of the brush panel. Kind 0 runs when the paint tool changes: with the brush tool
 * the brush list shows the loaded brushes. Any other kind runs when the brush settings change and
 * moves the seek bars to them (the size seek bar holds the alpha and the opacity seek bar the size
 * within the brush's range, as the panel fills them).
 */
class ChangeHandler(
    private val fragment: BrushFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Any other tool leaves the list as it is.
                if (value != ToolSource.BRUSH) return
                val brushes = ViewModelProvider(fragment.requireActivity())[BrushesViewModel::class.java]
                val owner = fragment.viewLifecycleOwner
                // Removing the earlier observers first keeps repeated switches to the brush tool
                // from stacking observers on the same owner.
                brushes.brushLiveData.removeObservers(owner)
                // Each emission hands the whole list to the fragment's colorAdapter, which must be
                // a BrushAdapter at that point or the cast throws.
                brushes.brushLiveData.observe(owner) { list: List<Brush>? ->
                    val adapter = fragment.colorAdapter as BrushAdapter
                    adapter.items = list
                    adapter.notifyDataSetChanged()
                }
            }

            else -> {
                // A null model leaves both bars unchanged.
                val model = value as PaintModel? ?: return
                // Values are multiplied by 100 and rounded, so a scaled size of 0.456 gives 46 and
                // an alpha of 0.8 gives 80.
                fragment.binding.opacitySeekBar.progress = (model.drawingScaledSize * 100.0).roundToInt()
                fragment.binding.sizeSeekBar.progress = (model.alpha * 100.0).roundToInt()
            }
        }
    }
}
