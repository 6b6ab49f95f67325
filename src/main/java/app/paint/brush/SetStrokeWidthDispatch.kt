package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the given width as is, with no scaling, on the main thread and republishes the model so
 * observers receive it.
 */
suspend fun setStrokeWidthDispatch(viewModel: BrushViewModel, width: Int) {
    withContext(Dispatchers.Main) {
        val current = viewModel.paintLiveData.value
        val updated = current!!.apply { strokeWidth = width }
        viewModel.paintLiveData.value = updated
    }
}
