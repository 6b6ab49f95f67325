/*
 * Takes values for the QR color screen. Mode 0 applies one color scheme through the QR settings
 * view model on an IO coroutine, and does nothing when the value is null. Any other mode takes a
 * list of schemes, logs each one under the QrColor_Fragment tag, and passes the list to the
 * fragment's color adapter. Both branches return Unit.
 */
package toolcallbacks

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.icons.presets.ApplyColorOptionCoroutine
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors as ColorScheme
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.QrColorFragment
import app.functions.Callback2 as ValueCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QrColorCallback(
    val fragment: QrColorFragment,
    val mode: Int
) : ValueCallback {
    override fun invoke(obj : Any?): Any? {
        when(mode){
            0->{
                val colorScheme = obj as ColorScheme?
                colorScheme?.let {
                    val viewModel = fragment.qrSettingsViewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        app.icons.presets.ApplyColorOptionCoroutine(viewModel, it)()
                    }
                }
                return Unit
            }
            else ->{
                // This cast is non-null, so a null value throws here, before the logging loop. It
                // checks that the value is a List but not the type of its elements.
                val colorschemesList = obj as List<ColorScheme>
                var stringsList = colorschemesList!!
                for (colorscheme in stringsList){
                    val a = colorscheme
                    Log.d("QrColor_Fragment", "getTwoColorsList: $a")
                }
                fragment.colorAdapter.submitList(colorschemesList)
                return Unit
            }
        }
    }
}
