/*
 * Moves to the main dispatcher before setEraserSize, because LiveData values must be set there.
 */
package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 suspend fun BrushViewModel.launchSetEraserSize(size:Int){
    withContext(Dispatchers.Main){
        setEraserSize(size)
    }
}
