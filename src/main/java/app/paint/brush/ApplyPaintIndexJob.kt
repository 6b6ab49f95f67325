package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel as BrushModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies new paint index
 *
 * @param index New paint index to be applied
 */
suspend fun BrushViewModel.applyPaintIndexJob(index: Int) = withContext(Dispatchers.Main) {
    (paintModelLiveData as MutableLiveData<BrushModel>).value = paintModelLiveData.value!!.apply {
        // The same model instance is mutated and re-assigned, so observers are notified while
        // holding the old reference.
        this.index = index
    }
}
