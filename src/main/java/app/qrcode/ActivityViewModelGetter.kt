package app.qrcode

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity

import kotlin.jvm.internal.Lambda

// Returns the activity's view-model factory (kind 0), store (kind 1) or creation extras (any other kind).
class ActivityViewModelGetter(@JvmField val activity: MainQrActivity, @JvmField val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Kinds 0 and 1 are fixed; every other value, negative ones included, falls through to the
        // creation extras.
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }

}
