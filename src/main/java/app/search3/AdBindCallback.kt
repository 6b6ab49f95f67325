/*
 * Callback that SearchAdapter registers on its native-ad LiveData. It binds a loaded NativeAd, or
 * hides the ad view, through the adapter's shared binding field. Both paths return Unit.
 */
package app.search3

import app.functions.Callback2
import com.google.android.gms.ads.nativead.NativeAd
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import app.utils2.gone

// Mode 0 shows a loaded native ad, any other mode hides the ad view
class AdBindCallback(
   private val adapter: SearchAdapter,
   private val mode: Int
) : Callback2 {

   override fun invoke(p1: Any?): Any {
      when(mode){
         0 -> {
            // A null value leaves the view untouched. A non-null value that is not a NativeAd
            // makes this cast throw.
            val nativeAd = p1 as NativeAd?
            if (nativeAd != null) {
               (adapter.binding.nativeAdFeature as AdNativeLargeView).setNativeAd(nativeAd)
            }
            return Unit
         }

         else -> {
            val h1 = adapter.binding.nativeAdFeature as AdNativeLargeView
            h1.gone()
            return Unit
         }

      }

   }


}
