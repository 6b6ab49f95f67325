package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Returns a view-model value of [activity], chosen by [kind].
 *
 * kind: 0=the activity's defaultViewModelProviderFactory; 1=the activity's viewModelStore;
 * 2=the activity's defaultViewModelCreationExtras.
 */
class ActivityOwnerGetter(
    val activity: LogoViewAct,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        when (kind) {
            // Kind 0 returns the factory, kind 1 the store, and every other kind the creation
            // extras.
            0 -> return activity.defaultViewModelProviderFactory
            1 -> return activity.viewModelStore
            else -> return activity.defaultViewModelCreationExtras
        }
    }
}
