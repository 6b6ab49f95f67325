/*
 * Moves to the main dispatcher before setTextMode, because LiveData values must be set there.
 */
package app.paint.brush

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrushViewModel.launchSetTextMode(){
    withContext(Dispatchers.Main){
        setTextMode()
    }
}
