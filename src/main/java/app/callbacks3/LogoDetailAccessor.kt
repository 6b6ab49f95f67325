/*
 * Returns one of LogoDetailAct's ViewModel inputs chosen by kind: 0 the default factory, 1 the
 * ViewModelStore, and any other value the default creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct

class LogoDetailAccessor(private val activity: LogoDetailAct, private val kind: Int) :
    () -> Any {
    override fun invoke(): Any {
        val targetActivity = activity
        return when (kind) {
            0 -> {
                targetActivity.defaultViewModelProviderFactory
            }

            1 -> {
                targetActivity.viewModelStore
            }

            else -> {
                targetActivity.defaultViewModelCreationExtras
            }
        }
    }
}
