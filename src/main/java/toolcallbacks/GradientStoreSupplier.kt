/*
 * value() picks one part of the host activity's view-model setup by mode. Modes 0 and 3 give the
 * store, 1 and 4 the default extras, and any other mode the default factory. invoke() casts that
 * result to T without a check, so the mode must match the type the caller expects. Reading goes
 * through requireActivity() and throws while the fragment is detached.
 */
package toolcallbacks

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.GradientToolFragment

class GradientStoreSupplier<T>(
    val fragment: GradientToolFragment,
    val mode : Int
) : () -> T {
    fun value() : Any{
        when(mode){
            0 -> { return fragment.requireActivity().viewModelStore}
            1 -> { return fragment.requireActivity().defaultViewModelCreationExtras}
            2 -> { return fragment.requireActivity().defaultViewModelProviderFactory}
            3 -> { return fragment.requireActivity().viewModelStore}
            4 -> { return fragment.requireActivity().defaultViewModelCreationExtras}
            else -> { return fragment.requireActivity().defaultViewModelProviderFactory}
        }
    }

    /** The value typed as the view-model lazy that asked for it expects (store, factory or extras). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = value() as T
}
