/*
 * Builds the eye list on the IO dispatcher, passing the view model to the loader, then posts the
 * result to OptionsViewModel.eyes.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadEyesCoroutine(private val viewModel: OptionsViewModel) {

    suspend operator fun invoke() {
        viewModel.eyes.postValue(withContext(Dispatchers.IO) {
            EyeIconsLoader(viewModel, null).invoke(this, null) as List<Eye?>
        })
    }
}
