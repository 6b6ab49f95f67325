/*
 * Callback whose mode decides how its single argument is read, and it returns Unit in both cases.
 * Mode 0 takes a NativeAd and, when the ad is non-null, shows it in the binding's nativeAdFeature
 * view and stores it in ReflectionHelper.nativeAd. Any other mode expects Unit and hides that
 * view.
 */
package app.callbacks3

import android.view.View
import app.data.ReflectionHelper
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityMoreCategoryBinding as AddContactBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

class NativeAdCallback3(
    val owner: AddContactBinding,
    val mode: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        val unit = Unit
        val binding = owner
        when (mode) {
            0 -> {
                // A null ad leaves both the view and the stored ad unchanged.
                val nativeAd = p1 as NativeAd?
                val kInitialViewId = MoreCategoryActivity.initialViewId
                if (nativeAd != null) {
                    (binding.nativeAdFeature as AdNativeLargeView).setNativeAd(nativeAd)
                    ReflectionHelper.nativeAd = nativeAd
                }
                return unit
            }
            else -> {
                // This cast throws if a value other than Unit arrives in this mode.
                p1 as Unit
                val kInitialViewId = MoreCategoryActivity.initialViewId
                val adView: View = binding.nativeAdFeature as AdNativeLargeView
                adView.visibility = View.GONE
                return unit
            }
        }
    }
}
