/*
 * Handles a tap on one gradient row. It first hands the item to the adapter's clickListener. For
 * the "none" row or any preset (every position except 1 and 2), it then makes the row the
 * selection, redraws the list and stores both colors with the index in the fragment's view model.
 */
package app.clicks

import app.model.GradientItem
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment

class GradientApplyAction(
    private val adapter: GradientAdapter,
    private val gradient: GradientItem,
    private val position: Int,
    private val fragment: GradientSelectionFragment
) : () -> Unit {
    override operator fun invoke() {
        adapter.clickListener(gradient)
        // Positions 1 and 2 open pickers, so they keep the previous selection and skip the view
        // model.
        if (position > 2 || position == 0) {
            adapter.previousIndex = adapter.selectedIndex
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
            val model = fragment.viewModel
            val startColor = gradient.startColor!!
            val selectedIndex = adapter.selectedIndex
            val endColor = gradient.endColor!!
            model.setGradientColors(startColor, endColor, selectedIndex)
        }
        // After a selection change, these redraw the old and new rows. For positions 1 and 2 they
        // redraw the unchanged selection.
        adapter.notifyItemChanged(adapter.previousIndex)
        adapter.notifyItemChanged(adapter.selectedIndex)
    }
}
