/*
 * Applies a gradient choice to the current render option and republishes it. A gradient with no
 * colors turns the color option off; any other gradient becomes the option's color option.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient

class ApplyGradientCoroutine(
    private val repository: IconPickerViewModel,
    private val gradient: Gradient
) {

    suspend operator fun invoke() {
        val optionData = repository.secondaryData
        val renderOption = optionData.value

        // Only both colors null counts as no gradient, so a single null color still enables it.
        // The old colorOption stays in place when it is disabled.
        if (gradient.startColor == null && gradient.endColor == null) {
            renderOption!!.hasColorOption = false
        } else {
            renderOption!!.hasColorOption = true
            // Builds a new Gradient from three fields of the argument instead of storing the
            // argument itself.
            renderOption.colorOption =
                Gradient(
                    gradient.index,
                    gradient.startColor,
                    gradient.endColor
                )
        }

        optionData.postValue(renderOption)
    }
}
