/*
 * Switches the gradient to radial type and flips radialInner on each call, then assigns the same
 * GradientModel back so observers fire; a null value is left null.
 */
package app.paint.brush

import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * toggle radial coroutine job
 */
suspend fun GradientViewModel.toggleRadialJob(): Unit = withContext(Dispatchers.Main) {
    val liveData = gradientLiveData as MutableLiveData<GradientModel>
    liveData.value.apply {
        this?.gradientType = GradientDrawable.RADIAL_GRADIENT
        this?.radialInner = !liveData.value!!.radialInner
    }.also {
        liveData.value = it
    }
}
