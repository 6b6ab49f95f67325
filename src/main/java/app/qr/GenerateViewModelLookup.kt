/*
 * Returns one of the host activity's view model objects, chosen by `kind`, for fragments that
 * share a view model with their activity. Kinds 0 and 3 give the viewModelStore, 1 and 4 the
 * default creation extras, and 2 or any other value the default factory.
 */
package app.qr

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Extracted lambdas: activity-scoped view model store, creation extras or factory, chosen by `kind`. */
internal class GenerateViewModelLookup(
    private val fragment: GenerateFragment,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    
    /**
     * requireActivity throws if the fragment is not attached, so this must only be invoked while
     * it is.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
