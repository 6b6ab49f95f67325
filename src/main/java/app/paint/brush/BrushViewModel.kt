package app.paint.brush

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brush.Brush
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel
import kotlinx.coroutines.launch

/**
 * Holds the paint screen's PaintModel. Every setter mutates the one model and assigns it again, so
 * the observers (PaintViewModelObserver and the tool panels) run on every change. The model is
 * loaded from the brush styles when the view model is created.
 *
 * The panels read the same live data as paintLiveData, paintModelLiveData, paintModel,
 * brushLiveData, brushState and brushData, and reach the colour setters through colorState.
 */
class BrushViewModel(application: Application) : AndroidViewModel(application) {
    val paintLiveData = MutableLiveData<PaintModel>()

    val paintModelLiveData: MutableLiveData<PaintModel>
        get() = paintLiveData
    val paintModel: MutableLiveData<PaintModel>
        get() = paintLiveData
    val brushLiveData: MutableLiveData<PaintModel>
        get() = paintLiveData
    val brushState: MutableLiveData<PaintModel>
        get() = paintLiveData
    val brushData: MutableLiveData<PaintModel>
        get() = paintLiveData

    /** The colour setters of this view model, as the colour panel names them. */
    val colorState: BrushViewModel
        get() = this

    init {
        viewModelScope.launch {
            loadBrushesCoroutine(this@BrushViewModel)
        }
    }

    /** Colour of the brush and of the text brush. */
    fun setColor(color: Int) {
        val model = paintLiveData.value ?: return
        model.drawingColor = color
        model.textColor = color
        paintLiveData.value = model
    }

    /** Position picked in the text brush's opacity list. */
    fun setPaintIndex(index: Int) {
        viewModelScope.launch {
            applyPaintIndexJob(index)
        }
    }

    /** Eraser opacity in percent: 50 becomes 0.5. */
    fun setEraserOpacity(percent: Int) {
        val model = paintLiveData.value ?: return
        model.eraserOpacity = (percent / 100.0).toFloat()
        paintLiveData.value = model
    }

    /** Brush size in percent of the brush's range: 50 becomes 0.5. */
    fun setDrawingScaledSize(percent: Int) {
        val model = paintLiveData.value ?: return
        model.drawingScaledSize = (percent / 100.0).toFloat()
        paintLiveData.value = model
    }

    suspend fun setPaintBrush(brush: Brush) {
        setPaintBrushDispatch(this, brush)
    }

    /** Text colour of the text brush (the loader's strokeWidth). */
    fun setStroke(color: Int) {
        viewModelScope.launch {
            setStrokeWidthDispatch(this@BrushViewModel, color)
        }
    }
}
