/*
 * Turns a percentage into a fraction and stores it as brushFlow on the current paint model, then
 * sets the model back.
 */
package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel

 fun BrushViewModel.setBrushFlow(per:Int) {
    val liveData = paintModel as MutableLiveData<PaintModel>
    var brushModel = liveData.value!!
    // Dividing by 100.0 keeps the fraction: 50 gives 0.5f, where integer division would give 0.
    brushModel.brushFlow = (per / 100.0).toFloat()
    liveData.value = brushModel
}
