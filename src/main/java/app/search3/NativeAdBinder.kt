/*
 * A callback for the owner's large native ad view: kind 0 binds a received NativeAd, and any other
 * kind hides the view with gone.
 */
package app.search3

import app.utils2.ViewUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

class NativeAdBinder(
    private val owner: SearchAdapter,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // In kind 0, a null argument leaves the view untouched, and a non-null argument
                // that is not a NativeAd fails the cast.
                val ad = p1 as NativeAd?
                if (ad != null) {
                    val adView = owner.binding.nativeAdFeature as AdNativeLargeView
                    adView.setNativeAd(ad)
                }

                return Unit
            }

            else -> {
                // the native ad could not be loaded
                val s = owner.binding.nativeAdFeature as AdNativeLargeView
                ViewUtils.gone(s)

                return Unit
            }

        }

    }
}
