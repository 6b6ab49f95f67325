/*
 * Runs ColorPresetLoader.load for the text-effect view model on the IO dispatcher and suspends the
 * caller until it returns.
 */
package app.fonts

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainThreadLaunchCoroutine(
    private val viewModel: TextEffectViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ColorPresetLoader(viewModel, context).load()
        }
    }
}
