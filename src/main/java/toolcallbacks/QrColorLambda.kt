/*
 * Supplies one of the hosting activity's view-model store, default creation extras or default
 * provider factory, picked by kind, so a view-model lazy can be built in the activity's scope from
 * the fragment. requireActivity throws if the fragment is not attached, so the value must be read
 * only after attachment.
 */
package toolcallbacks

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.QrColorFragment

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class QrColorLambda<T>(val fragment: QrColorFragment, val kind: Int) :
    () -> T {
    /**
     * Kinds 0 and 3 give the store, 1 and 4 the creation extras, and 2 or any other kind the
     * provider factory.
     */
    fun value(): Any {
        return when (this.kind) {
            0 ->
                fragment.requireActivity().viewModelStore
            1 ->
                fragment.requireActivity().defaultViewModelCreationExtras
            2 ->
                fragment.requireActivity().defaultViewModelProviderFactory
            3 ->
                fragment.requireActivity().viewModelStore
            4 ->
                fragment.requireActivity().defaultViewModelCreationExtras
            else ->
                fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    /** The value typed as the view-model lazy that asked for it expects (store, factory or extras). */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = value() as T
}
