/*
 * Writes the brush size into the current paint model and sets the model back so observers are
 * notified.
 */
package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel

fun BrushViewModel.setBrushSize(size: Int) {
    val liveData = paintModel as MutableLiveData<PaintModel>
    // Throws if the LiveData holds no model yet.
    var brushModel = liveData.value!!
    brushModel.brushSize = size
    liveData.value = brushModel
}
