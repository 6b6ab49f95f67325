/*
 * Runs a language picker that lists ten fixed languages, keeps one of them selected, and saves the
 * choice to shared preferences before sending the user on. onCreate fills languageList and hands
 * it to a MultiTypeAdapter whose click callback edits the same LanguageModel objects. The first
 * tap on a row selects it. A second tap on the selected row stores its code, sets the Arabic flag
 * and applies the locale. The Next button then routes by launch source: a splash launch goes to
 * ViewPagerOneActivity, and other launches go by the intent flags. The preference flag isFF is
 * shared across onCreate, the Next handler, onBackPressed and onDestroy, and it decides whether a
 * stored selection is restored and Next is shown.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.base.BaseActivity

import app.utils.AppUtils

import app.listeners.MultiTypeAdapter

import app.ads2.NativeAdManager

import app.config.AppConfig

import com.brirevio.design.digital.businessadsmaker.databinding.ActivityFirstLanguageBinding

import viewmodel.NativeAdViewModel

import app.utils2.applyWindowInsets
import app.utils2.gone
import app.utils2.logD
import app.utils2.logE
import app.utils2.onSingleClick
import app.utils2.screenIsTrue
import app.utils2.visible

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels

import android.graphics.RenderEffect
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.model.LanguageModel

class FirstLanguageAct : BaseActivity() {
    private val nativeAdViewModel: NativeAdViewModel by viewModels()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    val loadingDialog by lazy { AlertDialog.Builder(this).create() }

    lateinit var binding: ActivityFirstLanguageBinding

    val languageList = ArrayList<LanguageModel>()
    /**
     * Starts as "en" and changes only when an already selected row is tapped again while isActive
     * is true, so the forwarding routes under Next pass "en" unless that second tap happened.
     */
    var languageCode: String = "en"
    var keyword = ""
    /**
     * These launch flags are read from intent extras in onCreate, all defaulting to false, and
     * they pick which screen Next opens for launches that are not from the splash.
     */
    var isVideoActOpen: Boolean = false
    var isHomeActOpen: Boolean = false
    var isHomeActOpenCopy: Boolean = false
    var isOpenSearchAct: Boolean = false
    var isOpenLogoAct: Boolean = false
    var isFromNotify: Boolean = false
    /**
     * Gates the languageCode update in the click handler; it starts true.
     */
    var isActive: Boolean = true

    /** Log tag of this screen (the language ad flow logs under it). */
    val tag: String = "FirstLanguageAct"

    var dialog: AlertDialog? = null

    /** The "all categories" screen is to be opened after the language step. */
    var isAllCatActOpen: Boolean = false

    /** The wait dialog shown while the intro ads preload. */
    var waitDialog: AlertDialog? = null
    /** Whether one of this screen's dialogs is showing; a dismissed dialog clears it. */
    var dialogShown = false

    /** Shows the language screen's large native ad; on failure the ad views are hidden. */
    fun native() {
        // Uses the same ad id, layout and failure handling as the splash-launch ad call in
        // onCreate.
        NativeAdManager.showNativeAd(
            context = this,
            adViewTarget = binding.frameAd1,
            layoutId = com.brirevio.design.digital.businessadsmaker.R.layout.ads_native_large_layout_new_one,
            shimmerView = binding.shimmerViewContainer,
            adId = "language_1_1",
            onAdLoaded = {
            },
            onAdFailed = {
                hideAdViews()
            }
        )
    }

    /**
     * Left empty; all view setup and listener wiring happen in onCreate.
     */
    override fun setupViews() {

    }

    override fun setupListeners() {

    }

    var overlayView: View? = null

    /**
     * On API 31 and up, applies or clears a 20px clamp-edged blur on the content root. Below that,
     * RenderEffect does not exist, so the method shows or hides a translucent black overlay over
     * the content instead.
     */
    fun setBlurEnabled(enable: Boolean) {
        val decorView = window.decorView
        val rootView = decorView.findViewById<View>(android.R.id.content) as ViewGroup

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (enable) {
                rootView.setRenderEffect(RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.CLAMP))
            } else {
                rootView.setRenderEffect(null)
            }
        } else {
            if (enable) {
                // Pre-Android 12 fallback: dim the content with a translucent overlay
                if (overlayView == null) {
                    // The overlay is created and added only on the first enable, so repeated
                    // enables reuse one view instead of stacking overlays; later calls only toggle
                    // its visibility.
                    overlayView = View(this)
                    overlayView?.setBackgroundColor(0x66000000)
                    overlayView?.setLayoutParams(
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    rootView.addView(overlayView)
                }
                overlayView?.setVisibility(View.VISIBLE)
            } else {
                overlayView?.setVisibility(View.GONE)
            }
        }
    }
    /**
     * Hides the card, the shimmer and the ad frame together so a failed ad leaves no empty slot;
     * both ad failure callbacks call this.
     */
    fun hideAdViews() {
        binding.cardnativeid.gone()
        binding.shimmerViewContainer.gone()
        binding.frameAd1.gone()

    }

    public override fun onBackPressed() {
        // The AppOpen check uses Kotlin's null-safe String?.equals, so a missing extra counts as
        // not from the splash instead of throwing.
        logD("onBackPres: $isFromNotify ||SplashScreen:  ${intent.getStringExtra("AppOpen").equals("SplashScreen", false)}")

        // Branches run in order for splash launches. A user without a subscription goes to
        // ViewPagerOneActivity with isFF set, even when isFromNotify is true, because this branch
        // is checked first. A subscriber goes to MainActivity through the second or third branch.
        // Any other launch gets the default back behaviour.
        if (intent.getStringExtra("AppOpen").equals("SplashScreen", false) &&
            !isSubscribed()
        ) {
            logE("True From Splace screen", "JOHNDOEEEEE")
            MyApplicationClass.pref["isFF"] = true
            screenIsTrue(this@FirstLanguageAct, ViewPagerOneActivity::class.java){
                finish()
            }
            finish()
        } else if (isFromNotify && intent.getStringExtra("AppOpen").equals("SplashScreen", false)) {
            screenIsTrue(this@FirstLanguageAct, MainActivity::class.java){
                finish()
            }
            finish()
        } else if (intent.getStringExtra("AppOpen").equals("SplashScreen", false) &&
            isSubscribed()
        ) {
            logE("True From Splace screen", "JOHNDOEEEEE")
            screenIsTrue(this@FirstLanguageAct, MainActivity::class.java){
                finish()
            }
            finish()
        }
        else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including the finish after the splash Next path cleared isFF, so
        // the flag reads true again once this screen is gone.
        MyApplicationClass.pref["isFF"] = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityFirstLanguageBinding.inflate(layoutInflater)


        applyWindowInsets(this, binding.mainSettingCon, binding.vAnd15StatusBar, false)
        setContentView(binding.root)
        // Only launches carrying FROM_SETTING preload the ad here, while the show call below runs
        // only for splash launches.
        if (intent.getBooleanExtra("FROM_SETTING", false) && AppUtils.showAds && AppUtils.showNativeAds) {
            NativeAdManager.loadNativeAd(
                this,
                "language_1_1"
            ) {
            }
        }
        // Uses == on the nullable extra, so a missing AppOpen gives false; this matches the test
        // used in onBackPressed.
        val isFromSplash = intent.getStringExtra("AppOpen") == "SplashScreen"
        // Splash launches have no screen to go back to, so the back arrow is hidden and the funnel
        // step is logged.
        if (isFromSplash) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            binding.backid.gone()
            AppUtils.logFunnelEvent(this, "First_language")
            Log.d(screenName, "funnel: ============>>>>>>  First_Language")
        }
        // The ad card is visible only for non-premium, online users with both ad switches on;
        // otherwise it is hidden before any ad call.
        if (!AppConfig.isPremiumUser && AppUtils.isOnline(this) && AppUtils.showAds && AppUtils.showNativeAds) {
            binding.cardnativeid.visible()
            if (isFromSplash) {
                NativeAdManager.showNativeAd(
                    context = this,
                    adViewTarget = binding.frameAd1,
                    layoutId = com.brirevio.design.digital.businessadsmaker.R.layout.ads_native_large_layout_new_one,
                    shimmerView = binding.shimmerViewContainer,
                    adId = "language_1_1",
                    onAdLoaded = {
                    },
                    onAdFailed = {
                        hideAdViews()
                    }
                )
            }
        } else {
            binding.cardnativeid.gone()
        }
        AppUtils.trackScreen(this, "First_language")
        isOpenSearchAct = intent.getBooleanExtra("isOpenSearchAct", false)
        isVideoActOpen = intent.getBooleanExtra("isVideoActOpen", false)
        isHomeActOpen = intent.getBooleanExtra("isHomeActOpen", false)
        // Holds the same extra a second time.
        isHomeActOpenCopy = intent.getBooleanExtra("isHomeActOpen", false)
        isOpenLogoAct = intent.getBooleanExtra("isOpenLogoAct", false)
        isFromNotify = intent.getBooleanExtra("isFromNotify", false)
        // If the intent has extras but no keyword, this gives "Festival". If there are no extras
        // at all, the null result becomes the string "null" through toString.
        keyword = intent.extras?.getString("keyword", "Festival").toString()

        languageList.clear()

        // Forcing LTR keeps the list and buttons unmirrored even after the Arabic locale is
        // applied.
        binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Arabic's code is "Ar" while the others are lowercase. The Arabic-flag check in the click
        // handler ignores case, so "Ar" still sets it. Both branches below reset every isSelected,
        // so the true given to English does not decide the first selection.
        languageList.add(
            LanguageModel(
                "Arabic",
                false,
                "Ar",
                "عربي",
                "#CEE3F7",
                com.brirevio.design.digital.businessadsmaker.R.drawable.arabicicon
            )
        )
        languageList.add(
            LanguageModel(
                "English",
                true,
                "en",
                "English",
                "#DBF1DB",
                com.brirevio.design.digital.businessadsmaker.R.drawable.englishicon
            )
        )
        languageList.add(
            LanguageModel(
                "French",
                false,
                "fr",
                "Français",
                "#CFF6E6",
                com.brirevio.design.digital.businessadsmaker.R.drawable.franchicon
            )
        )
        languageList.add(
            LanguageModel(
                "German",
                false,
                "de",
                "Deutsch",
                "#F7DBD2",
                com.brirevio.design.digital.businessadsmaker.R.drawable.germanicon
            )
        )
        languageList.add(
            LanguageModel(
                "Japanese",
                false,
                "ja",
                "日本語",
                "#FDF2D2",
                com.brirevio.design.digital.businessadsmaker.R.drawable.japanicon
            )
        )
        languageList.add(
            LanguageModel(
                "Korean",
                false,
                "ko",
                "한국인",
                "#D7F0F4",
                com.brirevio.design.digital.businessadsmaker.R.drawable.korianicon
            )
        )
        languageList.add(
            LanguageModel(
                "Portuguese",
                false,
                "pt",
                "Português",
                "#E4DBDB",
                com.brirevio.design.digital.businessadsmaker.R.drawable.portugal
            )
        )
        languageList.add(
            LanguageModel(
                "Spanish",
                false,
                "es",
                "idioma español",
                "#E4DBDB",
                com.brirevio.design.digital.businessadsmaker.R.drawable.spanies
            )
        )
        languageList.add(
            LanguageModel(
                "Swedish",
                false,
                "sv",
                "svenska",
                "#E8D2FD",
                com.brirevio.design.digital.businessadsmaker.R.drawable.swedish
            )
        )
        languageList.add(
            LanguageModel(
                "Hindi",
                false,
                "hi",
                "हिन्दी",
                "#F7DBD2",
                com.brirevio.design.digital.businessadsmaker.R.drawable.indiaflagicon
            )
        )

        // When isFF is true, the stored language is reselected and Next is shown, after 3000 ms
        // for splash launches. When it is false, nothing is selected and Next stays hidden.
        if (MyApplicationClass.pref["isFF"] == true) {
            languageList.forEach { it.isSelected = false }
            if (isFromSplash) {
                Handler(Looper.getMainLooper()).postDelayed({
                    run {
                        binding.nexticon.visible()
                    }
                }, 3000)

            } else {
                binding.nexticon.visible()
            }
            // The !! throws if the preference has no string for the language key. A stored code
            // that matches no entry leaves every row unselected. The match is exact, so the stored
            // value must be "Ar" to reselect Arabic.
            languageList.find { it.code == MyApplicationClass.pref.getString(AppUtils.languageKey)!! }?.isSelected =
                true
        } else {
            languageList.forEach { it.isSelected = false }
            binding.nexticon.gone()
        }

        Log.d(
            "LanguageModel",
            MyApplicationClass.pref["isFF"].toString()
        )

        binding.backid.onSingleClick {
            onBackPressed()
        }

        // Both the splash and non-splash branches behave the same. Tapping an unselected row makes
        // it the only selected one and redraws the list. Tapping the selected row again commits
        // it. For example, tapping French once selects it, and tapping it again saves "fr", sets
        // isArabicFlag to false and applies the French locale.
        val onLanguageClick = onLanguageClick@{ item: LanguageModel?, position: Int ->
            if (item == null) return@onLanguageClick

            if (isFromSplash) {

                if (item.isSelected) {
                    // Reads languageList[position] rather than item, so position must index the
                    // same list the adapter shows.
                    MyApplicationClass.pref[AppUtils.languageKey] =
                        languageList[position].code


                    if (isActive)
                        languageCode = languageList[position].code
                    if (languageList[position].code.equals("ar", ignoreCase = true)) {
                        MyApplicationClass.pref[AppUtils.isArabicFlag] = true
                    } else {
                        MyApplicationClass.pref[AppUtils.isArabicFlag] = false
                    }

                    // The !! throws if AppUtils.get returns null for the code.
                    LocalHelper.setLocale(
                        this@FirstLanguageAct,
                        AppUtils.get(
                            this@FirstLanguageAct,
                            languageList[position].code
                        )!!
                    )

                } else {
                    item.isSelected = true
                    // Clearing every other row keeps at most one selected item, which the Next
                    // handler relies on when it uses find to pick the choice.
                    languageList.forEachIndexed { index, languageModel ->
                        if (index != position)
                            languageModel.isSelected = false
                    }
                    // notifyDataSetChanged redraws every row, because two rows change state: the
                    // new selection and the old one.
                    binding.rvlanguageid.adapter?.notifyDataSetChanged()
                }
            } else {

                if (item.isSelected) {
                    MyApplicationClass.pref[AppUtils.languageKey] =
                        languageList[position].code

                    if (isActive) {
                        languageCode = languageList[position].code
                    }
                    if (languageList[position].code.equals("ar", ignoreCase = true)) {
                        MyApplicationClass.pref[AppUtils.isArabicFlag] = true
                    } else {
                        MyApplicationClass.pref[AppUtils.isArabicFlag] = false
                    }

                    LocalHelper.setLocale(
                        this@FirstLanguageAct,
                        AppUtils.get(
                            this@FirstLanguageAct,
                            languageList[position].code
                        )!!
                    )

                } else {
                    item.isSelected = true
                    languageList.forEachIndexed { index, languageModel ->
                        if (index != position)
                            languageModel.isSelected = false
                    }
                    binding.rvlanguageid.adapter?.notifyDataSetChanged()
                }

            }

        }
        // The adapter gets the activity, the shared list and the click callback before it is
        // attached, so the first bind already has the listener.
        val adapter = MultiTypeAdapter(3)
        adapter.act = this
        adapter.items = languageList
        adapter.listener = onLanguageClick
        binding.rvlanguageid.setAdapter(adapter)

        binding.nexticon.onSingleClick {
            // For a splash launch, Next proceeds only when isFF is true and a row is selected;
            // otherwise it shows the toast.
            if (isFromSplash) {
                // isFF is cleared only after the selection check, so a press with nothing selected
                // keeps the flag and a later press can still proceed.
                if (MyApplicationClass.pref["isFF"] == true) {
                    var selectedItem = languageList.find { it.isSelected }

                    if (selectedItem == null) {
                        showGenericToast("Please select a language") // Toast with an error message
                        return@onSingleClick Unit // Exit the click listener early
                    }
                    MyApplicationClass.pref["isFF"] = false
                    // Sets the source screen to a fixed label before opening the intro pager.
                    AppUtils.sourceScreen = "Ft5"
                    val intent = Intent(this, ViewPagerOneActivity::class.java)
                    startActivity(intent)
                    finish()
                } else {
                    showGenericToast("Please select a language") // Toast with an error message
                }
            } else {

                // With several flags set, the first match wins in this order: video, search, logo,
                // notify, then home. Only the notify and home routes apply the locale here; the
                // video, search and logo routes pass languageCode as an extra.
                if (isVideoActOpen || isOpenSearchAct || isOpenLogoAct || isHomeActOpen || isFromNotify) {

                    var selectedItem = languageList.find { it.isSelected }
                    if (selectedItem == null) {
                        showGenericToast("Please select a language") // Toast with an error message
                        return@onSingleClick Unit // Exit the click listener early
                    }

                    if (isVideoActOpen) {
                        val intent =
                            Intent(
                                this@FirstLanguageAct,
                                MainActivity::class.java
                            )
                                .putExtra("languageCode", languageCode)
                                // The video categories are the Video tab of home.
                                .putExtra("isVideoOpen", true)
                        // The intent built here has no From_Screen extra, so getStringExtra
                        // returns null and sourceScreen becomes null; the search, logo and home
                        // routes do the same.
                        AppUtils.sourceScreen = intent.getStringExtra("From_Screen")
                        startActivity(
                            intent
                        )
                        finish()
                    } else if (isOpenSearchAct) {
                        val HomeScreen =
                            Intent(this@FirstLanguageAct, SearchDataActivity::class.java)
                                .putExtra("languageCode", languageCode)
                        AppUtils.sourceScreen = HomeScreen.getStringExtra("From_Screen")
                        startActivity(HomeScreen)
                        finish()
                    } else if (isOpenLogoAct) {
                        val logoIntent =
                            Intent(this@FirstLanguageAct, LogoDetailAct::class.java)
                                .putExtra("languageCode", languageCode)
                        AppUtils.sourceScreen = logoIntent.getStringExtra("From_Screen")

                        startActivity(logoIntent)
                        finish()
                    } else if (isFromNotify) {
                        // Uses languageCode, which stays "en" unless the selected row was tapped a
                        // second time, not the code of the selected row.
                        LocalHelper.setLocale(
                            this@FirstLanguageAct,
                            AppUtils.get(this, languageCode)!!
                        )

                        screenIsTrue(this@FirstLanguageAct, MainActivity::class.java){
                            finish()
                        }

                    } else {
                        // Reached only when isHomeActOpen is the sole forward flag set.
                        LocalHelper.setLocale(
                            this@FirstLanguageAct,
                            AppUtils.get(this, languageCode)!!
                        )

                        val intent = Intent(this@FirstLanguageAct, MainActivity::class.java)
                        AppUtils.sourceScreen = intent.getStringExtra("From_Screen")
                        startActivity(intent)
                        finish()
                    }
                } else {
                    // With no forward flag, the locale comes straight from the selected row's
                    // code. Then onBackPressed falls through to the default back behaviour,
                    // because this launch is not from the splash.
                    var selectedItem = languageList.find { it.isSelected }
                    if (selectedItem == null) {
                        showGenericToast("Please select a language") // Toast with an error message
                        return@onSingleClick Unit // Exit the click listener early
                    }

                    LocalHelper.setLocale(
                        this@FirstLanguageAct,
                        AppUtils.get(this, selectedItem.code)!!
                    )
                    onBackPressed()
                }
            }
        }
    }


    /** A short toast on this screen. */
    fun showGenericToast(message: String) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val zeroValue = 0
    }

    /**
     * Starts the background data sync (the font pack zip) after a language is chosen, under the same
     * work tag as the splash's sync.
     */
    fun zipDownload() {
        // WorkManager.enqueue adds a new request each call rather than replacing one, so repeated
        // calls queue several sync jobs under the same tag.
        val request = androidx.work.OneTimeWorkRequest.Builder(
            com.brirevio.design.digital.businessadsmaker.data.task.MainDataSyncWorker::class.java
        ).addTag(MyApplicationClass.syncWorkTag).build()
        androidx.work.WorkManager.getInstance(this).enqueue(request)
    }
}

/* The language screen's views under the names its click handlers (app/callbacks3) use. */
val ActivityFirstLanguageBinding.doneButton: View
    get() = nexticon
/**
 * nativeFrame and frameOne are two names for the same frameAd1 view, and shimmerLayout and
 * shimmerContainer below both return shimmerViewContainer.
 */
val ActivityFirstLanguageBinding.nativeFrame: android.widget.FrameLayout
    get() = frameAd1
val ActivityFirstLanguageBinding.frameOne: android.widget.FrameLayout
    get() = frameAd1
val ActivityFirstLanguageBinding.adContainer: View
    get() = cardnativeid
val ActivityFirstLanguageBinding.shimmerLayout: com.facebook.shimmer.ShimmerFrameLayout
    get() = shimmerViewContainer
val ActivityFirstLanguageBinding.shimmerContainer: com.facebook.shimmer.ShimmerFrameLayout
    get() = shimmerViewContainer
