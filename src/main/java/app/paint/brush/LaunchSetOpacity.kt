/*
 * Runs setOpacity on the main thread, where LiveData values must be set.
 */
package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrushViewModel.launchSetOpacity(per:Int){
    withContext(Dispatchers.Main){
        setOpacity(per)
    }
}
