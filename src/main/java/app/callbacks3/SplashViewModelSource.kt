/*
 * Returns one of SplashActivity's view-model parts by kind: 0 gives its default factory, 1 its
 * ViewModelStore, and anything else its default creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity

class SplashViewModelSource(
    private val activity: SplashActivity,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
