/*
 * Loads the color editor's presets with the work shifted onto the IO dispatcher.
 */
package app.fonts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ColorEditorViewModel.startColorPresets() {
    withContext(Dispatchers.IO) {
        loadColorPresets()
    }
}
