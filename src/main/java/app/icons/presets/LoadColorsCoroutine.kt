/*
 * Builds the list of color themes on the IO dispatcher and posts it to OptionsViewModel.colors,
 * unchecked-cast to the list type.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadColorsCoroutine(private val viewModel: OptionsViewModel) {

    suspend operator fun invoke() {
        viewModel.colors.postValue(withContext(Dispatchers.IO) {
            ColorThemesLoader(2, null).invoke(this, null) as List<Colors?>
        })
    }
}
