/*
 * Observer whose behavior is fixed by its mode. In mode 0 a true value hides five controls. In
 * mode 1 the motion button is hidden only for the size "728:180". In any other mode the value is
 * forwarded to the view model's selected flag.
 */
package app.editor.callbacks

import android.util.Log
import androidx.lifecycle.Observer
import app.utils2.gone
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment

class MainEditOptionObserver(
    val fragment: MainEditOptionFragment,
    val mode: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {

            0 -> {
                var visibility: Boolean? = t as Boolean?
                Log.d("MainEditOptionFragment", "onViewCreated: $visibility")
                // A null value throws here. A false value does nothing, so controls hidden earlier
                // stay hidden.
                if (visibility!!) {
                    fragment.mBinding.textView31.gone()
                    fragment.mBinding.btnGraphics.gone()
                    fragment.mBinding.btnMotion.gone()
                    fragment.mBinding.textView32.gone()
                    fragment.mBinding.btnAddAnim.gone()
                }
            }

            1 -> {
                var size: String? = t as String?
                Log.d("MainEditOptionFragment", "onViewCreated: $size")
                if (size == "728:180") {
                    fragment.mBinding.btnMotion.gone()
                }
            }

            else -> {
                // A value that is neither Boolean nor null makes this cast throw.
                fragment.viewModel.selected.setValue(t as Boolean?)
            }
        }
    }
}
