package app.sticker2

// Out of the build. Modes 19-22 of app.sticker2.DispatchRunnable are R8-merged bodies of billing
// libraries' internal runnables, moved here verbatim from DispatchRunnable.kt: mode 19 is
// Qonversion's AdvertisingProvider lookup, mode 20 RevenueCat's Dispatcher, modes 21-22
// RevenueCat's BillingWrapper callbacks (with Play Billing's obfuscated l_2). They name classes
// that no served library or stand-in makes public, the real libraries do this work themselves,
// and nothing in src/main/java builds a DispatchRunnable of these modes.

import com.android.billingclient.api.l_2
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper

class DispatchRunnableInternals(val mode: Int, val target: Any, val arg: Any) : Runnable {
    override fun run() {
        when (mode) {
            19 -> {
                AdvertisingProvider.a(
                    target as Context,
                    arg as AdvertisingProvider.Callback
                )
            }

            20 -> {
                Dispatcher.b(target as Runnable, arg as Dispatcher)
            }

            21 -> {
                BillingWrapper.c(target as l_2, arg as BillingWrapper)
            }

            22 -> {
                BillingWrapper.d(
                    target as Callback2,
                    arg as PurchasesError
                )
            }

        }
    }
}
