/*
 * Builds the starting paint state off the main thread and publishes it: two brushes are filled
 * from style resources, one for drawing and one for erasing, and wrapped with default colour, size
 * and text settings in one model that becomes paintLiveData's first value.
 */
package app.paint.brush

import android.app.Application
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import brush.Brush
import brush.BrushRegistry
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel as BrushModel
import app.resources2.ResourceStyleables
import app.resources2.ResourceStyles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBrushesCoroutine(viewModel: BrushViewModel) {
    val result = withContext(Dispatchers.IO) {
        val size = BrushRegistry.styleIds
        val bambooAttributes = viewModel.getApplication<Application>()
            .obtainStyledAttributes(ResourceStyles.Brush_Bamboo1, ResourceStyleables.Brush)
        val bambooBrush = Brush(0)
        // loadAttributes fills the new brush from the attributes of the bamboo style.
        Brush.loadAttributes(bambooBrush, bambooAttributes)

        val eraserAttributes = viewModel.getApplication<Application>()
            .obtainStyledAttributes(ResourceStyles.Brush_HardEraser, ResourceStyleables.Brush)
        val eraserBrush = Brush(0)
        Brush.loadAttributes(eraserBrush, eraserAttributes)

        BrushModel().apply {
            brush = bambooBrush
            strokeWidth = Color.BLACK
            // Alpha and opacity are fractions from 0 to 1, the scale the setters reach by dividing
            // a percent by 100, so 0.5 stands for 50.
            alpha = 0.5f
            opacity = 1.0f
            color = Color.BLACK
            maxWidth = 100f
            scale = 1f
            typeface = Typeface.DEFAULT
            fontName = "DEFAULT"
            sampleText = "Hello"
            eraser = eraserBrush
            eraserWidth = 80f
            eraserOpacity = 1f
            mode = BrushType.BRUSH
        }
    }

    // This runs after withContext returns, on the caller's dispatcher, so the function must be
    // called on the main thread, as LiveData.setValue requires.
    viewModel.paintLiveData.value = result
    Log.d("BrushViewModel", "CALLED: ")
}
