/*
 * Each invoke resolves the fragment's activity again and returns, by kind, its ViewModelStore (0),
 * its default creation extras (1) or, for every other kind, its default ViewModelProvider factory.
 */
package viewmodel

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddWebsiteFragment
import kotlin.jvm.internal.Lambda

class WebsiteActivityStoreProvider(private val fragment: AddWebsiteFragment, private val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
