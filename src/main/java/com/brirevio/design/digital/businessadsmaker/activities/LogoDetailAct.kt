/*
 * Screen for choosing a logo category and sub-category, filling in brand text hints and picking a
 * font, with an optional native ad. onCreate inflates the layout and checks the required views,
 * failing with a NullPointerException on the first missing one; cardmainid and cardnativeid may be
 * absent. It then builds LogoDetailBinding, applies window insets and sets up the ad: hidden,
 * reused from a cached ad, or requested through NativeAdViewModel. setupViews reads bind, so it
 * must run after onCreate has assigned it. setupViews wires the adapters, click handlers and
 * PosterSubCatViewModel observers, then requests categories when online. The handlers reach back
 * through the public binding, adapters, lists and indices.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.dispatch4.ApiRepository
import app.functions.DismissCallback
import app.ads2.NativeAdManager
import app.provider.ServiceFactory
import paint.brush.ui.ObserverAdapter
import app.utils.AppUtils
import viewmodel.NativeAdViewModel
import app.listeners.MultiTypeAdapter
import views.ViewFinder
import app.search.PosterSubCatViewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.base.BaseActivity
import app.search.ApiSource
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatData
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Font
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.SubCategory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiServiceFactory
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import app.utils2.ViewUtils
import app.data.DatabaseQueryFunction
import app.data.ReflectionHelper
import app.ui.editor.LogoDetailBinding
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.config.AppConfig
import app.callbacks3.LogoDetailCallback
import app.callbacks3.LogoDetailClickHandler
import app.callbacks3.NativeAdCallback
import app.ui2.HintAdapter

class LogoDetailAct : BaseActivity() {

    /**
     * Assigned in onCreate. Reading it earlier, including from setupViews or any getter, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: LogoDetailBinding
    /**
     * Obtained in setupViews through ViewModelProvider, so a recreated activity gets the same view
     * model instance back.
     */
    lateinit var mViewModel: PosterSubCatViewModel
    /**
     * Set in setupViews from the "isFromNotify" extra; only onBackPressed reads it.
     */
    var fromNotify = false

    private lateinit var catAdapter: MultiTypeAdapter
    private lateinit var subCatAdapter: MultiTypeAdapter
    private lateinit var textAdapter: HintAdapter<Hint>
    private lateinit var fontadapter: HintAdapter<Font>

    // Backing lists for the adapters
    val catList = arrayListOf<LogoCatData>()
    /**
     * catList, subCatList and fontList start empty and become the items of the category,
     * sub-category and font adapters in setupViews.
     */
    val subCatList = arrayListOf<SubCategory>()
    val fontList = arrayListOf<Font>()
    val unusedItems = arrayListOf<Any>()

    /**
     * Public positions that both start at 0; nothing in this class changes them.
     */
    var catIndex = 0
    var subCatIndex = 0

    // ---- Ads (Native) ----
    private val adViewModel: NativeAdViewModel by viewModels()

    /**
     * Resolves the NativeAdManager object on first use, which happens only when no cached native
     * ad exists.
     */
    private val adRepository by lazy { NativeAdManager }

    /**
     * The DismissCallback instance serves as the lazy initializer, so it runs on the first read of
     * adConfig and not at construction.
     */
    private val adConfig by lazy(DismissCallback(this, 26))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; this root becomes the content view once every required view
        // is confirmed.
        val root = layoutInflater.inflate(LayoutRes.activity_logo, null, false)

        val backbtn = ViewFinder.findChildViewById<ImageView>(root, ResourceIds.backbtn)
        val btnlogo = ViewFinder.findChildViewById<TextView>(root, ResourceIds.btnlogo)
        val cardcatid = ViewFinder.findChildViewById<CardView>(root, ResourceIds.cardcatid)
        val cardmainid = ViewFinder.findChildViewById<CardView>(root, ResourceIds.cardmainid)
        val cardnativeid = ViewFinder.findChildViewById<ConstraintLayout>(root, ResourceIds.cardnativeid)
        val constraintLayout13 = ViewFinder.findChildViewById<ConstraintLayout>(root, ResourceIds.constraintLayout13)
        val edllroot = ViewFinder.findChildViewById<LinearLayout>(root, ResourceIds.edllroot)
        val enterdetailtv = ViewFinder.findChildViewById<TextView>(root, ResourceIds.enterdetailtv)
        val ivSetting = ViewFinder.findChildViewById<ImageView>(root, ResourceIds.ivSetting)
        val logocatroot = ViewFinder.findChildViewById<LinearLayout>(root, ResourceIds.logocatroot)
        val logosubcatroot = ViewFinder.findChildViewById<LinearLayout>(root, ResourceIds.logosubcatroot)
        val nativeAdFeature = ViewFinder.findChildViewById<AdNativeLargeView>(root, ResourceIds.nativeAdFeature)
        val nestedscrollID = ViewFinder.findChildViewById<NestedScrollView>(root, ResourceIds.nestedscrollID)
        val progressBar = ViewFinder.findChildViewById<ProgressBar>(root, ResourceIds.progressBar)
        val progressid = ViewFinder.findChildViewById<ProgressBar>(root, ResourceIds.progressid)
        val rcvAdsLayout = ViewFinder.findChildViewById<ConstraintLayout>(root, ResourceIds.rcvAdsLayout)
        val rvcatlist = ViewFinder.findChildViewById<RecyclerView>(root, ResourceIds.rvcatlist)
        val rvcolor = ViewFinder.findChildViewById<RecyclerView>(root, ResourceIds.rvcolor)
        val rvedithint = ViewFinder.findChildViewById<RecyclerView>(root, ResourceIds.rvedithint)
        val rvfont = ViewFinder.findChildViewById<RecyclerView>(root, ResourceIds.rvfont)
        val rvsubcat = ViewFinder.findChildViewById<RecyclerView>(root, ResourceIds.rvsubcat)
        val selectcat = ViewFinder.findChildViewById<TextView>(root, ResourceIds.selectcat)
        val selectcatid = ViewFinder.findChildViewById<TextView>(root, ResourceIds.selectcatid)
        val selectfontid = ViewFinder.findChildViewById<TextView>(root, ResourceIds.selectfontid)
        val selectsubcattv = ViewFinder.findChildViewById<TextView>(root, ResourceIds.selectsubcattv)
        val tvlogocat = ViewFinder.findChildViewById<TextView>(root, ResourceIds.tvlogocat)
        val tvsubcat = ViewFinder.findChildViewById<TextView>(root, ResourceIds.tvsubcat)
        val txtTitle = ViewFinder.findChildViewById<TextView>(root, ResourceIds.txtTitle)
        val vAnd15StatusBar = ViewFinder.findChildViewById<View>(root, ResourceIds.vAnd15StatusBar)
        val view13 = ViewFinder.findChildViewById<View>(root, ResourceIds.view13)

        // cardmainid and cardnativeid are optional in the layout
        if (backbtn == null || btnlogo == null || cardcatid == null || constraintLayout13 == null ||
            edllroot == null || enterdetailtv == null || ivSetting == null || logocatroot == null ||
            logosubcatroot == null || nativeAdFeature == null || nestedscrollID == null ||
            progressBar == null || progressid == null || rcvAdsLayout == null || rvcatlist == null ||
            rvcolor == null || rvedithint == null || rvfont == null || rvsubcat == null ||
            selectcat == null || selectcatid == null || selectfontid == null || selectsubcattv == null ||
            tvlogocat == null || tvsubcat == null || txtTitle == null || vAnd15StatusBar == null ||
            view13 == null
        ) {
            // Only the first missing id, in this order, is reported. For example, with ivSetting
            // and rvfont both missing, the message names ivSetting.
            val missingId = when {
                backbtn == null -> ResourceIds.backbtn
                btnlogo == null -> ResourceIds.btnlogo
                cardcatid == null -> ResourceIds.cardcatid
                constraintLayout13 == null -> ResourceIds.constraintLayout13
                edllroot == null -> ResourceIds.edllroot
                enterdetailtv == null -> ResourceIds.enterdetailtv
                ivSetting == null -> ResourceIds.ivSetting
                logocatroot == null -> ResourceIds.logocatroot
                logosubcatroot == null -> ResourceIds.logosubcatroot
                nativeAdFeature == null -> ResourceIds.nativeAdFeature
                nestedscrollID == null -> ResourceIds.nestedscrollID
                progressBar == null -> ResourceIds.progressBar
                progressid == null -> ResourceIds.progressid
                rcvAdsLayout == null -> ResourceIds.rcvAdsLayout
                rvcatlist == null -> ResourceIds.rvcatlist
                rvcolor == null -> ResourceIds.rvcolor
                rvedithint == null -> ResourceIds.rvedithint
                rvfont == null -> ResourceIds.rvfont
                rvsubcat == null -> ResourceIds.rvsubcat
                selectcat == null -> ResourceIds.selectcat
                selectcatid == null -> ResourceIds.selectcatid
                selectfontid == null -> ResourceIds.selectfontid
                selectsubcattv == null -> ResourceIds.selectsubcattv
                tvlogocat == null -> ResourceIds.tvlogocat
                tvsubcat == null -> ResourceIds.tvsubcat
                txtTitle == null -> ResourceIds.txtTitle
                vAnd15StatusBar == null -> ResourceIds.vAnd15StatusBar
                else -> ResourceIds.view13
            }
            val missingName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $missingName")
        }

        // The layout root must be a RelativeLayout or the cast throws. It appears twice in the
        // binding's argument list, and the insets call and setContentView read it back through
        // bind.
        val mainSettingCon = root as RelativeLayout
        bind = LogoDetailBinding(
            mainSettingCon, backbtn, btnlogo, cardmainid, cardnativeid, edllroot, ivSetting,
            logocatroot, logosubcatroot, mainSettingCon, nativeAdFeature, nestedscrollID, progressid,
            rvcatlist, rvedithint, rvfont, rvsubcat, selectcat, selectcatid, selectfontid,
            selectsubcattv, tvsubcat, vAnd15StatusBar, view13
        )
        ViewUtils.applyWindowInsets(this, bind.mainSettingCon as RelativeLayout, bind.vAnd15StatusBar as View, true)
        setContentView(bind.rootLayout as RelativeLayout)

        // Load native ad
        if (AppConfig.isPremium || !AppUtils.isAdEnabled || !AppUtils.isNativeEnabled) {
            (bind.cardmainid as CardView?)?.let { ViewUtils.gone(it) }
        } else {
            // Reached only when the user is not premium and both ad flags are on. A cached ad is
            // shown directly with no new request; the !! reads the same field that was just
            // checked.
            if (ReflectionHelper.nativeAd != null) {
                (bind.nativeAdFeature as AdNativeLargeView).setNativeAd(ReflectionHelper.nativeAd!!)
            } else {
                // The NativeAdManager object is attached to the view model together with this
                // activity before loadAd starts the request for the "VIEWACTIVITY" placement.
                val adRequestHandler = adRepository
                adViewModel.attach(adRequestHandler, this)
                adViewModel.loadAd("VIEWACTIVITY", NativeAdManager.nativeAdUnit)

                if (!AppConfig.isPremium) {
                    // Show native ad container
                    (bind.cardnativeid as ConstraintLayout?)?.let { ViewUtils.visible(it) }

                    // The observers are registered after loadAd. LiveData delivers its latest
                    // value to an observer once it becomes active, so a state set in between is
                    // still received.
                    adViewModel.loadState.observe(this) { NativeAdCallback(bind, 1).invoke(it) }

                    adViewModel.nativeAdData.observe(this) { NativeAdCallback(bind, 0).invoke(it) }
                } else {
                    // Hide native ad container
                    (bind.cardnativeid as ConstraintLayout?)?.let { ViewUtils.gone(it) }
                }
            }
        }
    }

    override fun setupViews() {
        // Read here rather than in onCreate, so back behavior depends on setupViews having run.
        fromNotify = intent.getBooleanExtra("isFromNotify", false)
        with(bind) {
            ViewUtils.setClickListener(backbtn as ImageView, LogoDetailCallback(this@LogoDetailAct, 2))
            // Categories RV
            catAdapter = MultiTypeAdapter(4).apply {
                act = this@LogoDetailAct
                items = catList
                listener = LogoDetailCallback(this@LogoDetailAct, 4)
            }
            (rvcatlist as RecyclerView).adapter = catAdapter
            subCatAdapter = MultiTypeAdapter(6).apply {
                act = this@LogoDetailAct
                items = subCatList
                // The sub-category listener is a LogoDetailClickHandler with code 1. The
                // select-category, select-font and create buttons below use codes 2, 3 and 0,
                // built with either argument order.
                listener = LogoDetailClickHandler(bind, this@LogoDetailAct, 1)
            }
            (rvsubcat as RecyclerView).adapter = subCatAdapter

            // Text hint RV
            textAdapter = HintAdapter(0)
            // The hint adapter gets a new empty list, not a field of this class; other code
            // reaches it through rvedadapter.
            textAdapter.activity = this@LogoDetailAct
            textAdapter.items = arrayListOf()
            (rvedithint as RecyclerView).adapter = textAdapter

            ViewUtils.setClickListener(ivSetting as ImageView, LogoDetailCallback(this@LogoDetailAct, 5))

            ViewUtils.setClickListener(selectcat as TextView, LogoDetailClickHandler(bind, this@LogoDetailAct, 2))

            ViewUtils.setClickListener(selectfontid as TextView, LogoDetailClickHandler(this@LogoDetailAct, bind, 3))

            ViewUtils.setClickListener(btnlogo as TextView, LogoDetailClickHandler(this@LogoDetailAct, bind, 0))
        }

        // VM wire
        val apiService = ApiServiceFactory.createApiService(this)
        // The same value 21 is passed to both ApiSource and ApiRepository.
        val repository = ApiRepository(ApiSource(apiService, 21), 21)
        // The initializer runs only when no PosterSubCatViewModel is stored for this activity yet.
        // On recreation the kept instance is returned and the repository built above goes unused.
        ViewModelProvider(
            this,
            viewModelFactory { initializer { PosterSubCatViewModel(repository) } }
        ).apply {
            mViewModel = get(PosterSubCatViewModel::class.java)
        }

        // All five observers are registered before loadCategories is called below. Error,
        // sub-category loading and poster values go to DatabaseQueryFunction; results and progress
        // go to LogoDetailCallback.
        mViewModel.errorData.observe(this) { DatabaseQueryFunction(14).invoke(it) }
        mViewModel.resultData.observe(this) { LogoDetailCallback(this, 0).invoke(it) }
        mViewModel.subCatLoadingData.observe(this) { DatabaseQueryFunction(15).invoke(it) }
        mViewModel.progressData.observe(this) { LogoDetailCallback(this, 3).invoke(it) }
        mViewModel.posterData.observe(this) { DatabaseQueryFunction(17).invoke(it) }

        // Font RV
        fontadapter = HintAdapter<Font>(1).apply {
            activity = this@LogoDetailAct
            items = fontList
        }
        (bind.rvfont as RecyclerView).adapter = fontadapter

        // When offline, only a toast is shown. No categories are requested, the lists stay empty,
        // and nothing in this class retries.
        if (!AppUtils.isContextOnline(this)) {
            Toast.makeText(getHostContext(), getString(StringIds.please_connect_internet), Toast.LENGTH_SHORT).show()
        } else {
            mViewModel.loadCategories()
        }
    }

    /**
     * Same rule as the language screen: after a notification launch, back opens MainActivity and
     * finishes; otherwise the default back runs.
     */
    override fun onBackPressed() {
        if (fromNotify) {
            ViewUtils.openActivity(this, MainActivity::class.java, null)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only writes a log line; no listeners are set here.
     */
    override fun setupListeners() {
        ViewUtils.log("Bind Action", "DEVTAGGGGGG")
    }

    /** The screen's views (also read by its handlers as binding / getBinding()). */
    val binding: LogoDetailBinding
        /**
         * JvmName renames this getter's JVM method so it does not clash with the explicit
         * getBinding() below, which would otherwise compile to the same signature.
         */
        @JvmName("bindingValue") get() = bind

    /**
     * Returns the same bind instance, so it throws if called before onCreate assigns it.
     */
    fun getBinding(): LogoDetailBinding = bind

    /** The category list adapter. */
    val logocatadapter: MultiTypeAdapter get() = catAdapter

    /** The sub-category list adapter. */
    val logosubcatAdapter: MultiTypeAdapter get() = subCatAdapter

    /** The brand-text (hint) adapter; its items are the hints with the typed texts. */
    val rvedadapter: HintAdapter<Hint> get() = textAdapter
}
