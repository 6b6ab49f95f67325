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
                    gradientColors = arrayListOf(0, 0)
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
    suspend fun loadGradients() {
        loadGradientsLambda()
    }

    /** Steps the linear gradient to the next of the eight orientations. */
    fun cycleOrientation() {
        viewModelScope.launch {
            cycleOrientationJob()
        }
    }

    /** Switches to a radial gradient and swaps which colour sits at its centre. */
    fun toggleRadial() {
        viewModelScope.launch {
            toggleRadialJob()
        }
    }

    /** Turns the gradient on with the two colours of the picked preset. */
    fun setGradientColors(startColor: Int, endColor: Int, selection: Int) {
        viewModelScope.launch {
            setGradientColorsDispatch(this@GradientViewModel, startColor, endColor, selection)
        }
    }

    /** A colour picked for the gradient fills both stops, keeping the current selection. */
    fun setGradientColor(color: Int) {
        val selection = gradientLiveData.value?.gradientSelection ?: 0
        setGradientColors(color, color, selection)
    }

    // Colours picked in the colour list for the other targets it serves (ComingFrom 4 to 13).

    /** Last text colour picked in the colour list. */
    val normalTextColor = MutableLiveData<Int>()

    fun NormalTextColor(color: Int) {
        normalTextColor.value = color
    }

    /** Last text highlight colour picked in the colour list. */
    val highLightColor = MutableLiveData<Int>()

    fun HighLightColor(color: Int) {
        highLightColor.value = color
    }

    /** Last text stroke colour picked in the colour list. */
    val textStrokeColor = MutableLiveData<Int>()

    fun TextStrokeColor(color: Int) {
        textStrokeColor.value = color
    }

    /** Last image gradient background colour picked in the colour list. */
    val imageGradientColor = MutableLiveData<Int>()

    fun imageGradientBackColor(color: Int) {
        imageGradientColor.value = color
    }

    /** Last path gradient background colour picked in the colour list. */
    val pathGradientColor = MutableLiveData<Int>()

    fun pahGradientBackColor(color: Int) {
        pathGradientColor.value = color
    }

    /** Last paint item background colour picked in the colour list. */
    val paintItemColor = MutableLiveData<Int>()

    fun paintItemBgColor(color: Int) {
        paintItemColor.value = color
    }

    /** Last text sticker background colour picked in the colour list. */
    val textStickerBackgroundColor = MutableLiveData<Int>()

    fun textStickerBGcolor(color: Int) {
        textStickerBackgroundColor.value = color
    }

    /** Last text sticker decoration colour picked in the colour list. */
    val textStickerDecorationColor = MutableLiveData<Int>()

    fun textStickerDecorationolor(color: Int) {
        textStickerDecorationColor.value = color
    }

    /** Last sticker delete box colour picked in the colour list. */
    val deleteBoxColor = MutableLiveData<Int>()

    fun stickerDeleteBoxColor(color: Int) {
        deleteBoxColor.value = color
    }

    /** Last sticker edit box colour picked in the colour list. */
    val editBoxColor = MutableLiveData<Int>()

    fun stickerEditBoxColor(color: Int) {
        editBoxColor.value = color
    }
}
