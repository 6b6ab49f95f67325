/*
 * Returns one of the activity's view-model parts, picked by factoryIndex: 0 the provider factory,
 * 1 the store, any other value the creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import kotlin.jvm.functions.Function0

class CategoryItemVmSupplier(
    private val act: CategoryItemActivity,
    private val factoryIndex: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (factoryIndex) {
        0 -> act.defaultViewModelProviderFactory
        1 -> act.viewModelStore
        else -> act.defaultViewModelCreationExtras
    }
}
