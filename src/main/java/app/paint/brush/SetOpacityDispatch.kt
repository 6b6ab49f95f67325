package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the brush opacity from a percent, so 75 becomes 0.75f, and republishes the same model on
 * the main thread so observers see it.
 */
suspend fun setOpacityDispatch(viewModel: BrushViewModel, opacity: Int) {
    withContext(Dispatchers.Main) {
        val current = viewModel.paintLiveData.value
        // Apply opacity
        val updated = current!!.apply { this.opacity = (opacity / 100.0).toFloat() }
        // Update LiveData
        viewModel.paintLiveData.value = updated
    }
}
