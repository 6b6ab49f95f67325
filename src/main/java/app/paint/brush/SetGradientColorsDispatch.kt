/*
 * Enables the gradient with the given start and end colours and preset selection, changing the
 * current model in place on the main thread and reassigning it so observers are notified.
 */
package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setGradientColorsDispatch(viewModel: GradientViewModel, startColor: Int, endColor: Int, selection: Int) {
    withContext(Dispatchers.Main) {
        val current = viewModel.gradientLiveData.value
        // Apply gradient colors
        val updated = current!!.apply {
            isGradientEnabled = true
            // Writes into the existing list, which needs two slots, as the reset's arrayListOf(0,
            // 0) gives.
            gradientColors[0] = startColor
            gradientColors[1] = endColor
            gradientSelection = selection
        }
        // Update LiveData
        viewModel.gradientLiveData.value = updated
    }
}
