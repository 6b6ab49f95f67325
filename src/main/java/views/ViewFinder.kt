/*
 * Static helpers that Java can call through @JvmStatic. The interstitial path loads an ad with
 * InterstitialAd.load and shows it as soon as it loads. It hands control back through runNext when
 * the ad is dismissed, when it fails to show or when it fails to load. The rewarded path has one
 * outcome only: just the earned-reward listener runs the caller's step. Next steps are typed Any
 * so callers can pass Runnables or Kotlin lambdas, and runNext picks how to call each one. The two
 * permission helpers share one API-level choice of the gallery permission.
 */
package views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * View lookups for the hand-written view bindings (findChildViewById is ViewBindings'), plus the
 * small screen helpers the same callers use: the interstitial shown before a save or an opening
 * screen, the rewarded ad that unlocks an item, dp conversion and the gallery permission.
 */
object ViewFinder {

    private const val TAG = "ViewFinder"

    /** Request code of the gallery permission request. */
    const val PERMISSION_REQUEST_CODE: Int = 1001

    /** The descendant of rootView with the given id, or null; rootView itself is searched too. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /**
     * The same lookup as findChildViewById, returning a plain View for callers that need no typed
     * result.
     */
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun findOptional(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    /**
     * Uses the system display density, not an activity's own. At density 2.75, 10 dp gives 27.5,
     * which toInt truncates to 27.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    // ---- Interstitial before the next step ----

    /**
     * Loads the interstitial of adUnit and shows it; next runs when the ad is closed, or right
     * away when no ad fills. message is what the screen says while the ad loads.
     */
    @JvmStatic
    fun showTwoInterDynamic(adUnit: Any?, activity: Activity, message: String, next: Any) = showAd(adUnit, activity, message, next)

    @JvmStatic
    fun showAd(adUnit: Any?, activity: Activity, message: String, next: Any) {
        // In this method message reaches only the debug log.
        Log.d(TAG, "showAd: $message")
        // An ad unit that is not a String is turned into its toString text; a null ad unit becomes
        // the text "null".
        val adUnitId = adUnit as? String ?: adUnit.toString()
        // Loading finishes later, and the caller's next step waits until one of the callbacks
        // below runs.
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // The callback is set before show, so both a dismissal and a failure to show reach
                // runNext.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        runNext(next)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        runNext(next)
                    }
                }
                ad.show(activity)
            }

            // No fill, or any other load error, skips the ad and runs next at once.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                runNext(next)
            }
        })
    }

    /**
     * show and the four names after it call showAd with the same arguments and behave just like
     * it.
     */
    @JvmStatic
    fun show(adUnit: Any?, activity: Activity, message: String, next: Any) = showAd(adUnit, activity, message, next)

    @JvmStatic
    fun showAdThen(adUnit: Any?, activity: Activity, message: String, next: Any) = showAd(adUnit, activity, message, next)

    @JvmStatic
    fun showAdThenRun(adUnit: Any?, activity: Activity, message: String, next: Any) = showAd(adUnit, activity, message, next)

    @JvmStatic
    fun showInterstitial(adUnit: Any?, activity: Activity, message: String, next: Any) = showAd(adUnit, activity, message, next)

    @JvmStatic
    fun showAdWithProgress(adUnit: Any?, activity: Activity, message: String, next: Any) = showAd(adUnit, activity, message, next)

    /** Shows the ready interstitial of the app, then runs next. */
    @JvmStatic
    fun launch(activity: Activity, next: Any) = showAd("", activity, "", next)

    // ---- Rewarded ad ----

    /** onRewarded runs only when the user earned the reward; without a filled ad nothing is unlocked. */
    @JvmStatic
    fun showRewardAd(activity: Activity, onRewarded: Any) {
        // The lambda passed to show is the earned-reward listener, so an ad closed before the
        // reward is earned never runs onRewarded.
        RewardedAd.load(activity, "", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                ad.show(activity) { runNext(onRewarded) }
            }

            // A failed load only logs: onRewarded is dropped and the caller gets no callback.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(TAG, "rewarded ad not available: " + loadAdError.message)
            }
        })
    }

    /**
     * An alias of showRewardAd.
     */
    @JvmStatic
    fun showRewardedAd(activity: Activity, onRewarded: Any) = showRewardAd(activity, onRewarded)

    /** Runs a next step given as a Runnable or a Kotlin function (called without a value). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun runNext(next: Any) {
        // Runnable is checked first, so an object that is both a Runnable and a function runs as a
        // Runnable. A one-argument function is called with null, so its parameter must accept
        // null. Anything else only logs a warning and the step is skipped.
        when (next) {
            is Runnable -> next.run()
            is Function0<*> -> next.invoke()
            is Function1<*, *> -> (next as (Any?) -> Any?).invoke(null)
            else -> Log.w(TAG, "no way to run " + next.javaClass.name)
        }
    }

    // ---- Screen set-up and the gallery permission ----

    /** The screen draws under light system bars with dark icons. */
    @JvmStatic
    fun setupActivity(activity: Activity) {
        // The insets controller sets how the system bars draw; light appearance gives dark icons
        // for light bar backgrounds.
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    }

    /**
     * From API 33 (TIRAMISU) reading images needs READ_MEDIA_IMAGES; older versions use
     * READ_EXTERNAL_STORAGE.
     */
    private fun galleryPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmStatic
    fun hasPermission(context: Context): Boolean = galleryPermissions().all {
        // The array holds one permission, so all is true only when that one is granted.
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun requestPermission(activity: Activity) {
        // The answer comes back to the activity's onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE, where hasPermission can be checked again.
        ActivityCompat.requestPermissions(activity, galleryPermissions(), PERMISSION_REQUEST_CODE)
    }
}
