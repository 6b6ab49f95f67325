/*
 * Stores the eraser size on the current paint model as a float, logs it, then sets the model back
 * to notify observers.
 */
package app.paint.brush

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel

 fun BrushViewModel.setEraserSize(size: Int) {
        val liveData = paintModel as MutableLiveData<PaintModel>
        var brushModel = liveData.value!!
        brushModel.eraserSize = size.toFloat()
        Log.d("BrushViewModel", "setEraserSize:$size ")
        // The model was already changed in place, so this line only triggers observers.
        liveData.value = brushModel
    }
