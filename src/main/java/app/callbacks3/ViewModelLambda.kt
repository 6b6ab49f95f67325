/*
 * Returns a view-model piece of SearchDataActivity chosen by index. Indices 0 and 3 give the
 * default factory, 1 and 4 the store, and 2 or any other value the default creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity

class ViewModelLambda(private val activity: SearchDataActivity, private val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
