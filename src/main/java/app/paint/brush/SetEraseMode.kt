/*
 * Puts the current paint model into erase mode by changing it in place and setting it back on the
 * LiveData.
 */
package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType

 fun BrushViewModel.setEraseMode()
{
    val liveData = paintModel as MutableLiveData<PaintModel>
    var brushModel = liveData.value!!
    brushModel.brushType = BrushType.ERASE
    // Setting the same instance again still notifies observers, because setValue does not compare
    // values.
    liveData.value = brushModel
}
