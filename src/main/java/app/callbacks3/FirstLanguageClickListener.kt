/*
 * Acts as one callback with two modes, picked by which constructor is used; the two constructors
 * differ only in argument order. Mode 0 takes the chosen language code and stores it. It then
 * either starts the zip download after 3 seconds or shows the done button. On the first call it
 * may also swap the ad frame for a shimmer placeholder and load a native ad. Mode 1 handles the
 * continue click and saves the selected language. With flag set it shows a wait dialog and
 * preloads four native ads; otherwise it leaves the screen, either back to the caller or on to
 * MainActivity.
 */
package app.callbacks3

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ads2.NativeAdManager
import app.resources2.LayoutRes
import app.resources2.ResourceStyles
import app.utils.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import app.config.AppConfig
import app.utils2.ViewUtils
import kotlin.jvm.internal.Ref
import app.search3.ActionCallback as NativePreloadCallback
import com.brirevio.design.digital.businessadsmaker.activities.doneButton
import com.brirevio.design.digital.businessadsmaker.activities.nativeFrame
import com.brirevio.design.digital.businessadsmaker.activities.adContainer
import com.brirevio.design.digital.businessadsmaker.activities.shimmerLayout
import app.helpers.AdsHelper

/**
 * Implements a one-argument function, so an instance can be passed wherever a (Any?) -> Any
 * callback is expected; every path through invoke returns Unit.
 */
class FirstLanguageClickListener private constructor(
    private val mode: Int,
    private val activity: FirstLanguageAct,
    private val flag: Boolean
) : (Any?) -> Any {

    // Mode 0: handles the chosen language code
    constructor(activity: FirstLanguageAct, flag: Boolean) : this(0, activity, flag)

    // Mode 1: handles the click on the continue view
    constructor(flag: Boolean, activity: FirstLanguageAct) : this(1, activity, flag)

    /**
     * The argument's type depends on the mode: a String in mode 0 and a View in mode 1. Any other
     * type makes the cast throw ClassCastException.
     */
    override fun invoke(o: Any?): Any {
        when (mode) {
            0 -> {
                val str = o as String

                activity.languageCode = str
                if (flag) {
                    // With flag set, zipDownload runs 3000 ms later on the main thread; with flag
                    // clear, the done button is shown instead and nothing is downloaded here.
                    Handler(Looper.getMainLooper()).postDelayed({ activity.zipDownload() }, 3000)
                } else {
                    ViewUtils.show(activity.binding.doneButton)
                }

                if (activity.isActive) {
                    // Cleared before the ad conditions are checked. A later selection therefore
                    // skips this block even when this call loaded no ad, unless other code sets it
                    // back.
                    activity.isActive = false
                    // All five conditions must hold for an ad. The value for isFF must equal false
                    // exactly, so null or any other value skips the ad. The app must also not be
                    // purchased, the device must be online, and both the language-native and
                    // native-ads switches must be on.
                    if (AdsHelper.getValue("isFF") == false) {
                        if (!AppConfig.isPurchased) {
                            if (AppUtils.isOnline(activity)) {
                                if (AppUtils.showLanguageNative) {
                                    if (AppUtils.nativeAdsEnabled) {
                                        // The ad frame is hidden and the shimmer shown first.
                                        // native() is then posted 500 ms later on the activity's
                                        // main looper, so the placeholder is visible before
                                        // loading starts.
                                        ViewUtils.hide(activity.binding.nativeFrame as FrameLayout)
                                        ViewUtils.show(activity.binding.adContainer)
                                        ViewUtils.show(activity.binding.shimmerLayout as ShimmerFrameLayout)
                                        Handler(activity.mainLooper).postDelayed({ activity.native() }, 500)
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val view = o as View
                if (flag) {
                    ViewUtils.logDebug(activity.languageCode)
                    // Needs at least one selected item in languageList; the first selected one
                    // wins. If none is selected, the !! throws NullPointerException before
                    // anything is saved.
                    val selected = activity.languageList.firstOrNull { it.isSelected }!!
                    AppUtils.saveLanguage(activity, selected.code)
                    val dialogView = LayoutInflater.from(activity).inflate(LayoutRes.wait_preload, null)
                    // Made non-cancelable, so back presses and outside taps do not close it. It is
                    // stored in activity.waitDialog before its show and dismiss listeners are
                    // attached and before it is shown.
                    val dialog = AlertDialog.Builder(activity, ResourceStyles.CustomDialog).setView(dialogView)
                        .setCancelable(false).create()
                    activity.waitDialog = dialog
                    dialog?.setOnShowListener(DialogShowListener(activity, 0))
                    activity.waitDialog?.setOnDismissListener(DialogDismissListener(activity, 0))
                    activity.waitDialog?.show()
                    val adKeys = listOf("native_large_intro_one", "native_full_1", "native_full_2",
                        "native_large_intro_four")
                    // Shared state for the preload callbacks of all ad keys
                    val loadedCount = Ref.IntRef()
                    val size = adKeys.size
                    val finished = Ref.BooleanRef()
                    // Each key gets its own callback object. All of them receive the same counter,
                    // the same total (4 here) and the same finished flag, so progress can be
                    // judged across all four loads.
                    for (key in adKeys) {
                        NativePreloadCallback(loadedCount, size, finished, activity).let { done -> NativeAdManager.loadNativeAd(activity, key) { done(it) } }
                    }
                    return Unit
                }
                ViewUtils.logDebug(activity.languageCode)
                val selected = activity.languageList.firstOrNull { it.isSelected }!!
                AppUtils.saveLanguage(activity, selected.code)
                // The String? equals extension is case-sensitive here because ignoreCase is false.
                // A missing AppOpen extra is null, which compares false, so the else branch opens
                // MainActivity. Purchased users also go to MainActivity even when the screen was
                // opened from the splash screen.
                if (!AppConfig.isPurchased && activity.intent.getStringExtra("AppOpen").equals("SplashScreen", false)) {
                    activity.onBackPressed()
                } else {
                    ViewUtils.openActivity(activity, MainActivity::class.java, LanguageActivityHandler(activity, 3))
                }
                return Unit
            }
        }
    }
}
