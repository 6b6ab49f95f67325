/*
 * Supplies, by kind, one of MainActivity's view-model sources: 0 gives the default factory, 1 the
 * ViewModelStore, and any other value the default creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import kotlin.jvm.internal.Lambda

class MainActivityViewModelLambda(
    val activity: MainActivity,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }
            1 -> {
                activity.viewModelStore
            }
            else -> activity.defaultViewModelCreationExtras
        }
    }

}
