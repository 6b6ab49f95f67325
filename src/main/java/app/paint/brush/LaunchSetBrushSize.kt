/*
 * Moves to the main dispatcher before setBrushSize, because LiveData values must be set there.
 */
package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrushViewModel.launchSetBrushSize(size:Int){
    withContext(Dispatchers.Main){
        setBrushSize(size)
    }
}
