/*
 * Runs LoadFontsCoroutine on the IO dispatcher and suspends the caller until both of its
 * main-thread posts have finished.
 */
package app.fonts

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFontsLauncherCoroutine(
    private val viewModel: FontPickerViewModel,
    private val context: Context,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            LoadFontsCoroutine(viewModel, context).invoke()
        }
    }
}
