package app.paint.brush

import brush.Brush
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Swaps the drawing brush in the current paint model on the main thread and republishes it; throws
 * if no model has been loaded yet.
 */
suspend fun setPaintBrushDispatch(viewModel: BrushViewModel, brush: Brush) {
    withContext(Dispatchers.Main) {
        val current = viewModel.paintLiveData.value
        val updated = current!!.apply {
            this.brush = brush
        }
        viewModel.paintLiveData.value = updated
    }
}
