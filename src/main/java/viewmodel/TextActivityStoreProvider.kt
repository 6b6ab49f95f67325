/*
 * Returns an activity-scoped ViewModel value chosen by kind: 0 the store, 1 the creation extras, 2
 * the default factory, and any other kind the fragment itself, without touching the activity.
 */
package viewmodel

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments.AddTextFragment
import kotlin.jvm.internal.Lambda

class TextActivityStoreProvider(private val fragment: AddTextFragment, private val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
