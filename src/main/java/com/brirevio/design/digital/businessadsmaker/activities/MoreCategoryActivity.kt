/*
 * Displays a staggered two-column list of category items for a name taken from the intent, with a
 * search box, a native ad card and a network error overlay. onCreate inflates the layout, checks
 * that every required view exists, builds the binding by hand, then shows a cached native ad or
 * asks NativeAdViewModel to load one. setupListeners observes connectivity, shows the spinner,
 * runs setupContent and attaches the search listener. setupContent builds the ApiRepository →
 * CategoryRepository → MoreCategoryViewModel chain; each response is both stored in itemList and
 * submitted to categoryAdapter, so clearing the search can restore the full list.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import app.ads2.NativeAdManager as AdUnitIds
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding
import app.ads.CategoryRepository
import app.ads2.NativeAdManager
import app.dispatch4.ApiRepository
import app.base.BaseActivity
import local.LocalAdSource as NativeAdCache
import app.config.AppConfig
import app.network.ApiServiceFactory.createApiService
import app.search.ApiSource
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import app.core.TaggedDispatcher as NativeAdRepository
import app.resources2.ColorRes
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.search.MoreCategoryViewModel
import remote.RemoteAdSource as NativeAdDataSource
import app.ads.CategoryRepository.ViewModelFactory as TransitionFactory
import app.ui.NetworkStateLiveData
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityMoreCategoryBinding as AddContactBinding
import app.ui2.MoreCategoryAdapter
import app.utils.AppUtils
import app.utils.ColorUtils
import app.utils2.ViewUtils
import views.ViewFinder
import viewmodel.NativeAdViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class MoreCategoryActivity : BaseActivity() {
    var isLoading = false
    /**
     * Holds a copy of the latest full category response; the search listener resubmits a copy of
     * it when the query becomes empty.
     */
    val itemList = ArrayList<Any>()
    lateinit var binding: AddContactBinding
    /**
     * Stays null until setupContent obtains it from the ViewModelProvider.
     */
    var viewModel: MoreCategoryViewModel? = null
    /**
     * Scoped to this activity; it loads the native ad and is also passed to MoreCategoryAdapter.
     */
    private val searchViewModel: NativeAdViewModel by viewModels()
    /**
     * Both ad helpers are lazy, so they are only built when no cached native ad exists and a
     * repository has to be created.
     */
    private val adDataSource by lazy { NativeAdDataSource() }
    private val adCache by lazy { NativeAdCache(this) }
    /**
     * Replaced with a new empty list on every setupContent call and handed to the adapter as its
     * starting data.
     */
    private lateinit var categoryList: ArrayList<YearlyDataModel>
    /**
     * Assigned at the end of setupContent; the data observers and the search listener both submit
     * to it.
     */
    lateinit var categoryAdapter: MoreCategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(LayoutRes.activity_more_category, null, false)
        // Every required view is looked up in turn; the first missing one is reported below
        var id = ResourceIds.btnDownload
        // Each return@bind leaves the block while id still holds the view that was not found, so
        // control falls through to the throw below. Views that are checked but not kept must exist
        // too.
        run bind@{
            if (ViewFinder.findChildViewById<Button>(view, id) == null) return@bind
            id = ResourceIds.cardnativeid
            val cardnativeid = ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = ResourceIds.clSearchViewYR
            if (ViewFinder.findChildViewById<ConstraintLayout>(view, id) == null) return@bind
            id = ResourceIds.constraintLayout2
            if (ViewFinder.findChildViewById<AppBarLayout>(view, id) == null) return@bind
            id = ResourceIds.errorContainer
            val errorContainer = ViewFinder.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = ResourceIds.ibBack
            val ibBack = ViewFinder.findChildViewById<ImageButton>(view, id) ?: return@bind
            id = ResourceIds.ibBacks
            if (ViewFinder.findChildViewById<ImageButton>(view, id) == null) return@bind
            id = ResourceIds.ibSearchs
            if (ViewFinder.findChildViewById<ImageButton>(view, id) == null) return@bind
            id = ResourceIds.imageView10YR
            if (ViewFinder.findChildViewById<ImageView>(view, id) == null) return@bind
            id = ResourceIds.imageView4YR
            if (ViewFinder.findChildViewById<ImageView>(view, id) == null) return@bind
            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
            val mainSettingCon = view as ConstraintLayout
            id = ResourceIds.nativeAdFeature
            val nativeAdFeature = ViewFinder.findChildViewById<AdNativeLargeView>(view, id) ?: return@bind
            id = ResourceIds.nativeAdFeatureone
            if (ViewFinder.findChildViewById<AdNativeLargeView>(view, id) == null) return@bind
            id = ResourceIds.progressBar3
            val progressBar3 = ViewFinder.findChildViewById<ProgressBar>(view, id) ?: return@bind
            id = ResourceIds.rcvAdsLayout
            if (ViewFinder.findChildViewById<ConstraintLayout>(view, id) == null) return@bind
            id = ResourceIds.textView19YR
            val textView19YR = ViewFinder.findChildViewById<SearchView>(view, id) ?: return@bind
            id = ResourceIds.toolbar
            if (ViewFinder.findChildViewById<Toolbar>(view, id) == null) return@bind
            id = ResourceIds.topViewYR
            val topViewYR = ViewFinder.findChildViewById<View>(view, id) ?: return@bind
            id = ResourceIds.tvItemCategoryName
            if (ViewFinder.findChildViewById<TextView>(view, id) == null) return@bind
            id = ResourceIds.tvMoreCategoryName
            val tvMoreCategoryName = ViewFinder.findChildViewById<TextView>(view, id) ?: return@bind
            id = ResourceIds.vAnd15StatusBar
            val vAnd15StatusBar = ViewFinder.findChildViewById<View>(view, id) ?: return@bind
            id = ResourceIds.viewMoreRecyclerView
            val viewMoreRecyclerView = ViewFinder.findChildViewById<RecyclerView>(view, id) ?: return@bind

            // The binding is created empty and only these eleven fields are filled, one for each
            // view kept above.
            val newBinding = AddContactBinding()
            newBinding.mainSettingCon = mainSettingCon
            newBinding.cardnativeid = cardnativeid
            newBinding.errorContainer = errorContainer
            newBinding.ibBack = ibBack
            newBinding.nativeAdFeature = nativeAdFeature
            newBinding.progressBar3 = progressBar3
            newBinding.textView19YR = textView19YR
            newBinding.topViewYR = topViewYR
            newBinding.tvMoreCategoryName = tvMoreCategoryName
            newBinding.vAnd15StatusBar = vAnd15StatusBar
            newBinding.viewMoreRecyclerView = viewMoreRecyclerView
            binding = newBinding

            ViewUtils.applyEdgeToEdge(this, mainSettingCon, binding.vAnd15StatusBar, true)
            setContentView(binding.mainSettingCon)

            // When NativeAdManager already holds an ad, it is shown at once, skipping the load and
            // the purchase and ad-enabled checks.
            val nativeAd: NativeAd? = NativeAdManager.nativeAd
            if (nativeAd != null) {
                binding.nativeAdFeature.setNativeAd(nativeAd)
            } else {
                val repository = NativeAdRepository(adDataSource, adCache)
                searchViewModel.initialize(repository, this)
                // The ad request starts before the purchase check, so it is made even when the
                // card ends up hidden.
                searchViewModel.loadNativeAd("VIEWACTIVITY", AdUnitIds.nativeAdId)
                val currentBinding = binding
                val adCard = currentBinding.cardnativeid
                // The card is shown only if the app is not purchased and both ad flags are on;
                // otherwise it is hidden and no ad observers are attached.
                if (!AppConfig.isPurchased && AppUtils.isNativeAdEnabled && AppUtils.isAdEnabled) {
                    ViewUtils.show(adCard)
                    searchViewModel.nativeAdData.observe(this) { ad ->
                        currentBinding.nativeAdFeature.setNativeAd(ad)
                    }
                    // Any reported load error hides the whole ad card.
                    searchViewModel.nativeAdError.observe(this) {
                        ViewUtils.hide(currentBinding.cardnativeid)
                    }
                } else {
                    ViewUtils.hide(adCard)
                }
            }
            // A normal return, so the throw below is reached only when a lookup failed.
            return
        }
        // If ibBack were missing, for example, id would still be ResourceIds.ibBack, and the
        // message would name that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A non-empty query is cleared instead of leaving the screen. setupListeners then runs once
     * right away and again 500 ms later. Each run adds another network observer and reruns
     * setupContent.
     */
    override fun onBackPressed() {
        try {
            if (binding.textView19YR.query.toString() != "") {
                binding.textView19YR.setQuery("", false) // Clear text
                binding.textView19YR.clearFocus()    // Hide keyboard
                Handler(Looper.getMainLooper()).postDelayed({
                    setupListeners()
                }, 500)

                setupListeners()
            } else {
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    override fun setupViews() {
        ViewUtils.onClick(binding.ibBack) { finish() }
    }

    /**
     * Can run more than once, from back presses and retry taps. Each call reloads content, but
     * ViewModelProvider hands back the same MoreCategoryViewModel from viewModelStore.
     */
    override fun setupListeners() {
        // Observe network changes
        NetworkStateLiveData(getHostContext())
            .observe(this@MoreCategoryActivity) { isConnected ->
                updateErrorState(isConnected)
            }

        // The spinner stays visible until the categories arrive, the error path runs or a cleared
        // search hides it.
        ViewUtils.visible(binding.progressBar3)
        // The search view is made unclickable and loses focus, so the keyboard does not open while
        // content reloads.
        binding.textView19YR.isClickable = false
        binding.textView19YR.clearFocus()
        setupContent()

        // SearchView listener
        binding.textView19YR.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is consumed without filtering; only text changes are handled.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Only an empty or null query is acted on. The spinner shows for 500 ms in
            // lifecycleScope, so the coroutine is cancelled if the activity is destroyed, and the
            // full list is restored.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) {
                    ViewUtils.visible(binding.progressBar3)
                    ViewUtils.visible(binding.textView19YR)
                    lifecycleScope.launch {
                        delay(500)
                        ViewUtils.gone(binding.progressBar3)
                    }

                    categoryAdapter.submitList(itemList.toMutableList())  // ✅ Reset to full list
                }
                return true
            }
        })
    }

    /**
     * When connected, a visible overlay is hidden. When disconnected, a fresh error layout is
     * inflated on every call and the spinner is hidden.
     */
    fun updateErrorState(isConnected: Boolean) {
        if (isConnected) {
            if (binding.errorContainer.isVisible) {
                binding.errorContainer.requestLayout()
                ViewUtils.gone(binding.errorContainer)
            }
        } else {
            val errorBinding = LayoutErrorBinding.inflate(LayoutInflater.from(getHostContext()))
            val errorContainer = errorBinding.root

            ViewUtils.visible(binding.errorContainer)
            ViewUtils.gone(binding.progressBar3)

            val checkNetwork = AppUtils.checkNetwork(this)
            val clConnectionError = errorBinding.clConnectionError
            val tvSomeWentWrongError = errorBinding.tvSomeWentWrongError
            // If AppUtils.checkNetwork reports true, the connection-error group is shown;
            // otherwise the generic "something went wrong" text is shown.
            if (checkNetwork) {
                clConnectionError.visibility = View.VISIBLE
                tvSomeWentWrongError.visibility = View.GONE
            } else {
                tvSomeWentWrongError.visibility = View.VISIBLE
                clConnectionError.visibility = View.GONE
            }

            // Clearing first means only the newly inflated error layout stays in the container.
            binding.errorContainer.removeAllViews()
            if (binding.errorContainer.childCount == 0) {
                binding.errorContainer.addView(errorContainer)

                ViewUtils.onClick(errorBinding.errorRoot) { }
                // Tapping the error text reruns setupListeners, which reloads the categories.
                ViewUtils.onClick(tvSomeWentWrongError) { setupListeners() }
            }
        }
    }

    /**
     * Same overlay as the disconnected case, but the search view is also made invisible, which
     * keeps its space in the layout.
     */
    fun showErrorView() {
        val errorBinding = LayoutErrorBinding.inflate(LayoutInflater.from(getHostContext()))
        val errorContainer = errorBinding.root

        ViewUtils.visible(binding.errorContainer)
        ViewUtils.gone(binding.progressBar3)
        ViewUtils.invisible(binding.textView19YR)

        binding.errorContainer.removeAllViews()
        if (binding.errorContainer.childCount == 0) {
            binding.errorContainer.addView(errorContainer)

            ViewUtils.onClick(errorBinding.errorRoot) { }
            ViewUtils.onClick(errorBinding.tvSomeWentWrongError) { setupListeners() }
        }
    }

    /**
     * The "name" extra is required: if it is missing, the !! throws NullPointerException. "type"
     * defaults to "Image", and "Image" is lowercased to "image" before startLoad.
     */
    fun setupContent() {
        // Get data from the intent
        val name = intent?.getStringExtra("name")!!
        val type = if (intent?.hasExtra("type") == true) {
            intent?.getStringExtra("type")!!
        } else {
            "Image"
        }

        // Set the name
        binding.tvMoreCategoryName.text = name
        // Initialize data
        categoryList = ArrayList()

        // Initialize RecyclerView
        binding.viewMoreRecyclerView.layoutManager = WrapContentStaggeredGridLayoutManager(2)
        ViewUtils.log("Type: $type")

        val updatedType = type.lowercase(Locale.ROOT)

        // These five colours go to the view model factory together with the repository and the
        // subscription flag.
        val colors = arrayOf(
            ColorUtils.getColor(getHostContext(), ColorRes.deep_purple_200),
            ColorUtils.getColor(getHostContext(), ColorRes.light_blue_200),
            ColorUtils.getColor(getHostContext(), ColorRes.yellow_200),
            ColorUtils.getColor(getHostContext(), ColorRes.indigo_200),
            ColorUtils.getColor(getHostContext(), ColorRes.cyan_200)
        )
        val category = createApiService(this)
        val apiRepository = ApiRepository(ApiSource(category, 21), 21)
        val categoryRepository = CategoryRepository(apiRepository)
        val contactVmFactory =
            TransitionFactory(colors, categoryRepository, getSubscribedFlag())
        val factory = contactVmFactory

        // Fetch data using the ViewModel
        viewModel = ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras
        )[MoreCategoryViewModel::class.java]

        // Null responses are skipped. Otherwise itemList is replaced with the response before the
        // same list is submitted, and the spinner is hidden.
        viewModel!!.categoriesData.observe(this@MoreCategoryActivity) { response ->
            if (response == null) return@observe
            categoryAdapter.submitList(response.also { itemList.clear(); itemList.addAll(it) })
            ViewUtils.gone(binding.progressBar3)
        }

        // The subscription flag is pushed into the view model before loading starts.
        viewModel!!.statusData.value = getSubscribedFlag()
        viewModel!!.loadingData.observe(this) {}
        // Any selection change redraws every row.
        viewModel!!.selectedData.observe(this) { template ->
            categoryAdapter.notifyDataSetChanged()
        }
        viewModel!!.startLoad(updatedType)
        categoryAdapter = MoreCategoryAdapter(
            this,
            searchViewModel,
            this@MoreCategoryActivity,
            categoryList
        )
        // The RecyclerView gets a new adapter on each call, replacing any earlier one.
        binding.viewMoreRecyclerView.adapter = categoryAdapter
    }

    override fun onResume() {
        super.onResume()
        // Logs the purchase state on every resume.
        ViewUtils.log("Category ItemAAxct: " + AppConfig.isPurchased)
    }

    companion object {
        const val initialViewId = 0
    }
}
