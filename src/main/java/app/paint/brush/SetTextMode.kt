/*
 * Puts the current paint model into text mode by changing it in place and setting it back on the
 * LiveData.
 */
package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType

 fun BrushViewModel.setTextMode()
{
    val liveData = paintModel as MutableLiveData<PaintModel>
    // Throws if the LiveData holds no model yet.
    var brushModel = liveData.value!!
    brushModel.brushType = BrushType.TEXT
    liveData.value = brushModel
}
