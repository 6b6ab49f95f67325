/*
 * Fills or hides the native ad slot in a list's ad layout, depending on the mode given at
 * construction: mode 0 receives a loaded NativeAd, and any other mode handles a failed load.
 */
package app.ui2

import android.util.Log
import android.view.View
import com.brirevio.design.digital.businessadsmaker.databinding.AdsInRcvHomeBinding as IncludedLayouts
import com.google.android.gms.ads.nativead.NativeAd
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import app.functions.Callback2

class NativeAdCallback(
    holder: IncludedLayouts,
    mode:Int
) : Callback2 {
    val holder: IncludedLayouts
    private val mode:Int
    init {
        this.holder=holder
        this.mode=mode
    }

    override fun invoke(it: Any?): Any {
        when(mode){
            0->{
                val ad = it as NativeAd?
                if (ad != null) {
                    val adView = (holder.adView as AdNativeLargeView)
                    adView.setNativeAd(ad)
                    Log.d("TAG", "onBindViewHolder: ============>>>>  success 00")
                }
            }
            else->{
                // GONE rather than INVISIBLE, so the failed ad and its card take no space in the layout.
                val adView = (holder.adView as AdNativeLargeView)
                adView.visibility = View.GONE
                holder.cardNative.visibility = View.GONE
                Log.d("TAG", "onBindViewHolder: ============>>>>  fail 0000")
            }
        }
        // Returns Unit in both modes; the result carries no data.
        return   Unit
    }
}
