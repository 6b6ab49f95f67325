/*
 * A zero-argument function that returns one of the activity's view-model pieces: kind 0 the
 * default factory, kind 1 the ViewModelStore, any other kind the default creation extras.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class StoriesViewModelProvider(private val activity: StoriesActivity,
    private val kind : Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return when(kind){
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }

    }
}
