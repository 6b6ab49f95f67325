package app.paint.brush

import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel as BrushModel
import app.paint.model.FontItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * apply font coroutine job
 *
 * @param font New font to be applied
 */
suspend fun BrushViewModel.applyFontJob(font: FontItem) = withContext(Dispatchers.Main) {
    (paintModelLiveData as MutableLiveData<BrushModel>).value = paintModelLiveData.value!!.apply {
        // Typeface and name are set together before one assignment, so observers see them change
        // at once.
        typeface = font.typeface
        fontName = font.name
    }
}
