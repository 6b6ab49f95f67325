package app.paint.brush

import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches the paint model back to brush mode on the main thread and republishes the same object,
 * which still makes LiveData notify observers although the reference is unchanged.
 */
suspend fun setPaintModeBrushDispatch(viewModel: BrushViewModel) {
    withContext(Dispatchers.Main) {
        val current = viewModel.paintLiveData.value
        val updated = current!!.apply {
            mode = BrushType.BRUSH
        }
        viewModel.paintLiveData.value = updated
    }
}
