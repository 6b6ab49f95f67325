/*
 * Shows a home list of categories for one media type, read from the "type" argument, inside
 * MainActivity, which its context is cast to throughout. onCreate picks the close button,
 * onCreateView inflates the views, and initViews wires clicks, the grid and the adapter. On its
 * first run, initViews also builds two view models whose LiveData feed numbered callback objects
 * that hold this fragment. setupViewModels loads through MoreCategoryViewModel and loadData
 * through CategoryViewModel, each with its own repository. animateReveal runs a circular reveal
 * over the activity's revealView, and showLoader swaps in an offline panel with a retry button
 * when there is no connection.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import viewmodel.NativeAdViewModel
import app.ui2.HomeCategoryAdapter
import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.network.ApiServiceFactory
import paint.brush.ui.ObserverAdapter
import app.creation.CategoryClickListener
import app.creation.CategoryFragmentAction
import app.creation.CategoryFragmentCallback
import app.creation.CategoryObserver
import app.creation.CategoryRunnable
import app.creation.CategoryVideoListChecker
import app.creation.EmptyGlobalState
import app.creation.FragmentAnimatorListener as RevealEndListener
import clicks.bindClick
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding as OfflineViewBinding
import app.utils.AppUtils
import app.search.ApiSource as ApiDataSource
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentCategoryBinding as HomeScreenBinding
import app.editor.callbacks.DialogAction
import app.editor.callbacks.DialogClickListener
import app.utils2.dpToPx
import app.utils2.hide
import app.utils2.log
import app.utils2.prepare
import app.utils2.setClick
import app.utils2.setVisible
import app.utils2.show
import factories.CategoryViewModelFactory
import app.utils2.ViewUtils
import app.callbacks3.ClickHandler
import app.ui.NetworkStateLiveData
import observers.ClickObserver
import reveal.RevealListener
import app.scroll.ScrollListener
import app.search.CategoryViewModel
import app.search.MoreCategoryViewModel
import java.util.Locale

class CategoryFragment : BaseFragment() {
    /**
     * Replaced in onCreate by the "type" argument; also used in the empty text, e.g. "Video" gives
     * "No Videos".
     */
    var mediaType: String = "Image"
    var adapter: HomeCategoryAdapter? = null

    var timestamp: Long = 0
    /**
     * Reset to a new empty list on every initViews; onResume reads its size.
     */
    @JvmField var items: ArrayList<Any>? = null
    var dataViewModel: CategoryViewModel? = null
    private val viewModel by viewModels<NativeAdViewModel>()
    lateinit var binding: HomeScreenBinding

    /** The views once onCreateView has run, else null (the home tab switch checks this). */
    val bindingOrNull: HomeScreenBinding? get() = if (::binding.isInitialized) binding else null

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has set binding;
     * use bindingOrNull where that can happen.
     */
    fun requireBinding(): HomeScreenBinding = binding
    var imageViewModel: MoreCategoryViewModel? = null
    /**
     * Survives view re-creation in the same fragment instance, so view models and their observers
     * are set up only once.
     */
    var initialized = false
    val selectedItems: ArrayList<Any?> = ArrayList<Any?>()

    private val selectedType = MutableLiveData<Any?>()


    private val currentPosition = MutableLiveData<Any?>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(className, "onCreate: 1")

        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing key falls back to "Image".
        mediaType = requireArguments().getString("type", "Image")

        // Lowercased with Locale.ROOT so "Video" and "VIDEO" both match; the video case leaves
        // closeButton null, so initViews takes the activity's closeView instead.
        val TypeValue = mediaType.lowercase(Locale.ROOT)
        when (TypeValue) {
            "video" -> {
            }

            else -> {
                // The cast throws ClassCastException if the host is not MainActivity, and
                // findViewById gives null if the layout has no imageView16.
                closeButton =
                    (context as MainActivity).findViewById<ImageView>(R.id.imageView16)
            }
        }
    }

    /**
     * Set to false 400 ms after an opening reveal starts in animateReveal.
     */
    var isRevealed: Boolean = false
    var closeButton: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = HomeScreenBinding.inflate(inflater, container, false)
        FirebaseAnalytics.getInstance(getAppContext())

        return binding.getRoot()
    }
    override fun initViews(view: View) {
        // Returns early when the views are not inflated, since every step below reads binding.
        if (!::binding.isInitialized) return
        val activityContext: Context = requireActivity()
        // With no connection the offline panel is shown at once, before the network observer
        // reports.
        if (!AppUtils.isContextOnline(activityContext)) showLoader()
        val context1 = getAppContext()
        val networkStateLiveData = NetworkStateLiveData(context1)
        networkStateLiveData.observe(
            this,
            CategoryObserver(this, 0)
        )
        val revealView = (requireContext() as MainActivity).binding.revealView
        Log.d(className, "onAnimationEnd: enterReveal 11111  0.0")
        binding.include7.recyclerView.addOnScrollListener(ScrollListener(this, 1))
        binding.llBgCut.bindClick(CategoryFragmentAction(this, 1))
        binding.llPaint.bindClick { ViewUtils.openActivity(requireActivity(), PaintMainActivity::class.java, null) }
        binding.llQrGen.bindClick(CategoryFragmentAction(this, 3))
        binding.ailogoid.setOnClickListener(CategoryClickListener(this, 0))
        binding.ivCustom.setOnClickListener(CategoryClickListener(this, 1))

        binding.clSearchView.setClick(CategoryFragmentCallback(this, 8))
        binding.ivSetting.setClick(CategoryFragmentCallback(this, 9))
        // A button found in onCreate (non-video types) gets click variant 2; otherwise the
        // activity's closeView is shown, tagged "close" and given variant 3.
        if (closeButton != null) {
            closeButton?.setOnClickListener(CategoryClickListener(this, 2))
        } else {
            closeButton = (context as MainActivity).binding.closeView

            closeButton?.setVisible(true)
            closeButton?.setTag("close")
            closeButton?.setOnClickListener(CategoryClickListener(this, 3))
        }
        items = ArrayList<Any>()
        // Exact match on "Video": clTools is hidden either way, and only the video type shows the
        // empty image and text here.
        if (mediaType != "Video") {
            hide(binding.clTools)
            context as MainActivity
            context as MainActivity
        } else {
            hide(binding.clTools)
            context as MainActivity
            binding.include7.emptyImage.show()
            binding.include7.emptyText.show()
        }

        binding.include7.emptyText.setText("No $mediaType" + "s")

        val gridLayoutManager = GridLayoutManager(getAppContext(), 1)
        gridLayoutManager.spanSizeLookup = CategoryVideoListChecker(
            this, 0)
        binding.include7.recyclerView.setLayoutManager(gridLayoutManager)


        binding.include7.recyclerView.addOnScrollListener(EmptyGlobalState())

        val dialog1 = requireActivity()
        adapter = HomeCategoryAdapter(
            viewModel, this,
            dialog1, binding.include7.recyclerView, mediaType,
            ClickHandler(6)
        )
        binding.include7.recyclerView.setAdapter(adapter)
        // Tells RecyclerView that adapter changes do not change its own size, so item updates do
        // not re-layout the list container.
        binding.include7.recyclerView.setHasFixedSize(true)

        binding.include7.recyclerView.setItemViewCacheSize(10)
        binding.include7.recyclerView.setDrawingCacheEnabled(true)
        // Keeps the list from saving and restoring its own state, such as scroll position.
        binding.include7.recyclerView.setSaveEnabled(false)
        binding.ivShowAll.setClick(CategoryFragmentCallback(this, 0))

        // Runs only on the first initViews of this instance: both view models observe with the
        // fragment as owner, so repeating this for a new view would add a second set of observers.
        if (!initialized) {
            initialized = true
            setupViewModels()
            loadData(mediaType)
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Errors in these steps are printed and do not stop onResume.
            adapter?.showAds = true
            if (closeButton != null) closeButton?.setEnabled(true)
            // With items non-empty and views ready, the empty image and text are shown again.
            if ((if (items != null) items!!.size else 0) > 0 && ::binding.isInitialized) {
                binding.include7.emptyImage.show()
                binding.include7.emptyText.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs CategoryRunnable variant 1 on the main thread 200 ms after each resume.
        Handler(Looper.getMainLooper()).postDelayed(CategoryRunnable(this, 1), 200L)
    }

    /**
     * Needs binding to be set; initViews calls it only after its binding check.
     */
    fun showLoader() {
        binding.include7.progressBar.show()
        binding.include7.progressBar.show()
        binding.ailogoid.show()
        binding.include7.emptyImage.show()
        binding.include7.emptyText.show()

        // Clearing first keeps a single offline panel in adContainer however many times this runs.
        binding.include7.adContainer.removeAllViews()
        val offlineView =
            OfflineViewBinding.inflate(LayoutInflater.from(getAppContext()))
        this.binding.include7.adContainer.prepare()
        this.binding.include7.adContainer.addView(offlineView.root)
        binding.include7.adContainer.setClick(ClickHandler(7))

        offlineView.retryButton.setClick(CategoryFragmentCallback(this, 1))

    }


    /**
     * Circular reveal centred 20 dp in from the right edge and at the top of the activity's
     * anchorView; close=true shrinks revealView, otherwise it is made visible and grown.
     */
    fun animateReveal(close: Boolean) {
        val anchorView = (requireContext() as MainActivity).binding.revealView

        val view = (requireContext() as MainActivity).binding.anchorView
        val rect = Rect()
        closeButton?.getGlobalVisibleRect(rect)
        rect.centerX()
        rect.centerY()

        val resourceId: Int = this.getResources()
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            getResources().getDimensionPixelSize(resourceId)
        }

        // The radius is 1.1 times the larger measured side, so the circle covers the view, e.g.
        // 1080x1920 gives 2112 px.
        val dist = (kotlin.math.max(view.getMeasuredWidth(), view.getMeasuredHeight()) * 1.1)

        // At 3x density 20 dp is 60 px, so a view whose right edge is at x=1080 gives cx2=1020.
        val cx2 = view.getRight() -
                dpToPx(20f, requireContext())
                    .toInt()
        val cy2 = view.getTop()

        val anim: Animator
        // Closing shrinks the circle from dist to 0 over 500 ms; RevealListener variant 1 handles
        // its end.
        if (close) {
            Log.d(className, "enterReveal: 12121 $cx2 $cy2")
            anim = ViewAnimationUtils.createCircularReveal(
                anchorView,
                cx2,
                cy2, dist.toFloat(), 0f
            )
            anim.setDuration(500)
            anim.addListener(RevealListener(this, anchorView, 1))
        } else {
            anchorView.visibility = View.VISIBLE
            Log.d(className, "enterReveal: 33333 $cx2 $cy2")
            anim = ViewAnimationUtils.createCircularReveal(
                anchorView,
                cx2,
                cy2, 0f, dist.toFloat()
            )
            anim.setDuration(500)
            // isRevealed is cleared 400 ms in, 100 ms before the 500 ms reveal finishes.
            Handler(Looper.getMainLooper()).postDelayed({ isRevealed = false }, 400)
            anim.addListener(RevealEndListener(this, 0))
        }
        anim.start()
    }

    fun showPermissionDialog() {
        val builder = AlertDialog.Builder(
            requireActivity()
        )
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(getString(R.string.permission_are_required_to_this_feature))
        builder.setPositiveButton(
            getString(R.string.oktv),
            DialogClickListener(this, 7)
        )
        builder.setNegativeButton(
            getString(R.string.cancel),
            DialogAction(14)
        )
        // Skips showing when the activity is finishing, so no dialog is attached to a window that
        // is going away.
        if (!requireActivity().isFinishing) builder.create().show()
    }


    /**
     * Builds MoreCategoryViewModel through a factory given five card colors, a repository, the
     * subscription state and 1. ViewModelProvider returns an existing instance for this fragment
     * if there is one, and then the factory is not used.
     */
    fun setupViewModels() {
        hide(binding.cardmainid)
        val cardColors = arrayOf(
            ContextCompat.getColor(getAppContext(), R.color.deep_purple_200),
            ContextCompat.getColor(getAppContext(), R.color.light_blue_200),
            ContextCompat.getColor(getAppContext(), R.color.yellow_200),
            ContextCompat.getColor(getAppContext(), R.color.indigo_200),
            ContextCompat.getColor(getAppContext(), R.color.cyan_200)
        )
        val repository: ApiRepository = ApiRepository(
            ApiDataSource(
                ApiServiceFactory.createApiService(
                    requireActivity()
                ), 21
            ), 21
        )
        val factory =
            CategoryViewModelFactory(cardColors, repository, isSubscribed(), 1)
        imageViewModel = ViewModelProvider(this, factory).get(MoreCategoryViewModel::class.java)


        imageViewModel!!.categoriesData.observe(
            this,
            CategoryObserver(this, 1)
        )
        // Pushes the subscription state into statusData after categoriesData has an observer.
        imageViewModel!!.statusData.setValue(isSubscribed())


        imageViewModel!!.loadingData.observe(this, ObserverAdapter(
            ClickHandler(5), 20))

        imageViewModel!!.selectedData.observe(this, ClickObserver(1))
        // Always starts with "image", whatever mediaType is.
        imageViewModel!!.startLoad("image")
    }

    /**
     * Same setup as setupViewModels but for CategoryViewModel, a separate class and so a separate
     * instance in this fragment's store; type picks what loadCategories fetches.
     */
    fun loadData(type : String) {
        log("Get All Data Call From Catagory Fragment","FATZ")

        val cardColors = arrayOf(
            ContextCompat.getColor(getAppContext(), R.color.deep_purple_200),
            ContextCompat.getColor(getAppContext(), R.color.light_blue_200),
            ContextCompat.getColor(getAppContext(), R.color.yellow_200),
            ContextCompat.getColor(getAppContext(), R.color.indigo_200),
            ContextCompat.getColor(getAppContext(), R.color.cyan_200)
        )

        val repository = ApiRepository(
            ApiDataSource(ApiServiceFactory.createApiService((getAppContext())), 21), 21
        )
        val factory =
            CategoryViewModelFactory(cardColors, repository)
        dataViewModel = ViewModelProvider(this, factory).get(
            CategoryViewModel::class.java
        )

        // errorData takes the subscription state before the observers below are added.
        dataViewModel!!.errorData.setValue(isSubscribed())
        dataViewModel!!.homeItems.observe(this, ObserverAdapter(
            CategoryFragmentCallback(this, 3), 20))
        dataViewModel!!.loadingData.observe(this, ObserverAdapter(
            CategoryFragmentCallback(this, 4), 20))
        dataViewModel!!.statusData.observe(
            this,
            CategoryObserver(this, 2)
        )

        dataViewModel!!.loadCategories(type)
    }

    companion object {
        /** A permanently denied storage permission sends the user to the settings dialog. */
        @JvmStatic
        fun do_not_allow(fragment: CategoryFragment) = fragment.showPermissionDialog()
    }
}
