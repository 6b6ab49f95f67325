/*
 * Builds the gradient presets on the IO dispatcher and posts them to OptionsViewModel.gradients,
 * cast without checking to a non-null list.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadGradientsCoroutine(private val viewModel: OptionsViewModel) {

    suspend operator fun invoke() {
        viewModel.gradients.postValue(withContext(Dispatchers.IO) {
            GradientPresetsLoader(2, null).invoke(this, null) as List<Gradient>
        })
    }
}
