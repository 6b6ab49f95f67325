/*
 * Turns gradient coloring off on the current render option, sets the given color scheme in its
 * place and republishes the option.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors

class ApplyColorOptionCoroutine(
    private val repository: IconPickerViewModel,
    private val colors: Colors
) {
    suspend operator fun invoke() {
        val optionData = repository.secondaryData
        val renderOption = optionData.value

        renderOption?.let {
            it.hasColorOption = false
            it.colorOption = null

            it.colorScheme = colors
        }

        // Runs even when no option was set, so observers then receive null.
        optionData.postValue(renderOption)
    }
}
