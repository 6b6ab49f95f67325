/*
 * Holds the four preset lists that the loader coroutines post into: color themes, gradients,
 * integer options and eyes. Each list has no value until its loader posts, so observers must
 * handle the empty start.
 */
package app.icons.presets

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient

class OptionsViewModel(application: Application) : AndroidViewModel(application) {

    init {
        // Created and discarded; nothing keeps a reference to it.
        MutableLiveData<Any>()
    }

    /**
     * Filled by LoadColorsCoroutine. The list type allows null entries, and the eyes list does
     * too.
     */
    val colors: MutableLiveData<List<Colors?>> = MutableLiveData()

    val gradients: MutableLiveData<List<Gradient>> = MutableLiveData()

    val intOptions: MutableLiveData<List<Int>> = MutableLiveData()

    val eyes: MutableLiveData<List<Eye?>> = MutableLiveData()

}
