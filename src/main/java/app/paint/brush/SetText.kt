/*
 * Logs the text, stores it on the current paint model and sets the model back so observers are
 * notified.
 */
package app.paint.brush

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel

 fun BrushViewModel.setText(text : String)
{
    val liveData = paintModel as MutableLiveData<PaintModel>
    var brushModel = liveData.value
    Log.d("setText", "setText: $text")
    // The null check comes after logging, so the text is logged even when the LiveData holds no
    // model.
    brushModel!!.text = text
    liveData.value = brushModel
}
