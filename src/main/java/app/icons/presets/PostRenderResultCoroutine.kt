/*
 * Renders the given option with QrRenderer on the IO dispatcher and posts the result to
 * primaryData, which RecycleBitmapsCoroutine later resets to null.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.QrRenderer
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.RenderOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostRenderResultCoroutine(
    private val repository: IconPickerViewModel,
    private val option: RenderOption
) {

    suspend operator fun invoke() {

        repository.primaryData.postValue(
            withContext(Dispatchers.IO) { QrRenderer(option)() })

    }
}
