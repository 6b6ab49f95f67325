/*
 * Handles the result of a native ad request for the main screen's adViewTwo. Type 0 receives a
 * nullable NativeAd. A non-null ad is shown in the view and stored in ReflectionHelper.nativeAd.
 * Any other type ignores its value and hides the view.
 */
package app.callbacks3

import android.view.View
import app.data.ReflectionHelper
import app.ui.editor.MainScreenBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

internal class NativeAdCallback2(
    private val binding: MainScreenBinding,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                     val ad = value as NativeAd?
                     val screenName = CategoryItemActivity.DEFAULT_INT
                     // A null ad changes nothing: the view keeps its current ad and visibility,
                     // and the stored ad is not replaced.
                     if (ad != null) {
                         (binding.adViewTwo as AdNativeLargeView).setNativeAd(ad)
                         ReflectionHelper.nativeAd = ad
                     }
            }
            else -> {
                     // GONE also frees the space the ad view took in its layout.
                     val screenName = CategoryItemActivity.DEFAULT_INT
                     (binding.adViewTwo as AdNativeLargeView).visibility = View.GONE
            }
        }
    }
}
