package app.icons.presets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadGradientsCoroutine(private val viewModel: OptionsViewModel) {

    /**
     * Reads gradient presets on the IO dispatcher and publishes the list to gradients afterwards.
     */
    suspend operator fun invoke() {
        viewModel.gradients.value = withContext(Dispatchers.IO) {
            GradientPresetsLoader()()
        }
    }
}
