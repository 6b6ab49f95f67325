/*
 * Fills a navigation Bundle with the language screen's state, or reacts to an ad-load result, with
 * the behaviour chosen by the index fixed at construction. Indices 0 to 4 treat the argument as a
 * Bundle and copy the same flags and keyword from FirstLanguageAct into it; they differ only in
 * how isFromNotify is set. Index 5 treats the argument as a Boolean and either shows the native ad
 * in frameOne or posts a delayed task. Every branch casts the argument with as, so an argument of
 * the wrong type or null throws instead of being ignored.
 */
package app.callbacks3

import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout
import app.provider.ServiceFactory
import app.resources2.LayoutRes
import app.ads2.NativeAdManager
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.frameOne
import com.brirevio.design.digital.businessadsmaker.activities.shimmerContainer

/**
 * index selects one branch for every call on this instance. The parameter is Any? because
 * different branches expect different argument types.
 */
class LanguageActivityHandler(private val activity: FirstLanguageAct, private val index: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any index outside 0..5 ignores p1 and only calls onBackPressed.
        when (index) {
            0 -> {
                // The bundle is filled in place and nothing is returned, so the caller must go on
                // to use the same Bundle object it passed in.
                val bundle = p1 as Bundle
                bundle.putString("AppOpen", "SplashScreen")
                bundle.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                bundle.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                bundle.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                bundle.putBoolean("isAllCatActOpen", activity.isAllCatActOpen)
                bundle.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                bundle.putString("keyword", activity.keyword)
                // Only case 0 does this, and it writes to the activity's own intent rather than
                // into the bundle being filled.
                activity.intent.putExtra(AppUtils.sourceScreen, "Language")
                // Case 0 is the only branch that stores a fixed false here.
                bundle.putBoolean("isFromNotify", false)
            }

            1 -> {
                val bundle = p1 as Bundle
                bundle.putString("AppOpen", "SplashScreen")
                bundle.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                bundle.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                bundle.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                bundle.putBoolean("isAllCatActOpen", activity.isAllCatActOpen)
                bundle.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                bundle.putString("keyword", activity.keyword)
                // Cases 1, 3 and 4 hard-code true, so their bundles are identical apart from who
                // calls them.
                bundle.putBoolean("isFromNotify", true)
            }

            2 -> {
                val bundle = p1 as Bundle
                bundle.putString("AppOpen", "SplashScreen")
                bundle.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                bundle.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                bundle.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                bundle.putBoolean("isAllCatActOpen", activity.isAllCatActOpen)
                bundle.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                bundle.putString("keyword", activity.keyword)
                // Case 2 forwards the activity's current isFromNotify value instead of a constant.
                bundle.putBoolean("isFromNotify", activity.isFromNotify)
            }

            3 -> {
                val bundle = p1 as Bundle
                bundle.putString("AppOpen", "SplashScreen")
                bundle.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                bundle.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                bundle.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                bundle.putBoolean("isAllCatActOpen", activity.isAllCatActOpen)
                bundle.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                bundle.putString("keyword", activity.keyword)
                bundle.putBoolean("isFromNotify", true)
            }

            4 -> {
                val bundle = p1 as Bundle
                bundle.putString("AppOpen", "SplashScreen")
                bundle.putBoolean("isVideoActOpen", activity.isVideoActOpen)
                bundle.putBoolean("isOpenSearchAct", activity.isOpenSearchAct)
                bundle.putBoolean("isHomeActOpen", activity.isHomeActOpen)
                bundle.putBoolean("isAllCatActOpen", activity.isAllCatActOpen)
                bundle.putBoolean("isOpenLogoAct", activity.isOpenLogoAct)
                bundle.putString("keyword", activity.keyword)
                bundle.putBoolean("isFromNotify", true)
            }

            // p1 must be a Boolean here. For true, the large native layout is shown in frameOne
            // with the shimmer container and the "language_1_1" tag. For false,
            // StickerDeleteListener is posted on the shimmer container to run after 7000 ms (7 s).
            5 -> if (p1 as Boolean) {
                NativeAdManager.showNativeAd(
                    activity,
                    activity.binding.frameOne as FrameLayout,
                    LayoutRes.ads_native_large_layout_new_one,
                    activity.binding.shimmerContainer as ShimmerFrameLayout,
                    "language_1_1",
                    ServiceFactory(21),
                    GestureListener(activity, 0)
                )
            } else activity.binding.shimmerContainer.postDelayed(
                StickerDeleteListener(activity, 0),
                7000
            )

            else -> activity.onBackPressed()
        }
    }
}
