/*
 * Runs splash-screen actions chosen by a kind fixed at construction. Kind 0 hides the home banner
 * and shows the premium label unless the "subscribe" flag in the "MySetting" preferences is true.
 * Kind 1 empties the banner container. Kinds 2 through 5 write the activity's screen-open flags
 * and keyword into a Bundle passed as the argument, and each writes a slightly different set of
 * extra keys. Any other kind places the given banner ad view into the home banner container
 * through AdsHelper.
 */
package app.callbacks3

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import java.text.SimpleDateFormat
import java.util.Date
import app.helpers.AdsHelper

class SplashActionHandler(
    private val activity: SplashActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val activity = activity
                activity.binding.bannerAdViewHome.visibility = View.GONE
                val binding = activity.binding
                val currentDateandTime: String = SimpleDateFormat("dd/MM/yyyy").format(Date())
                val mySetting: SharedPreferences = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                val edit: SharedPreferences.Editor = mySetting.edit()
                // Subscribers don't see the premium label.
                if (mySetting.getBoolean("subscribe", false)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }.also { binding.premiumLabel.visibility = it }
            }
            2 -> {
                val activity = activity
                // Kind 2 writes no AppOpen or source-screen key and marks isFromNotify true.
                val outState = p1 as Bundle
                outState.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                outState.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                outState.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                outState.putBoolean("isOpenSettingAct", activity.isOpenSettingAct)
                outState.putBoolean("isLanguageActOpen", activity.isLanguageActOpen)
                outState.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                // isAllCatActOpen is written as false in every Bundle kind, whatever the
                // activity's own state.
                outState.putBoolean("isAllCatActOpen", false)
                outState.putString("keyword", activity.keyword)
                outState.putBoolean("isFromNotify", true)
            }
            1 -> {
                activity.binding.bannerAdViewHome.removeAllViews()
            }
            // Kinds 3 and 5 write the same keys. Compared with kind 2 they add the source-screen
            // entry, keyed by the name AppUtils.sourceScreen, plus AppOpen and isFromNew.
            3, 5 -> {
                val activity = activity
                val outState = p1 as Bundle
                outState.putString(AppUtils.sourceScreen, "Splash_")
                outState.putString("AppOpen", "SplashScreen")
                outState.putString("isFromNew", "isSplashNew")
                outState.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                outState.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                outState.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                outState.putBoolean("isOpenSettingAct", activity.isOpenSettingAct)
                outState.putBoolean("isLanguageActOpen", activity.isLanguageActOpen)
                outState.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                outState.putBoolean("isAllCatActOpen", false)
                outState.putString("keyword", activity.keyword)
                outState.putBoolean("isFromNotify", true)
            }
            // Kind 4 adds AppOpen but no source-screen or isFromNew key, and it is the only Bundle
            // kind that writes isFromNotify as false.
            4 -> {
                val activity = activity
                val outState = p1 as Bundle
                outState.putString("AppOpen", "SplashScreen")
                outState.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                outState.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                outState.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                outState.putBoolean("isOpenSettingAct", activity.isOpenSettingAct)
                outState.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                outState.putBoolean("isLanguageActOpen", activity.isLanguageActOpen)
                outState.putBoolean("isAllCatActOpen", false)
                outState.putString("keyword", activity.keyword)
                outState.putBoolean("isFromNotify", false)
            }
            else -> {
                val activity = activity
                // The argument must be a BaseAdView here; any other object makes the cast throw
                // ClassCastException.
                val ad = p1 as com.google.android.gms.ads.BaseAdView
                AdsHelper.showAd(ad, activity.binding.bannerAdViewHome)
            }
        }
        return Unit
    }
}
