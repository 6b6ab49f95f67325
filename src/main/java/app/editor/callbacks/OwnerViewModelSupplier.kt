/*
 * Returns, per a case index fixed at construction, either the owner's ViewModelStore or its
 * default CreationExtras, which are the two inputs a ViewModelProvider takes. Even indices 0
 * through 12 give the store. Odd indices 1 through 11, and every other value (negative or above
 * 12), give the extras. The owner is held as a Lazy, so it is resolved on the first invoke rather
 * than at construction. The result is typed Any, so each caller must cast it to the type its index
 * yields.
 */
package app.editor.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Two instances over the same Lazy owner, one with an even index and one with the next odd index,
 * supply the store and the extras of a single owner.
 */
class OwnerViewModelSupplier(owner: Lazy<ViewModelStoreOwner>, caseIndex: Int) :
    () -> Any {

    /**
     * Decides the branch taken on every invoke; it never changes after construction.
     */
    private val caseIndex = caseIndex

    private val owner = owner

    /**
     * Each call reads owner.value, so the first call forces the Lazy and later calls reuse that
     * same owner.
     */
    override fun invoke(): Any {
        when(caseIndex){

            // Index 0 returns the store itself, not a copy, so view models put in it outlive this
            // supplier as long as the owner keeps it.
            0 -> return this.owner.value.viewModelStore

            // Every odd branch repeats the same steps, so the index only chooses between store and
            // extras, not between owners.
            1 -> {
                val defaultCreationExtras2: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                // Owners such as activities and fragments that expose a default factory also
                // expose extras built from their own state.
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras2 = storeOwner.defaultViewModelCreationExtras
                } else {
                    // Owners without a default factory get the shared empty extras, so the return
                    // value is never null.
                    defaultCreationExtras2 = CreationExtras.Empty
                }
                return defaultCreationExtras2
            }

            2 -> return this.owner.value.viewModelStore

            3 -> {
                val defaultCreationExtras3: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras3 = storeOwner.defaultViewModelCreationExtras
                } else {
                    defaultCreationExtras3 = CreationExtras.Empty
                }
                return defaultCreationExtras3
            }

            4 -> return this.owner.value.viewModelStore

            5 -> {
                val defaultCreationExtras4: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras4 = storeOwner.defaultViewModelCreationExtras
                } else {
                    defaultCreationExtras4 = CreationExtras.Empty
                }
                return defaultCreationExtras4
            }

            6 -> return this.owner.value.viewModelStore

            7 -> {
                val defaultCreationExtras5: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras5 = storeOwner.defaultViewModelCreationExtras
                } else {
                    defaultCreationExtras5 = CreationExtras.Empty
                }
                return defaultCreationExtras5
            }

            8 -> return this.owner.value.viewModelStore

            9 -> {
                val defaultCreationExtras6: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras6 = storeOwner.defaultViewModelCreationExtras
                } else {
                    defaultCreationExtras6 = CreationExtras.Empty
                }
                return defaultCreationExtras6
            }

            10 -> return this.owner.value.viewModelStore

            11 -> {
                val defaultCreationExtras7: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras7 = storeOwner.defaultViewModelCreationExtras
                } else {
                    defaultCreationExtras7 = CreationExtras.Empty
                }
                return defaultCreationExtras7
            }

            12 -> return this.owner.value.viewModelStore

            else -> {
                // Reached for 13, for any larger index and for any negative index, so an
                // out-of-range index still yields extras rather than failing.
                val defaultCreationExtras8: CreationExtras
                val storeOwner: ViewModelStoreOwner = this.owner.value
                if (storeOwner is HasDefaultViewModelProviderFactory) {
                    defaultCreationExtras8 = storeOwner.defaultViewModelCreationExtras
                } else {
                    defaultCreationExtras8 = CreationExtras.Empty
                }
                return defaultCreationExtras8
            }
        }
    }
}
