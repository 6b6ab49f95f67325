package app.qr

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.HomeFragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Extracted lambdas: activity-scoped view model store, creation extras or factory, chosen by `kind`. */
internal class HomeViewModelLookup(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    
    /**
     * Any kind other than 0 or 1 yields the activity's default factory.
     */
    override fun invoke(): Any? = when (kind) {
        // The store comes from the host activity, so the view model outlives this fragment and is
        // shared with others in the activity.
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
