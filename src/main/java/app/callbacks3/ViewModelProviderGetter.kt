/*
 * Returns one of ViewActivity's view model pieces, chosen by id: 0 gives the default factory, 1
 * the view model store, and any other id the default creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity

class ViewModelProviderGetter(
    private val id: Int,
    private val activity: ViewActivity
) : Function0<Any> {
    override fun invoke(): Any {
        return when (id) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
