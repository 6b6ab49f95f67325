/*
 * Loads the brush set from styled resources on the IO dispatcher the first time, sorts the brushes
 * by type into the registry's solid and gradient lists, and publishes the solid list to
 * brushLiveData; later calls reuse the registry and publish the same list again.
 */
package app.paint.brush

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.R
import brush.Brush
import brush.BrushRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BrushesViewModel.loadBrushesLambda() {
    val result = withContext(Dispatchers.IO) {
        val brushes = BrushRegistry.brushes
        val solidBrushes = BrushRegistry.solidBrushes
        val gradientBrushes = BrushRegistry.gradientBrushes
        if (brushes.isEmpty() && brushes.isEmpty()) {
            val t1 = SystemClock.elapsedRealtime()
            // Builds one brush per style resource, with the array index used as the brush id; each
            // TypedArray is recycled right after its attributes are read.
            BrushRegistry.brushes = Array<Brush?>(BrushRegistry.styleArray.size) {
                val brush = Brush(it)
                val typedArray = context.obtainStyledAttributes(
                    BrushRegistry.styleArray[it], R.styleable.Brush
                )
                brush.loadAttributes(typedArray)
                typedArray.recycle()
                brush
            }
            val t2 = SystemClock.elapsedRealtime()
            // Brushes of type 0 end up in the returned list, all others in the second one
            BrushRegistry.brushes.forEach { brush ->
                when (brush!!.type) {
                    0 -> solidBrushes?.add(brush)
                    else -> gradientBrushes?.add(brush)
                }
            }
            Log.d("TimeTaken", "loadBrushList: Time Taken = ${t2 - t1}")
        }
        // The solid list is returned whether or not loading ran during this call.
        solidBrushes as List<Brush>
    }
    (brushLiveData as MutableLiveData<List<Brush>?>).value = result
    Log.d("BrushesViewModel", "Called: BurshesViewModel")
}
