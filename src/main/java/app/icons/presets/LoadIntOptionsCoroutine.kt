/*
 * Builds the integer option list on the IO dispatcher and posts it to OptionsViewModel.intOptions.
 */
package app.icons.presets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadIntOptionsCoroutine(private val viewModel: OptionsViewModel) {

    suspend operator fun invoke() {
        viewModel.intOptions.postValue(withContext(Dispatchers.IO) {
            SocialIconsLoader(2, null).invoke(this, null) as List<Int>
        })
    }
}
