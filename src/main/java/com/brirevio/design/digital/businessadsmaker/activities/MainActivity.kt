/*
 * Builds the app's home screen: a two-page pager holding the Images category list and the
 * creations list, switched only by the bottom tab buttons. onCreate inflates the lazy binding,
 * records first-visit flags, styles the status bar, wires every button to a MainClickHandler
 * chosen by number, fills the pager, and then reads intent extras that may jump straight to the
 * video tab. Back presses pass through overlay, tab, menu and double-press exit checks in a fixed
 * order. onActivityResult forwards every result to the hosted fragments and routes image results
 * to ClickAction.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.privevex.ClickAction
import paint.brush.ui.ObserverAdapter
import androidx.activity.viewModels
import app.base.BaseActivity
import app.callbacks3.ActivityHolder
import app.callbacks3.ActivityLifecycleObserver
import app.callbacks3.MainActivityHolder
import app.callbacks3.MainClickHandler
import app.callbacks3.MainCompositionListener
import app.callbacks3.PageChangeDispatcher
import app.provider.ServiceFactory
import app.measurement.StringHelper
import app.message.MessageUtils
import app.ui.InAppUpdateManager
import app.ui.NetworkStateLiveData
import app.ui.editor.HomeBinding
import app.ui2.FragmentListPagerAdapter
import app.utils.AppUtils
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.airbnb.lottie.LottieCompositionFactory
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import app.banner.BannerViewModel
import app.callbacks3.BottomTabHighlighter
import app.callbacks3.MainLazyFactory
import android.os.Handler
import android.os.Looper
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import app.helpers.AdsHelper
import app.utils2.ViewUtils
import app.config.AppConfig

class MainActivity : BaseActivity() {

    // Lazy ViewModel
    val adsViewModel: BannerViewModel by viewModels()
    /**
     * Handles back presses while the overlay is visible and moves the pager back to the first tab.
     */
    val backPressHelper by lazy {
        MainActivityHolder(this)
    }
    // Read as fields by the Java handlers (MainTabRunnable, ActivityLifecycleObserver).
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val adsManager: Lazy<BottomTabHighlighter> = lazy(MainLazyFactory(this, 3) as () -> BottomTabHighlighter)
    /**
     * Sets up ads and analytics once the pager is filled at the end of onCreate.
     */
    val homeFlowHelper by lazy {
        ActivityHolder(this)
    }

    companion object {
        var isAppOpen = false
    }

    val TAG: String = "MainActivity"

    /** The home shell's back and tab helper, as the click handlers name it. */
    val mainActivityHolder: MainActivityHolder get() = backPressHelper

    /** The bottom-tab highlighter, as the page-change callback names it. */
    val viewModel: Lazy<BottomTabHighlighter> get() = adsManager

    /** The tabs start with Images highlighted; the intent may move the pager to another page. */
    fun onViewsReady() {
        // Index 0 is the Images tab, the first page added to the pager in onCreate.
        adsManager.value.selectTab(0)
    }

    /** The connection is back: the Images tab loads its categories again. */
    fun onFlagEnabled() {
        // Skipped while the fragment is null or not yet attached, so a reconnect before onCreate
        // has built the pager does nothing.
        categoryFragment?.takeIf { it.isAdded }?.loadData("Image")
    }

    override fun setupListeners() {

    }
    var backCallback: () -> Any? = ServiceFactory(23)
    var lastBackPressTime = 0L

    var isVideoOpen: Boolean = false

    var categoryFragment: CategoryFragment? = null
    var videoFragment:VideoFragment?=null
    var creationFragment: CreationFragment? = null

    // Adapters - lazy
    val pagerAdapter by lazy { FragmentListPagerAdapter(this).apply { fragments = arrayListOf() } }
    /**
     * Read by onBackPressed: any value other than 0 sends the first back press to the Images tab
     * instead of starting the exit check.
     */
    var pageIndex = 0

    /**
     * Lazy so that onCreate can hand its views to applyInsets before setContentView attaches the
     * root.
     */
    val binding by lazy { HomeBinding.inflate(layoutInflater) }

    @JvmField
    val appUpdateOptions: Lazy<InAppUpdateManager> = lazy { InAppUpdateManager(this) }

    @JvmField
    val startupState: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    override fun setupViews() {
        // The network observer is bound to this activity's lifecycle, so it stops delivering once
        // the activity is destroyed.
        NetworkStateLiveData(activityContext).observe(this, ObserverAdapter(MainClickHandler(this, 5), 10))
        onViewsReady()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ViewUtils.logMessage("MainAct isSub: ${AppConfig.isSub}")

        // Handle In-App Update Request Result
        if (requestCode == appUpdateOptions.value.requestCode) {
            if (resultCode != RESULT_OK) {
                Log.e("InAppUpdate", "Update flow failed! Result code: $resultCode")
            }
        }
        // Passes every result to each attached fragment, so fragments that started their own
        // requests still get the result.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        // Handle Image Selection Result
        if (resultCode == 103) {
            launchDataHandler(data)
        }
    }

    override fun onBackPressed() {
        // The order matters: an open overlay takes the press first, then a non-first page, then an
        // open menu, and only on the first page with nothing open does the exit check run.
        when {
            binding.overlayContainer.visibility == View.VISIBLE -> {
                backPressHelper.handleBackPress()
            }

            pageIndex != 0 -> handleFragmentBackPress()
            binding.menuLayout.visibility ==View.VISIBLE && binding.menuToggle.tag == "open" -> binding.menuToggle.performClick()
            else -> handleDoubleBackPress()
        }
    }
    //-------------------------------------------------------------------------------------------
    //Private Functions

    private fun handleFragmentBackPress() {
        backPressHelper.switchToTab(0)
    }

    private fun handleDoubleBackPress() {
        val currentTime = System.currentTimeMillis()

        // Exits only if the previous press came less than 2000 ms ago. For example, presses at
        // 1000 and 2500 ms are 1500 ms apart and exit, while a press at 3500 ms after one at 1000
        // ms shows the message again and restarts the window.
        if ((currentTime - lastBackPressTime) < 2000) {
            AppUtils.isExitRequested = true
            // If finishAffinity throws, the task is sent to the background and this activity is
            // finished instead, so the app still leaves the screen.
            try {
                finishAffinity()
            } catch (e: Throwable) {
                try {
                    moveTaskToBack(true)
                } catch (e1: Throwable) {
                    // Ignored; the activity is finished below
                }
                finish()
            }
            // Runs after either exit path and detaches the ad controller's listener from the
            // closing activity.
            AdsHelper.getInstance().adController?.listener = null
        } else {
            lastBackPressTime = currentTime
            MessageUtils.showMessage(this, getString(R.string.plz_back_again))
        }
    }

    // Runs the handler for the image(s) returned in data
    private fun launchDataHandler(data: Intent?) {
        val imageHandler = ClickAction(10, data, this)
        // Failures while handling the selection are logged and shown as a toast, so the activity
        // stays open.
        try {
            imageHandler.invoke()
        } catch (e: Exception) {
            Log.e(screenName, "Error handling image selection", e)
            Toast.makeText(this, "Error handling image selection", Toast.LENGTH_SHORT).show()
        }
    }
    //-------------------------------------------------------------------------------------------

    private fun registerActivityResultLauncherAnalytics() {
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Built while the activity is constructed, so it already exists when onCreate registers it
     * before any other setup.
     */
    val lifecycleObserver = ActivityLifecycleObserver(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityResultLauncherAnalytics()
        ViewUtils.applyInsets(this,binding.mainSettingCon, binding.bottomBar)
        setContentView(binding.root)

        // The first-visit event is sent only while the isFirstMain flag reads false, and the flag
        // is set right away so later launches skip it.
        AdsHelper.putInt(AppUtils.internalShowKey, 1)
        val isFirstMainBoolean = AdsHelper.getBoolean("isFirstMain")
        if (isFirstMainBoolean == false) {
            AdsHelper.putBoolean("isFirstMain", true)
            AppUtils.logFirebaseEvent(this,"First_mainscreen")
            Log.d("TAG", "funnel: ============>>>>>>  First_MainScreen")
        }
        AppUtils.logScreenVisitIfFirstTime(this,"First_home")
        getSharedPreferences("firebase_prefs", MODE_PRIVATE).edit().putBoolean("first_time_flow_complete".toString(), true).apply()

        try {
            // Requests dark status and navigation bar icons and lets the layout draw behind the
            // bars. Clearing the translucent flag and setting a white status bar keeps the dark
            // icons readable.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val attributes = window.attributes
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = attributes
            window.statusBarColor = Color.WHITE
        } catch (e: Exception) {
            Log.e(screenName, "Error setting transparent status bar", e)
            Toast.makeText(this, "Error setting transparent status bar", Toast.LENGTH_SHORT).show()
        }

        val composition =
            LottieCompositionFactory.fromAsset(applicationContext, "CafetinoLogoRotate.json")
        // The load runs asynchronously: MainCompositionListener gets the composition on success,
        // and a failure is only logged.
        composition.addListener(MainCompositionListener(this) as LottieListener<LottieComposition>)
        composition.addFailureListener { Log.e(screenName, "Error loading CafetinoLogoRotate.json", it) }

        AppUtils.lazyDelegate.value.observe(this, ObserverAdapter(MainClickHandler(this, 4), 10))

        // Until the video tab has been opened once, the thumbnail flashes as a hint; after that it
        // is hidden. videoThumb may be null in the binding, and each step is then skipped.
        if (AdsHelper.getBoolean("isVideoClicked") == false) {
            try {
                binding.videoThumb?.let { thumb ->
                    YoYo.with(Techniques.Flash)
                        .delay(1200)
                        .repeat(1000)
                        .playOn(thumb)
                }
                binding.videoThumb?.let { ViewUtils.setVisible(it, true) }
            } catch ( e: Exception) {
                Log.e(screenName, "Error setting up video thumb animation", e)
                Toast.makeText(this, "Error setting up video thumb animation", Toast.LENGTH_SHORT).show()
            }
        } else {
            binding.videoThumb?.let { ViewUtils.setGone(it) }
        }

        // The type argument "Image" matches the type that onFlagEnabled reloads.
        categoryFragment = CategoryFragment().apply {
            arguments = Bundle().apply { putString("type", "Image") }
        }

        creationFragment = CreationFragment()

        ViewUtils.logWithTag("Reinitialize Fragment", "ALEXMORGANIIIII")
        val binding = binding
        if (AppUtils.isUpgradeEnabled) {
            ViewUtils.setClickListener(binding.upgradeButton, MainClickHandler(this, 6) )
            Log.d(screenName, "setupClickListeners: ================>>>> 1")
        } else {
            Log.d(screenName, "setupClickListeners: ================>>>> 2")
            ViewUtils.setGone(binding.upgradeButton)
        }
        // Each button gets its own handler number. The video button's listener must be set here
        // before the intent check below clicks it.
        ViewUtils.setClickListener(binding.headerButton,  MainClickHandler(this, 0) )
        ViewUtils.setClickListener(binding.imageButton,  MainClickHandler(this, 3) )
        ViewUtils.setClickListener(binding.videoButton,  MainClickHandler(this, 2) )
        ViewUtils.setClickListener(binding.creationButton,  MainClickHandler(this, 1) )
        binding.viewPager.apply {
            // Swiping is off, so pages change only through the buttons or code, and an offscreen
            // limit of 1 keeps both pages alive.
            isUserInputEnabled = false
            offscreenPageLimit = 1
            // The two fragments were created just above, so the non-null assertions hold here.
            pagerAdapter.apply { fragments.add(categoryFragment!!); fragments.add(creationFragment!!) }
            adapter = pagerAdapter
            registerOnPageChangeCallback(PageChangeDispatcher(this@MainActivity, 1))
        }
        // The pager saves no state of its own, so a recreated activity starts from the fragment
        // list built in this call.
        binding.viewPager.isSaveEnabled = false

        homeFlowHelper.setupAdsAndAnalytics()

        // The offer and the language list put "isVideoOpen", a push (NotificationTask) "isVideoActOpen".
        isVideoOpen = intent.getBooleanExtra("isVideoOpen", false) || intent.getBooleanExtra("isVideoActOpen", false)
        val isHomeActOpen = intent.getBooleanExtra("isHomeActOpen", false)

        // A video request clicks the video button so that its listener runs. Otherwise
        // isHomeActOpen puts the pager on the first page, and with neither extra the pager stays
        // where the adapter placed it.
        if (isVideoOpen){
            binding.videoButton.performClick()
        } else if (isHomeActOpen){
            binding.viewPager.currentItem = 0
        }

        // Log FromSplashScreen flag if available
        val fromSplashScreen = intent.getBooleanExtra("FromSplashScreen", false)
        StringHelper.logDebug("onCreate: ========>>>>> ", screenName.toString(), fromSplashScreen)
    }
}
