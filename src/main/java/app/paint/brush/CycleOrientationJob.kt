/*
 * Moves the gradient on to the next linear orientation and forces linear type, then assigns the
 * changed GradientModel back so observers are notified.
 */
package app.paint.brush

import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * cycle orientation coroutine job
 */
suspend fun GradientViewModel.cycleOrientationJob(): Unit = withContext(Dispatchers.Main) {
    val liveData = gradientLiveData as MutableLiveData<GradientModel>
    liveData.value!!.apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        orientations.indexOf(liveData.value!!.linearOrientation).let {
            // Wraps after index 7, so 3 goes to 4, 7 goes to 0, and an orientation not in the list
            // (-1) also goes to 0.
            linearOrientation = orientations[if (it < 7) it + 1 else 0]
        }
    }.also {
        liveData.value = it
    }
}
