/*
 * Publishes a newly built GradientModel with its default values, built on the IO dispatcher.
 */
package app.paint.brush

import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GradientViewModel.loadGradientsLambda() {
    val result = withContext(Dispatchers.IO) {
        GradientModel()
    }
    gradientLiveData.value = result
}
