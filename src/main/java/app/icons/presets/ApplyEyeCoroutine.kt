/*
 * Stores the chosen eye on the current render option and republishes it through secondaryData,
 * logging the eye first.
 */
package app.icons.presets

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye

class ApplyEyeCoroutine(
    private val repository: IconPickerViewModel,
    private val eye: Eye
) {

    suspend operator fun invoke() {
        val optionData = repository.secondaryData
        val renderOption = optionData.value
        Log.d("TAG", "changeEyes: $eye")

        // Throws NullPointerException if secondaryData holds no option yet.
        renderOption!!.eyeIcon = eye
        optionData.postValue(renderOption)
    }
}
