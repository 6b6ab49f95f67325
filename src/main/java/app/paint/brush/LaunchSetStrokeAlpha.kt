/*
 * Calls setAlphaCoroutine on the main thread, passing this view model and the value unchanged.
 */
package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrushViewModel.launchSetStrokeAlpha(value:Int){
    withContext(Dispatchers.Main){
        setAlphaCoroutine(this@launchSetStrokeAlpha, value)
    }
}
