package app.paint.brush

import android.app.Application
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds a single GradientModel that setters mutate in place and then reassign, so observers fire
 * on every change.
 */
class GradientViewModel(application: Application) : AndroidViewModel(application) {
    val gradientLiveData = MutableLiveData<GradientModel>()

    init {
        viewModelScope.launch {
            loadGradients()
        }
    }
    /**
     * Eight orientations, rotating in 45-degree steps from top-to-bottom.
     */
    val orientations = arrayOf(
        GradientDrawable.Orientation.TOP_BOTTOM,
        GradientDrawable.Orientation.TR_BL,
        GradientDrawable.Orientation.RIGHT_LEFT,
        GradientDrawable.Orientation.BR_TL,
        GradientDrawable.Orientation.BOTTOM_TOP,
        GradientDrawable.Orientation.BL_TR,
        GradientDrawable.Orientation.LEFT_RIGHT,
        GradientDrawable.Orientation.TL_BR
    )

    fun resetGradientIfEnabled() {
        // Does nothing when the value is unset or gradients are already off, so no needless update
        // is posted.
        if (gradientLiveData.value?.isGradientEnabled != true) return

        viewModelScope.launch {
            // LiveData.value may only be set on the main thread; withContext keeps this correct
            // even if the scope's dispatcher changes.
            withContext(Dispatchers.Main) {
                gradientLiveData.value?.apply {
                    isGradientEnabled = false
                    // A fresh two-element list, because setters write indexes 0 and 1 directly.
                    gradientColors = mutableListOf(0, 0)
                    radialInner = true
                    gradientSelection = 0
                    linearOrientation = GradientDrawable.Orientation.TOP_BOTTOM
                    gradientType = 0
                }.let { reset ->
                    gradientLiveData.value = reset
                }
            }
        }
    }
}
