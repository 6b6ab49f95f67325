package app.icons.presets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadIntOptionsCoroutine(private val viewModel: OptionsViewModel) {

    /**
     * Reads the icon id list on the IO dispatcher and publishes it to intOptions afterwards.
     */
    suspend operator fun invoke() {
        viewModel.intOptions.value = withContext(Dispatchers.IO) {
            SocialIconsLoader()()
        }
    }
}
