/*
 * Turns a percentage into a fraction and stores it as opacity on the current paint model, then
 * sets the model back.
 */
package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel

 fun BrushViewModel.setOpacity(per:Int) {
    val liveData = paintModel as MutableLiveData<PaintModel>
    var brushModel = liveData.value!!
    // For example, 75 gives 0.75f; 100 gives 1.0f.
    brushModel.opacity = (per / 100.0).toFloat()
    liveData.value = brushModel

}
