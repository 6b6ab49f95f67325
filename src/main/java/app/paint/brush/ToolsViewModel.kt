package app.paint.brush

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.clicks.ToolSource

/**
 * The paint tool the user picked last (brush, gradient, gallery, eraser, text brush).
 */
class ToolsViewModel : ViewModel() {
    val currentTool = MutableLiveData<ToolSource>()
}
