/*
 * Returns one of the activity's view-model parts on demand: the default factory for mode 0, the
 * store for mode 1, and the default creation extras for any other mode.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity

class ViewModelSource(
    val activity: MoreCategoryActivity,
    val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
