package app.icons.presets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadColorsCoroutine(private val viewModel: OptionsViewModel) {

    /**
     * Loads color presets off the main thread, then publishes them to colors.
     */
    suspend operator fun invoke() {
        viewModel.colors.value = withContext(Dispatchers.IO) {
            ColorThemesLoader()()
        }
    }
}
