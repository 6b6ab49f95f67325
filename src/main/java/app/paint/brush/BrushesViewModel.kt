package app.paint.brush

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import brush.Brush
import kotlinx.coroutines.launch

/**
 * The brushes of the brush panel, read from the brush styles once and kept in BrushRegistry.
 */
class BrushesViewModel(application: Application) : AndroidViewModel(application) {
    val brushLiveData = MutableLiveData<List<Brush>?>()

    val context: Context
        get() = getApplication()

    init {
        viewModelScope.launch {
            loadBrushesLambda()
        }
    }
}
