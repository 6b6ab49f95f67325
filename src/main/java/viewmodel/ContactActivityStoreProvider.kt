/*
 * Lazily supplies a value from the fragment's host activity, chosen by kind: 0 returns its
 * ViewModelStore, 1 its default creation extras, and any other value its default factory.
 */
package viewmodel

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddContactFragment
import kotlin.jvm.internal.Lambda

class ContactActivityStoreProvider(private val fragment: AddContactFragment, private val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
