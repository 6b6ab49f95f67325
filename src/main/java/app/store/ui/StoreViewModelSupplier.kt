/*
 * Returns one view-model piece of the activity chosen by kind: 0 gives the default factory, 1 the
 * store, and any other value the default creation extras.
 */
package app.store.ui

import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity

class StoreViewModelSupplier(private val activity: StoreActivity, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
