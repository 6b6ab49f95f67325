/*
 * Takes values for the gradient tool screen. Mode 0 passes a list of gradients to the fragment's
 * adapter. Any other mode applies one gradient through the QR settings view model on an IO
 * coroutine. Both branches return Unit.
 */
package toolcallbacks

import androidx.lifecycle.viewModelScope
import app.icons.presets.ApplyGradientCoroutine
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.GradientToolFragment
import app.functions.Callback2 as ValueCallback
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient as GradientItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GradientToolsCallback(
    val fragment: GradientToolFragment,
    val mode: Int
) : ValueCallback {
    override fun invoke(obj : Any?): Any? {
        when(mode){
            0->{
                // The cast checks only that the value is a List, not the type of its elements.
                val list = obj as List<GradientItem>
                fragment.gradientAdapter.submitList(list)
                return Unit
            }
            else ->{
                // This cast is non-null, so a null value throws here before any coroutine starts.
                val data = obj as GradientItem
                val viewModel = fragment.qrSettingsViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    app.icons.presets.ApplyGradientCoroutine(viewModel, data)()
                }
                return Unit
            }
        }
    }
}
