/*
 * Runs the app's start-up in one onCreate: it sets a default language, seeds the colour palettes
 * on the IO dispatcher, adds a back handler that leaves the app, runs the interstitial preload and
 * splash banner, starts a network observer for the data sync, and syncs purchases. The purchase
 * sync decides when NextStepAction runs, and openNext then chooses between the language list and
 * SplashAction kind 1. The notification extras are read first and kept in fields for the screen
 * that follows. counter and screenId are process-wide statics shared by every instance.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.banner.BannerViewModel
import app.base.BaseActivity
import app.callbacks3.ColorPreferenceInitializer
import app.callbacks3.SplashAction
import app.callbacks3.SplashActionHandler
import app.callbacks3.SplashViewModelSource
import app.clicks.ClickHandler
import app.data.PurchaseSyncCallback
import app.editor.callbacks.FragmentObserverDispatcher
import app.helpers.AdsHelper
import app.ui.NetworkStateLiveData
import app.utils.AppUtils
import app.utils.SplashAdLoader
import app.utils2.ViewUtils
import callbacks.NextStepAction
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.databinding.ActivitySplashBinding
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import purchase.PurchaseHandler
import kotlin.jvm.internal.Ref

/**
 * The launcher. It seeds the colour palettes, shows the splash banner, preloads the splash
 * interstitial, starts the data sync when online and syncs the purchase state; then the splash
 * interstitial step runs and [openNext] picks the next screen: the language list on a first start,
 * else home (or the subscription offer, SplashAction 1).
 */
class SplashActivity : BaseActivity() {

    companion object {
        /** How many times the splash was created in this process. */
        @JvmField
        var counter: Int = 0

        /** Screen id the splash's listeners read. */
        @JvmField
        var screenId: Int = 0
    }

    val TAG: String = "SplashActivity"

    /**
     * Inflated on its first read, which is the setContentView call in onCreate.
     */
    val binding: ActivitySplashBinding by lazy { ActivitySplashBinding.inflate(layoutInflater) }

    /**
     * SplashViewModelSource kinds 1, 0 and 2 supply the store, the factory and the creation extras
     * that ViewModelLazy needs; the ViewModel is created on its first read.
     */
    val adsViewModel: BannerViewModel by ViewModelLazy(
        BannerViewModel::class,
        SplashViewModelSource(this, 1) as () -> androidx.lifecycle.ViewModelStore,
        SplashViewModelSource(this, 0) as () -> androidx.lifecycle.ViewModelProvider.Factory,
        SplashViewModelSource(this, 2) as () -> androidx.lifecycle.viewmodel.CreationExtras
    )

    /**
     * SplashAction kind 0 builds the loader once, on the first read, and its result is cast to
     * SplashAdLoader.
     */
    val splashAdLoader: SplashAdLoader by lazy { SplashAction(this, 0).invoke() as SplashAdLoader }

    // Extras of a notification that opened the app through the launcher; forwarded to the next
    // screen (SplashActionHandler kinds 2-5).
    var isVideoActOpen = false
    var isHomeActOpen = false
    var isOpenSearchAct = false
    var isOpenSettingAct = false
    var isLanguageActOpen = false
    var isOpenLogoAct = false
    /**
     * Empty when the notification carried no keyword extra.
     */
    var keyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screens apply the stored language before they inflate; a first start has none yet,
        // so English stands until the language list stores the user's choice.
        if (AdsHelper.getString(AppUtils.languageKey) == null) {
            MyApplicationClass.pref[AppUtils.languageKey] = "en"
        }
        super.onCreate(savedInstanceState)
        // Counts every creation, including a recreation after a configuration change.
        counter++
        setContentView(binding.root)

        // Read before any step that can open the next screen, so the flags are set by then.
        readNotificationExtras(intent)

        // Palette seeding runs in lifecycleScope on the IO dispatcher, so it does not hold up the
        // splash, and it is cancelled if the activity is destroyed first; nothing waits for it
        // before the next screen opens.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(Dispatchers.IO, block = ColorPreferenceInitializer(this, null) as suspend CoroutineScope.() -> Unit)

        // Back leaves the app from the splash.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ClickHandler(this@SplashActivity, 19).onClick(null)
            }
        })

        // Interstitial preload and the splash banner.
        SplashAction(this, 2).invoke()

        // The start-up data sync is enqueued once the network reports itself connected.
        NetworkStateLiveData(this).observe(this, FragmentObserverDispatcher(this, 5))

        // Kept last because it can open the next screen at once, so every step above must already
        // be set up.
        syncPurchases()
    }

    override fun setupViews() {
        Log.d(TAG, "splash shown, counter=$counter")
    }

    override fun setupListeners() {
        ViewUtils.logWithTag("splash listeners ready", TAG)
    }

    private fun readNotificationExtras(intent: Intent?) {
        // A plain launcher start has no extras, which leaves every flag false and keyword empty.
        val extras = intent?.extras ?: return
        isVideoActOpen = extras.getBoolean("isVideoActOpen", false)
        isHomeActOpen = extras.getBoolean("isHomeActOpen", false)
        isOpenSearchAct = extras.getBoolean("isOpenSearchAct", false)
        isOpenSettingAct = extras.getBoolean("isOpenSettingAct", false)
        isLanguageActOpen = extras.getBoolean("isLanguageActOpen", false)
        isOpenLogoAct = extras.getBoolean("isOpenLogoAct", false)
        // A missing keyword becomes the empty string, never null.
        keyword = extras.getString("keyword") ?: ""
    }

    /**
     * RevenueCat's purchase sync: the first sync of an install moves the splash on from its callback
     * (PurchaseSyncCallback); otherwise, or without a connection, the splash moves on at once.
     */
    private fun syncPurchases() {
        // One NextStepAction is shared by every path below, so whichever path fires it moves the
        // splash on.
        val nextStep = NextStepAction(this)
        val firstSync = AdsHelper.getBoolean("isForRevalueFirstTime") == false
        // Offline, the sync is skipped entirely and RevenueCat is never configured.
        if (!AppUtils.isContextOnline(this)) {
            nextStep.invoke()
            return
        }
        // Configured only once per process, so a recreated splash reuses the existing instance.
        if (!Purchases.isConfigured) {
            Purchases.configure(PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build())
        }
        // The stored subscribe flag from the MySetting preferences is boxed in a Ref and handed to
        // the callback as a mutable holder.
        val purchased = Ref.BooleanRef()
        purchased.element = getSharedPreferences("MySetting", MODE_PRIVATE).getBoolean("subscribe", false)
        Purchases.sharedInstance.syncPurchases(
            PurchaseSyncCallback(purchased, this, nextStep, PurchaseHandler(this))
        )
        if (!firstSync) {
            nextStep.invoke()
        }
    }

    /**
     * Picks the next screen: the language list (then the intro) until the intro was finished once,
     * or a notification asked for the language screen; home (or the subscription offer) after that.
     */
    fun openNext() {
        // The step can arrive from an async callback after the user has left; a finishing or
        // destroyed activity opens nothing.
        if (isFinishing || isDestroyed) return
        // Example: on a fresh install isIntro is false, so the list opens with isFF set. After the
        // intro, isIntro is true and isLanguageActOpen is false, which gives SplashAction 1. A
        // notification that asks for the language screen opens the list without setting isFF.
        if (!AdsHelper.getBoolean("isIntro") || isLanguageActOpen) {
            // The language list shows its Next button (after 3 s) and the stored choice while
            // "isFF" is set; it clears the flag when Next leads on to the intro.
            if (!AdsHelper.getBoolean("isIntro")) MyApplicationClass.pref["isFF"] = true
            // SplashActionHandler kind 4 prepares the launch; finish removes the splash, so back
            // from the language list does not return here.
            ViewUtils.launchActivity(this, FirstLanguageAct::class.java, SplashActionHandler(this, 4))
            finish()
        } else {
            SplashAction(this, 1).invoke()
        }
    }
}
