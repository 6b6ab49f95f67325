/*
 * Takes values for the eye-style tool screen. Mode 0 casts the value to a list of eye items and
 * passes it to the fragment's adapter. Any other mode treats it as one chosen eye and applies it
 * through the icon picker view model on an IO coroutine. Both branches return Unit.
 */
package toolcallbacks

import androidx.lifecycle.viewModelScope
import app.icons.presets.ApplyEyeCoroutine
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.EyeToolsFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye as EyeIconItem
import app.functions.Callback2 as ValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EyeToolsCallback(
    val fragment: EyeToolsFragment,
    val mode: Int
) : ValueCallback {
    override fun invoke(obj : Any?): Any? {
        when(mode){
            0->{
                val list = obj as List<EyeIconItem>
                fragment.eyeAdapter.submitList(list)
                return Unit
            }
            else ->{
                val data = obj as EyeIconItem?
                val viewModel = fragment.iconPickerViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // A null choice ends the coroutine before anything is applied.
                    app.icons.presets.ApplyEyeCoroutine(viewModel, data ?: return@launch)()
                }
                return Unit
            }
        }
    }
}
