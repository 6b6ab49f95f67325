/*
 * Gives one part of the host activity's view-model setup, chosen by mode. Modes 0 and 3 give the
 * view-model store, 1 and 4 the default creation extras, and any other mode the default factory.
 * Each call goes through requireActivity(), so it throws while the fragment is detached.
 */
package toolcallbacks

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.EyeToolsFragment

class EyeToolsStoreSupplier(
    val fragment: EyeToolsFragment,
    val mode : Int
) : () -> Any {
    override fun invoke() : Any{
        when(mode){
            0 -> { return fragment.requireActivity().viewModelStore}
            1 -> { return fragment.requireActivity().defaultViewModelCreationExtras}
            2 -> { return fragment.requireActivity().defaultViewModelProviderFactory}
            3 -> { return fragment.requireActivity().viewModelStore}
            4 -> { return fragment.requireActivity().defaultViewModelCreationExtras}
            else -> { return fragment.requireActivity().defaultViewModelProviderFactory}
        }
    }
}
