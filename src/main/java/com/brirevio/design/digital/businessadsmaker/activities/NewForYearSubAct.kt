/*
 * Runs a subscription paywall screen. onCreate reads the launch extras, fills localized two-colour
 * feature labels, attaches click handlers to the plan cards and toggles, and starts an
 * auto-advancing banner pager. Plan data comes in through SubscriptionLauncher.plansLiveData: an
 * observer is registered on it, a list cached in shared preferences is posted first, and
 * RevenueCat offerings are requested when Purchases is configured. applyBillingProducts turns a
 * product list and currency text into card visibility, selection, prices and discount labels.
 * updateNewUiBadgeText reads PlanManager.plans on its own to label the weekly and annual badges
 * with trial lengths. On back, flags taken from the launching intent decide which screen opens
 * next when the screen came from the splash flow.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import app.measurement.DataCodecs
import app.subscription.SubscriptionSlideAdapter
import app.editor.callbacks.FunctionAdapter
import app.utils.AppUtils
import app.utils.LogUtils
import app.base.BaseActivity
import app.helpers.AdsHelper
import com.google.gson.Gson
import com.revenuecat.purchases.PackageType
import app.utils2.ViewUtils
import app.ui.editor.RestoreScreenBinding
import utils.ToastUtils
import app.callbacks2.ListenerAdapter
import app.resources2.DrawableIds
import app.resources2.StringIds
import billing.BillingProduct
import billing.FreeTrial
import app.billing.BillingPeriod
import app.billing.PlanManager
import app.billing.OfferingsReceiver
import com.revenuecat.purchases.Purchases
import app.billing.SubscriptionLauncher
import app.config.AppConfig
import settings.FeatureFlags
import app.callbacks3.BillingProductObserver
import app.callbacks3.NewForYearClickListener
import app.callbacks3.PagerPageListener
import app.callbacks3.SubscriptionClickHandler
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

class NewForYearSubAct : BaseActivity() {
    /**
     * Recomputed at the start of each updateNewUiBadgeText call from whether toggleOff is visible.
     */
    var isToggleOn: Boolean = false
    /**
     * Like the private open flags further down, these are filled from the launching intent's
     * boolean extras in onCreate, and onBackPressed reads them to pick the next screen.
     */
    var isOpenSettingAct: Boolean = false
    var isAllCatActOpen: Boolean = false
    /**
     * True only when the AppOpen extra is exactly SplashScreen; it decides between the routing
     * branch and the plain delayed finish in onBackPressed.
     */
    var isFromSplash: Boolean = false
    lateinit var bind: RestoreScreenBinding
    /** The screen's views, as the subscription click handlers read them. */
    val binding: RestoreScreenBinding get() = bind
    /**
     * This class assigns WEEK, MONTH, SIX_MONTH or LIFETIME here; onCreate starts it at WEEK and
     * applyBillingProducts overwrites it every time products arrive.
     */
    var selectedPlan: String = "WEEK"
    /**
     * Within this class it is only read, in updateNewUiBadgeText's debug log.
     */
    var defaultPlan: String = "WEEK"
    /**
     * Receives six drawable ids in onCreate, and they are appended again on every onCreate.
     */
    private val bannerImages = ArrayList<Int>()
    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    /**
     * Builds badge text from a trial's length and unit. A null trial, a null period, or a period
     * of zero or less yields the free_trial_badge string. The unit is found by substring search on
     * the trimmed, upper-cased timeType, checking DAY, WEEK, MONTH, YEAR in that order and falling
     * back to DAY. It gets a plural S unless the period is 1. Example: period 3 with timeType "
     * day" gives "3 DAYS FREE TRIAL", and period 1 with "Week" gives "1 WEEK FREE TRIAL".
     */
    fun getTrialBadgeText(trial: FreeTrial?): String {
        val period = trial?.period ?: return getString(StringIds.free_trial_badge)
        if (period <= 0) return getString(StringIds.free_trial_badge)
        val type = trial.timeType.trim().uppercase()
        val unit = when {
            type.contains("DAY") -> "DAY"
            type.contains("WEEK") -> "WEEK"
            type.contains("MONTH") -> "MONTH"
            type.contains("YEAR") -> "YEAR"
            else -> "DAY"
        }
        val periodText = if (period == 1) unit else "${unit}S"
        return "$period $periodText FREE TRIAL"
    }

    /**
     * Resets both badges to their default strings first, so a badge keeps its default when no
     * trial is found, then overwrites them from PlanManager.plans. It reads whatever list
     * PlanManager holds at the moment of the call.
     */
    fun updateNewUiBadgeText() {
        bind.weeklyBadge.setText(getString(StringIds.most_popular))
        bind.annualBadge.setText(getString(StringIds.best_value_deal))

        // The toggle state comes from which toggle view is visible, not from a stored flag.
        isToggleOn = bind.toggleOff.visibility == View.VISIBLE
        LogUtils.logDebug(
            "NewForYearSubActTrial",
            "updateNewUiBadgeText: selectedPlan=$defaultPlan, toggleOn=$isToggleOn"
        )

        // With the toggle on the weekly plan with a trial is used, otherwise the one without
        val currentPlan = if (isToggleOn) {
            PlanManager.plans.firstOrNull { it.packageType == PackageType.WEEKLY && it.freeTrial.period != null }
        } else {
            PlanManager.plans.firstOrNull { it.packageType == PackageType.WEEKLY && it.freeTrial.period == null }
        }
        // With no matching plan, currentPlan is null, so trial is null and the else branch leaves
        // the default weekly badge.
        val trial = currentPlan?.freeTrial
        LogUtils.logDebug(
            "NewForYearSubActTrial",
            "weeklyPlan: found=${currentPlan != null}, trialPeriod=${trial?.period}, trialType=${trial?.timeType}"
        )
        // A trial counts as present only when its period is non-null; getTrialBadgeText still
        // falls back to the generic string if that period is zero or less.
        if (trial?.period != null) {
            bind.weeklyBadge.setText(getTrialBadgeText(trial))
            // trialEnabledLabel is written only when a trial is found; otherwise it keeps whatever
            // text it already had.
            bind.trialEnabledLabel.setText(getString(StringIds.free_trial_enabled))
            LogUtils.logDebug(
                "NewForYearSubActTrial",
                "weekly free trial badge applied='${bind.weeklyBadge.text}'"
            )
        } else {
            LogUtils.logDebug("NewForYearSubActTrial", "weekly free trial not available")
        }

        val annualPlan = PlanManager.plans.firstOrNull {
            it.packageType == PackageType.ANNUAL && it.freeTrial.period == null
        }
        LogUtils.logDebug(
            "NewForYearSubActTrial",
            "annualPlan: found=${annualPlan != null}, trialPeriod=${annualPlan?.freeTrial?.period}, trialType=${annualPlan?.freeTrial?.timeType}"
        )
        if (annualPlan?.freeTrial?.period != null) {
            bind.annualBadge.setText(getTrialBadgeText(annualPlan.freeTrial))
            bind.trialEnabledLabel.setText(getString(StringIds.free_trial_enabled))
            LogUtils.logDebug(
                "NewForYearSubActTrial",
                "annual free trial badge applied='${bind.annualBadge.text}'"
            )
        } else {
            LogUtils.logDebug("NewForYearSubActTrial", "annual free trial not available")
        }
    }

    /**
     * Search term handed to SearchDataActivity when onBackPressed routes there; onCreate sets it
     * from the keyword extra.
     */
    private var keyword: String = ""
    val autoScrollDelayMs = 2000L
    /**
     * Bound to the main looper, so the posted runnable changes the pager on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Advances one page per run and does not re-post itself.
     */
    private val autoScrollRunnable = Runnable {
        // Moves the slider to the next page
        bind.pager.currentItem = bind.pager.currentItem + 1
    }

    /**
     * Clears the ActivityOpen and premiumNewDialogFirstTimeNew flags in MySetting with commit,
     * which writes synchronously, and then leaves the screen. From the splash flow, the first true
     * flag in the order video, search, language, setting, all-categories, logo picks the next
     * screen, and with none set MainActivity opens. Otherwise the screen finishes 200 ms later.
     */
    @Suppress("NAME_SHADOWING")
    override fun onBackPressed() {
        ViewUtils.log("Old Screen Is From Splace: $isFromSplash")
        if (isFromSplash) {
            getSharedPreferences("MySetting", MODE_PRIVATE).edit().apply {
                putBoolean("ActivityOpen", false)
                commit()
            }
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            simpleDateFormat.format(Date())

            getSharedPreferences("MySetting", MODE_PRIVATE).edit().apply {
                putBoolean("premiumNewDialogFirstTimeNew", false)
                commit()
            }

            if (isFromSplash) {
                when {
                    // Branches are tried top to bottom. If the intent set several flags, for
                    // example both isOpenSearchAct and isOpenLogoAct, only the search screen
                    // opens.
                    isVideoActOpen -> {
                        // Each branch starts its target and then finishes this screen, so going
                        // back from the target does not return here.
                        val intent = Intent(this, MainActivity::class.java)

                        val bundle = Bundle()
                        bundle.putBoolean("isVideoOpen", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        finish()

                    }

                    isOpenSearchAct -> {
                        val intent = Intent(this, SearchDataActivity::class.java)

                        val bundle = Bundle()
                        // Every routed screen except MainActivity gets isFromNotify=true; search,
                        // language, setting and logo also get AppOpen=SplashScreen, and search
                        // also gets the keyword captured in onCreate.
                        bundle.putString("keyword", keyword)
                        bundle.putBoolean("isFromNotify", true)
                        bundle.putString("AppOpen", "SplashScreen")
                        intent.putExtras(bundle)
                        startActivity(intent)
                        finish()
                    }

                    isLanguageActOpen -> {
                        val intent = Intent(this, FirstLanguageAct::class.java)

                        val bundle = Bundle()
                        bundle.putBoolean("isFromNotify", true)
                        bundle.putString("AppOpen", "SplashScreen")
                        intent.putExtras(bundle)
                        startActivity(intent)
                        finish()
                    }

                    isOpenSettingAct -> {
                        val intent = Intent(this, SettingActivity::class.java)

                        val bundle = Bundle()
                        bundle.putBoolean("isFromNotify", true)
                        bundle.putString("AppOpen", "SplashScreen")
                        intent.putExtras(bundle)
                        startActivity(intent)
                        finish()
                    }

                    // Only finishes, which returns to whatever activity sits beneath this one in
                    // the task.
                    isAllCatActOpen -> {
                        finish()
                    }

                    isOpenLogoAct -> {
                        val intent = Intent(this, LogoDetailAct::class.java)

                        val bundle = Bundle()
                        bundle.putBoolean("isFromNotify", true)
                        bundle.putString("AppOpen", "SplashScreen")
                        intent.putExtras(bundle)
                        startActivity(intent)
                        finish()
                    }

                    else -> {
                        // With direct navigation, the ViewUtils helper opens MainActivity with no
                        // extras. Otherwise MainActivity gets FromSplashScreen=true and the
                        // transition animation is turned off.
                        if (AppConfig.isDirectNavigation) {
                            ViewUtils.startActivityClass(this@NewForYearSubAct, MainActivity::class.java, null)
                        } else {
                            val intent =
                                Intent(
                                    this@NewForYearSubAct,
                                    MainActivity::class.java
                                )
                            intent.putExtra("FromSplashScreen", true)
                            startActivity(intent)
                            overridePendingTransition(0, 0)
                            finish()
                        }

                        finish()
                    }
                }
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    finish()
                }, 200)
            }
        } else {
            getSharedPreferences("MySetting", MODE_PRIVATE).edit().apply {
                putBoolean("ActivityOpen", false)
                commit()
            }
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            simpleDateFormat.format(Date())

            getSharedPreferences("MySetting", MODE_PRIVATE).edit().apply {
                putBoolean("premiumNewDialogFirstTimeNew", false)
                commit()
            }

            if (isFromSplash) {
                overridePendingTransition(0, 0)
                val intent = Intent(this@NewForYearSubAct, MainActivity::class.java)
                intent.putExtra("FromSplashScreen", true)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    finish()
                }, 200)
            }
        }
        // Runs after every branch above, including those that only post a delayed finish, so
        // observers of adCloseEvent see true before the screen actually closes in those cases.
        ViewUtils.logEvent("Ad Close in NewYearAct", "SUBSCRIPA")
        AppUtils.adCloseEvent.value.value = true
    }

    private var isVideoActOpen = false
    private var isOpenLogoAct = false
    private var isOpenSearchAct = false
    private var isLanguageActOpen = false
    var pendingRequestCount = 0

    override fun onStart() {
        super.onStart()
        // Posting here and removing in onStop keeps the banner advance from firing while the
        // screen is not visible.
        mainHandler.postDelayed(autoScrollRunnable, autoScrollDelayMs)
    }

    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * Order matters. bind is inflated before any view access and before setContentView, the plans
     * observer is registered before the cached list is posted, and updateNewUiBadgeText runs last,
     * once every view and handler is in place.
     */
    @SuppressLint("SetTextI18n", "SourceLockedOrientationActivity", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = RestoreScreenBinding.inflate(layoutInflater)
        AppUtils.logScreenVisitIfFirstTime(this, "First_subscription")
        ViewUtils.applyEdgeInsets(this@NewForYearSubAct, bind.mainSettingCon, bind.bottomInset, true)
        setContentView(bind.root)

        // Makes the first-screen analytics event fire once: a false read logs it and stores true.
        // Because the comparison is against false, a stored true or a null read skips the event.
        if (AdsHelper.readPref("isFirstPermium") == false) {
            AdsHelper.savePref("isFirstPermium", true)
            AppUtils.logFirebaseEvent(this, "First_subscriptionscreen")
            Log.d("TAG", "funnel: ============>>>>>>  First_SubscriptionScreen")
        }

        // Maps the isFromNew extra, which names the entry point, to a Purchased_ analytics event;
        // a missing or unlisted value logs nothing.
        val from = intent.getStringExtra("isFromNew")
        when (from) {
            "isHome" -> AppUtils.logFirebaseEvent(this, "Purchased_home")
            "isSetting" -> AppUtils.logFirebaseEvent(this, "Purchased_setting")
            "isImageAdapter" -> AppUtils.logFirebaseEvent(this, "Purchased_image")
            "isRVLogo" -> AppUtils.logFirebaseEvent(this, "Purchased_rvlogo")
            "isSizedialog" -> AppUtils.logFirebaseEvent(this, "Purchased_sizedialog")
            "isQuerysearchAdapter" -> AppUtils.logFirebaseEvent(this, "Purchased_querysearch")
            "isSplashNew" -> AppUtils.logFirebaseEvent(this, "Purchased_splash")
            "isOnboarding" -> AppUtils.logFirebaseEvent(this, "Purchased_onboarding")
            "isGraphicSearch" -> AppUtils.logFirebaseEvent(this, "Purchased_graphicsearch")
            "isStories" -> AppUtils.logFirebaseEvent(this, "Purchased_stories")
            "isVideoStory" -> AppUtils.logFirebaseEvent(this, "Purchased_videostory")
            "isRecentArtFragment" -> AppUtils.logFirebaseEvent(this, "Purchased_recentart")
            "isRecentAutoCropFrafment" -> AppUtils.logFirebaseEvent(this, "Purchased_recentautocrop")
            "isCustomColorFrafment" -> AppUtils.logFirebaseEvent(this, "Purchased_customcolor")
            "isTextStyleFragment" -> AppUtils.logFirebaseEvent(this, "Purchased_textstyle")
            "isMainSearchAdapter" -> AppUtils.logFirebaseEvent(this, "Purchased_mainsearch")
            "isFramesAdapter" -> AppUtils.logFirebaseEvent(this, "Purchased_frames")
            "isShapeFragment" -> AppUtils.logFirebaseEvent(this, "Purchased_shape")
            "isStoreActivity" -> AppUtils.logFirebaseEvent(this, "Purchased_store")
            "isPlaceholderFragment" -> AppUtils.logFirebaseEvent(this, "Purchased_placeholder")
        }

        // A listener is created only when none is set, so an existing FeatureFlags.adListener from
        // another screen is kept.
        if (FeatureFlags.adListener == null) {
            FeatureFlags.adListener = ListenerAdapter(this, 7)
        }

        isVideoActOpen = intent.getBooleanExtra("isVideoActOpen", false)
        val isHomeActOpen = intent.getBooleanExtra("isHomeActOpen", false)
        isOpenSearchAct = intent.getBooleanExtra("isOpenSearchAct", false)
        isOpenSettingAct = intent.getBooleanExtra("isOpenSettingAct", false)
        isLanguageActOpen = intent.getBooleanExtra("isLanguageActOpen", false)
        isAllCatActOpen = intent.getBooleanExtra("isAllCatActOpen", false)
        isOpenLogoAct = intent.getBooleanExtra("isOpenLogoAct", false)
        val isFromNotify = intent.getBooleanExtra("isFromNotify", false)
        // When extras exist but keyword is absent, the default Festival is used. When the intent
        // has no extras at all, toString turns the null into the text null.
        keyword = intent.extras?.getString("keyword", "Festival").toString()
        // Kotlin's null-safe String?.equals returns false for a missing extra, and
        // ignoreCase=false requires exact case, so only SplashScreen sets the flag.
        isFromSplash = if (intent.getStringExtra("AppOpen").equals("SplashScreen", ignoreCase = false))
            true
        else
            false

        // Shows a toast only; setup carries on offline, and the cached plans can still fill the
        // cards.
        if (!AppUtils.isContextOnline(this)) {
            ToastUtils.showToast(this, "Internet is required!")
        }

        // The cached version key picks one of two feature layouts: ver_1 shows featureLayoutA, and
        // any other value shows featureLayoutB.
        if (AppUtils.cacheVersionKey == "ver_1") {
            ViewUtils.showView(bind.featureLayoutA)
            ViewUtils.hideView(bind.featureLayoutB)
            Log.d(screenName, "onCreate: =============>>>>>> 1")
        } else {
            ViewUtils.hideView(bind.featureLayoutA)
            ViewUtils.showView(bind.featureLayoutB)
            Log.d(screenName, "onCreate: =============>>>>>> 2")

        }
        val exclusive = getString(StringIds.exclusive)
        // The stored language code must exist, because !! throws if it is null. Matching is
        // case-sensitive, so the Arabic entry matches only Ar, and unlisted codes fall back to
        // English.
        val btName = AdsHelper.readStringPref(AppUtils.cacheLanguageKey)!!
        val benoftsString = when (btName) {
            "Ar" -> "الفوائد!"
            "en" -> "Benefits!"
            "pt" -> "Benefícios!"
            "hi" -> "लाभ!"
            "ko" -> "혜택!"
            "ja" -> "特典！"
            "fr" -> "Avantages !"
            "sv" -> "Förmåner!"
            else -> "Benefits!"
        }
        val text =
            "<b><font color='#000000'>$exclusive</font></font> <font color='#FC5860'> $benoftsString</b>"
        // Html.fromHtml turns the font tags into coloured spans, so the label reads as one bold
        // line in two colours.
        val result = Html.fromHtml(text)
        bind.exclusiveText.text = result

        val text2 =
            "<b><font color='#8F4DFF'>" + getString(StringIds.pro_templates) + " </font> <font color='#000000'> " + getString(
                StringIds.collection
            ) + "</font></b>"
        val result2 = Html.fromHtml(text2)
        bind.proTemplatesText.text = result2

        val text3 =
            "<b><font color='#000000'>" + getString(StringIds.remove) + "</font> <font color='#0AA86E'> " + getString(
                StringIds.watermark
            ) + "</font></b>"
        val result3 = Html.fromHtml(text3)
        bind.removeWatermarkText.text = result3

        val text6 =
            "<b><font color='#000000'>" + getString(StringIds.exportin) + " </font> <font color='#043BFF'>" + getString(
                StringIds.allformats
            ) + "</font></b>"
        val result6 = Html.fromHtml(text6)
        bind.exportFormatsText.text = result6

        // Used For MultiLanguage
        val text7 = "<b><font color='#FF4370'>${getString(StringIds.premium)}</font> <font color='#000000'>${getString(StringIds.fonts)}</font></b>"
        val text8 = "<b><font color='#000000'>${getString(StringIds.custom)}</font> <font color='#DB51FF'>${getString(StringIds.dimensions)}</font></b>"
        // Both labels are filled in one loop over view-to-markup pairs; each view gets only its
        // own markup, so order does not matter.
        for ((textView, html) in mapOf(bind.premiumFontsText to text7, bind.customDimensionsText to text8)) {
            textView.setText(Html.fromHtml(html))
        }

        bannerImages.addAll(
            listOf(
                DrawableIds.layer_one,
                DrawableIds.layer_two,
                DrawableIds.layer_three,
                DrawableIds.layer_four,
                DrawableIds.layer_five,
                DrawableIds.layer_six
            )
        )
        val slideAdapter = SubscriptionSlideAdapter(this@NewForYearSubAct)
        bind.pager.apply {
            adapter = slideAdapter
            setScrollDurationFactor(4.0)
            // An R8-renamed pager call, w(DataCodecs()), stood here; its target is lost (see README).

            addOnPageChangeListener(PagerPageListener(this@NewForYearSubAct, 0))
        }

        val scaleAnimation =
            ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.75f, Animation.RELATIVE_TO_SELF, 0.75f)
        scaleAnimation.duration = 1000
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE

        val scaleAnimation2 =
            ScaleAnimation(1.25f, 1.0f, 1.25f, 1.0f, Animation.RELATIVE_TO_SELF, 0.75f, Animation.RELATIVE_TO_SELF, 0.75f)
        scaleAnimation2.duration = 2000
        scaleAnimation2.repeatCount = Animation.INFINITE
        scaleAnimation2.repeatMode = Animation.REVERSE

        val scaleAnimationSet = AnimationSet(true).apply {
            addAnimation(scaleAnimation)
            addAnimation(scaleAnimation2)
        }
        ViewUtils.setClickListener(bind.closeButton, NewForYearClickListener(this@NewForYearSubAct, 2))
        ViewUtils.hideView(bind.adPlaceholder)

        ViewUtils.setClickListener(bind.restoreButton, SubscriptionClickHandler(this@NewForYearSubAct, bind, 4))
        bind.scrollView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Initial look: the weekly card is highlighted and the six-month and monthly cards are
        // unselected, matching selectedPlan = WEEK below. applyBillingProducts may move the
        // highlight later.
        bind.defaultCard.setBackgroundResource(DrawableIds.defaultbgyear)
        bind.weeklyCard.setBackgroundResource(DrawableIds.bgyearblue)
        bind.sixMonthCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
        bind.monthlyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
        bind.tabBackground.setBackgroundResource(DrawableIds.tbbg)
        bind.startButtonText.text = getString(StringIds.continue_name)
        selectedPlan = "WEEK"
        ViewUtils.setClickListener(bind.weeklyCard, SubscriptionClickHandler(this@NewForYearSubAct, bind, 5))
        ViewUtils.setClickListener(bind.sixMonthCard, SubscriptionClickHandler(this@NewForYearSubAct, bind, 6))
        ViewUtils.setClickListener(bind.monthlyCard, SubscriptionClickHandler(this@NewForYearSubAct, bind, 7))

        // Reset to false before observing, so the first value the observer gets once the screen is
        // started is false rather than a true left by an earlier screen.
        FeatureFlags.subscribedState.value = false
        FeatureFlags.subscribedState.observe(this@NewForYearSubAct, FunctionAdapter(NewForYearClickListener(this@NewForYearSubAct, 3), 12))

        ViewUtils.setClickListener(bind.lifetimeCard, SubscriptionClickHandler(this@NewForYearSubAct, bind, 8))

        ViewUtils.setClickListener(bind.privacyButton, NewForYearClickListener(this@NewForYearSubAct, 4))

        // Registered before the cache is posted, so the observer receives the cached list as soon
        // as the activity is started.
        SubscriptionLauncher.plansLiveData.observe(
            this@NewForYearSubAct, BillingProductObserver(this)
        )
        // The plans cached by an earlier visit show at once; the store's offerings replace them.
        getSharedPreferences("DATA", MODE_PRIVATE).getString("pref_cached_subscription_products", null)?.let {
            // The token class keeps the List<BillingProduct> element type, which Gson would
            // otherwise lose to type erasure. Malformed cached JSON makes Gson throw here, inside
            // onCreate.
            SubscriptionLauncher.plansLiveData.value = Gson().fromJson<List<BillingProduct>>(it, CachedBillingProductsToken().type)
        }
        // Offerings are requested only when the RevenueCat SDK is configured; otherwise no request
        // is made here.
        if (Purchases.isConfigured) Purchases.sharedInstance.getOfferings(OfferingsReceiver())

        ViewUtils.setClickListener(bind.crossButton, NewForYearClickListener(this@NewForYearSubAct, 0))

        ViewUtils.setClickListener(bind.skipButton, NewForYearClickListener(this@NewForYearSubAct, 1))

        // yearlyCard's background is set only here; applyBillingProducts never changes it.
        bind.yearlyCard.setBackgroundResource(DrawableIds.bgyearblue)
        ViewUtils.setClickListener(bind.yearlyCard, SubscriptionClickHandler(this@NewForYearSubAct, bind, 0))
        ViewUtils.setClickListener(bind.yearlyOptionBtn, SubscriptionClickHandler(this@NewForYearSubAct, bind, 1))
        // For the two toggles, SubscriptionClickHandler takes the binding before the activity, the
        // reverse of the argument order used for the cards.
        ViewUtils.setClickListener(bind.toggleOn, SubscriptionClickHandler(bind, this@NewForYearSubAct, 2))
        ViewUtils.setClickListener(bind.toggleOff, SubscriptionClickHandler(bind, this@NewForYearSubAct, 3))
        // Uses whatever PlanManager.plans holds at this point; this screen does not call it again
        // when new products arrive.
        updateNewUiBadgeText()
    }

    /**
     * Fills the plan cards from a product list. It takes the first product of each BillingPeriod,
     * hides cards whose keyword is missing from AppUtils.extraText, picks the selected plan and
     * its highlight, then writes prices plus derived per-week and discount labels. A missing
     * product counts as amount 0, and each derived label sits behind a greater-than-zero check, so
     * it keeps its previous text.
     */
    fun applyBillingProducts(products: List<BillingProduct>, currencyCode: String) {
        val tag = screenName
        Log.d("BillingProduct", "---->${products.map { it.packageType }} ")

        val weeklyProduct = products.firstOrNull { it.packageType == BillingPeriod.WEEK }
        val sixMonthlyProduct = products.firstOrNull { it.packageType == BillingPeriod.SIX_MONTH }
        val monthlyProduct = products.firstOrNull { it.packageType == BillingPeriod.MONTH }
        val annualProduct = products.firstOrNull { it.packageType == BillingPeriod.ANNUAL }
        // The lifetime product must also have productType inapp; a LIFETIME product of any other
        // type is ignored.
        val inAppProduct = products.firstOrNull { it.packageType == BillingPeriod.LIFETIME && it.productType == "inapp" }
        Log.d(
            tag,
            "applyBillingProducts: =============>>>>> 44${
                Gson().toJson(
                    weeklyProduct
                )
            } ${AppUtils.extraText.contains("weekly")}"
        )

        // Cards are hidden by substring search of AppUtils.extraText; for example, text containing
        // weekly and monthly hides the six-month and lifetime cards. This method shows a card
        // again only for lifetime, when an in-app product exists.
        if (!AppUtils.extraText.contains("weekly")) {
            ViewUtils.hideView(bind.weeklyCard)
        }

        if (!AppUtils.extraText.contains("monthly")) {
            ViewUtils.hideView(bind.monthlyCard)
        }

        if (!AppUtils.extraText.contains("sixly")) {
            ViewUtils.hideView(bind.sixMonthCard)
        }

        if (!AppUtils.extraText.contains("lifetime")) {
            ViewUtils.hideView(bind.lifetimeCard)
            ViewUtils.hideView(bind.lifetimeDivider)
        }
        // The first keyword found, in the order weekly, monthly, sixly, lifetime, picks the plan.
        // Text containing both monthly and sixly selects MONTH, and with none WEEK is chosen. The
        // lifetime case leaves all the period cards unselected.
        selectedPlan = if (AppUtils.extraText.contains("weekly")) {
            bind.weeklyCard.setBackgroundResource(DrawableIds.bgyearblue)
            bind.monthlyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.sixMonthCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.defaultCard.setBackgroundResource(DrawableIds.defaultbgyear)
            "WEEK"
        } else if (AppUtils.extraText.contains("monthly")) {
            bind.weeklyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.monthlyCard.setBackgroundResource(DrawableIds.bgyearblue)
            bind.sixMonthCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.defaultCard.setBackgroundResource(DrawableIds.defaultbgyear)
            "MONTH"
        } else if (AppUtils.extraText.contains("sixly")) {
            bind.weeklyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.monthlyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.sixMonthCard.setBackgroundResource(DrawableIds.bgyearblue)
            bind.defaultCard.setBackgroundResource(DrawableIds.defaultbgyear)
            "SIX_MONTH"
        } else if (AppUtils.extraText.contains("lifetime")) {
            bind.weeklyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.monthlyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.sixMonthCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.defaultCard.setBackgroundResource(DrawableIds.defaultbgyear)
            "LIFETIME"
        } else {
            bind.weeklyCard.setBackgroundResource(DrawableIds.bgyearblue)
            bind.monthlyCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.sixMonthCard.setBackgroundResource(DrawableIds.unselectbgyearblue)
            bind.defaultCard.setBackgroundResource(DrawableIds.defaultbgyear)
            "WEEK"
        }
        Log.d(tag, "applyBillingProducts: ===========>>> $selectedPlan")
        // A non-blank currencyCode becomes the prefix and is stored; a blank one reuses the stored
        // value. Example: a call with $ prefixes $, and a later call with blank text still
        // prefixes $.
        val currencySymbol = currencyCode.takeIf { it.isNotBlank() } ?: PlanManager.currencySymbol
        if (!currencyCode.isBlank()) {
            PlanManager.currencySymbol = currencyCode
        }
        if (inAppProduct != null) {
            ViewUtils.logEvent("Sucsess INAPP Data: ${ViewUtils.toJsonString(inAppProduct)}", "FATZ")
            bind.lifetimeCard.visibility = View.VISIBLE
            // Drops a trailing .00, so 1,999.00 becomes 1,999, while other decimals such as .50
            // are kept.
            bind.lifetimePrice.text = inAppProduct.price.let {
                if (it.endsWith(".00")) it.substring(0, it.length - 3) else it
            }
            if (!AppUtils.isContextOnline(this)) bind.lifetimePrice.text = "₹2,000"
        }
        // Monthly, weekly and six-month labels are set to null, which empties them, when their
        // product is missing. weeklyDisplay and yearlyPrice keep their earlier text through the
        // elvis fallback.
        bind.monthlyPrice.text = monthlyProduct?.price
        bind.weeklyPrice.text = weeklyProduct?.price
        bind.sixMonthPrice.text = sixMonthlyProduct?.price
        bind.weeklyDisplay.text = weeklyProduct?.price ?: bind.weeklyDisplay.text
        bind.yearlyPrice.text = annualProduct?.price ?: bind.yearlyPrice.text
        if (sixMonthlyProduct != null) {
            val microAnnual = monthlyProduct?.amountMicros
            val microWeekAmount = weeklyProduct?.amountMicrosToPriceInt
            val microWeek6Amount = sixMonthlyProduct.amountMicrosToPriceInt
            ViewUtils.logEvent("Micro Annual: ${microAnnual} | Week: ${microWeekAmount} | 6 Month: ${microWeek6Amount}", "FATZ")

        }
        // Dividing by 1_000_000 gives whole currency units with the fraction dropped, so 4,990,000
        // micros becomes 4; a missing product gives 0.
        val annualMicro: Long = (annualProduct?.amountMicros ?: 0L) / 1_000_000
        val weekMicro: Long = (weeklyProduct?.amountMicros ?: 0L) / 1_000_000
        val sixMonthMicro: Long = (sixMonthlyProduct?.amountMicros ?: 0L) / 1_000_000

        if (annualMicro > 0) {
            bind.annualWeek.text = currencySymbol + (annualMicro / 4) + "/ ${getString(StringIds.perweek)}"
        }
        val weeklyTrialAvailable =
            annualProduct?.price != null || bind.yearlyPrice.text?.toString() != null
        // Floating division keeps the fraction: an annual amount of 5200 gives 100.0 per week.
        val annualPerWeekAvg = annualMicro / 52.0
        ViewUtils.logEvent("Micro annualPerWeek: $annualPerWeekAvg", "Alex")
        if (annualPerWeekAvg > 0) {
            bind.yearlyPerWeekAvg.text = currencySymbol + AdsHelper.formatDouble(annualPerWeekAvg) + "/ ${getString(StringIds.perweek)}"
        }
        // Integer division: 1950 over 26 weeks gives 75, and 1960 also gives 75.
        if (sixMonthMicro > 0) {
            bind.sixMonthPerWeek.text =
                currencySymbol + (sixMonthMicro / 26) + "/- ${getString(StringIds.perweek)}"
        }

        if (weekMicro > 0) {
            val weekPriceInt = weekMicro * 26
            val formateDouble = NumberFormat.getInstance().format(weekPriceInt)
        }
        // Discount of six months against 26 weekly payments. Week 100 and six-month 1950 give
        // 2600, then (2600 − 1950) × 100.0 / 2600 = 25.0. A six-month price above 26 weeks gives a
        // negative percentage.
        if (sixMonthMicro > 0 && weekMicro > 0) {
            val actualPriceSix = weekMicro * 26
            val offSix = ((actualPriceSix - sixMonthMicro) * 100.0) / actualPriceSix
            ViewUtils.log("Six: $offSix")
            bind.sixMonthOffPercent.text = AdsHelper.formatDouble(offSix) + getString(StringIds.off)
        }

        if (annualMicro > 0 && weekMicro > 0) {
            val actualPriceYear = (weekMicro * 4).toDouble()
            val off = ((actualPriceYear - annualMicro) * 100.0) / actualPriceYear
            ViewUtils.log("Annul: $off")
            bind.yearlyOffPercent.text = AdsHelper.formatDouble(off) + getString(StringIds.off)
        }

        if (annualMicro > 0) {
            val offName = (100 * annualMicro) / (48 * annualMicro)
            ViewUtils.log("Name: ${offName}")
        }
        // The start button follows the SIX_MONTH plan in PlanManager.plans, not the products
        // passed in. A non-null trial period there shows start_free_trial; otherwise it shows
        // continue_name.
        val freeTrial = PlanManager.plans.firstOrNull { it.packageType == PackageType.SIX_MONTH }?.freeTrial?.period
        if (freeTrial != null) {
            ViewUtils.logEvent("Free Trial ANNUAL", "onRevenueCatPurchased")

            bind.startButtonText.text = getString(StringIds.start_free_trial)
        } else {
            bind.startButtonText.text = getString(StringIds.continue_name)
            ViewUtils.logEvent("NON Trial ANNUAL", "onRevenueCatPurchased")
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
