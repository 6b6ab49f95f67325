/*
 * Shows a two-column grid of trending templates that loads more pages as the user scrolls, a
 * second grid fed by its own adapter, a header row of tool shortcuts, and a panel that opens and
 * closes with a circular reveal animation. onCreateView looks up every required child view and
 * builds the binding by hand. initViews then wires the listeners, starts two background seeding
 * jobs and calls loadTrendingItems(0). That method creates the view model, observes its LiveData
 * and enqueues the template and hashtag requests, whose callbacks feed the view model. The
 * fragment fields isLoading, tabIndex and closeButton are shared by the scroll listener, the
 * numbered helper callbacks and the reveal animation. When the error view is shown, showEmptyState
 * replaces the container's contents with it and adds a retry button.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel

import app.sticker2.AdActionHandler
import app.search3.SearchAdapter
import app.ui2.AdsAdapter
import android.animation.Animator
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.TaggedHolder
import app.network.ApiServiceFactory
import callback.TrendingCallback
import app.callback2.TaggedCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentTrendingBinding as ImageEditorProviders
import app.editor.callbacks.DialogAction
import app.editor.callbacks.DialogClickListener
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import views.ViewFinder
import app.callbacks3.ClickHandler
import app.callbacks3.ListItemHandler
import utils.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.callbacks2.ListenerAdapter as ResizeListener
import app.ui.NetworkStateLiveData
import paint.brush.ui.ObserverAdapter
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding as TextStickerView
import app.search.ApiSource
import app.common.SourceHolder
import app.search.TemplateViewModel
import app.creation.PanelToggleListener
import app.creation.FragmentAnimatorListener as RevealAnimatorListener
import app.creation.seedCategories
import app.animation2.FragmentAnimationListener
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import kotlinx.coroutines.Dispatchers
import app.creation.SeedKeywordsContinuation
import app.creation.TrendingAction
import app.creation.TrendingClickAction
import app.creation.TrendingObserver
import app.creation.TrendingRunnable
import app.utils2.ViewUtils
import viewmodel.NativeAdViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import retrofit2.Call
import app.data.CacheEntry
import app.dispatch.DatabaseProvider
import java.util.Date

/**
 * The numbered helper objects (TrendingAction, TrendingClickAction, TrendingObserver,
 * TrendingRunnable and others) receive this fragment plus an integer kind, and that kind picks
 * which of their behaviours runs.
 */
class TrendingFragment : BaseFragment() {

    /**
     * Stays null until loadTrendingItems runs with a context attached; after that, the code
     * dereferences it with !!.
     */
    var trendingViewModel: TemplateViewModel? =
        null
    /**
     * Created in initViews; onResume reaches it only through a safe call, so a resume before setup
     * does nothing to it.
     */
    var trendingAdapter: SearchAdapter? = null
    var adsAdapter: AdsAdapter? = null
    /**
     * Guards the scroll listener: while this is true, reaching the bottom neither bumps tabIndex
     * nor asks for another page.
     */
    var isLoading = false
    /**
     * Captured once in initViews; onResume logs whether isSubscribed() has changed since then.
     */
    var isPremium = false
    var sharedPreferences: SharedPreferences? = null
    /**
     * Not the local of the same name in onCreateView, which only feeds the binding; this field is
     * filled in initViews from the activity's close view when it is still null.
     */
    var closeButton: ImageView? = null
    lateinit var binding: ImageEditorProviders
    private val viewModelDelegate: NativeAdViewModel by viewModels()
    var categoryIndex = 1
    /**
     * Starts at 1 and grows by one on each bottom-of-scroll event that passes the isLoading check,
     * so the first such event makes it 2.
     */
    var tabIndex = 1
    var isFirstLoad = false
    var lastClickTime: Long = 0

    /** The size-panel toggle (the activity's close view), under the name the toggle listener uses. */
    val toggleView: ImageView?
        get() = closeButton

    /** Opens (true) or closes the size panel with the reveal animation. */
    fun updatePanelState(open: Boolean) = animateReveal(open)

    /**
     * Uses requireContext(), so it throws IllegalStateException while the fragment is not
     * attached.
     */
    fun hostContext(): Context = requireContext()

    /** Stores [text] as a search of the history (SearchEntity), used once by a search. */
    fun insertEntry(text: String) {
        // The insert runs on whatever thread calls this method, and Date() stamps the row with the
        // current time.
        DatabaseProvider.getDatabase(hostContext()).searchDao()
            .insertSearch(CacheEntry(0, text, true, 1, Date()))
    }

    /**
     * Each required id is looked up in turn, and a missing one throws NullPointerException naming
     * that resource, so a layout change fails at inflation instead of later.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_trending, container, false)
        // The single id variable is reused so that each error message reports the exact id that
        // failed.
        var id = R.id.categoryRecyclerView
        val categoryRecyclerView = ViewFinder.findChildViewById(view, id) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Lookups whose result is discarded, like this one, only check that the view exists; the
        // binding does not receive them.
        id = R.id.clHashTags
        ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.clSearchView
        val clSearchView = ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.clTools
        ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.constraintLayout12
        val constraintLayout12 = ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.errorContainer
        val errorContainer = ViewFinder.findChildViewById(view, id) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.fab
        val fabButton = ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.frameAdsLayouts
        val frameAdsLayouts = ViewFinder.findChildViewById(view, id) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.imageView9
        val galleryImage = ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.ivBgCut
        ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.ivCustom
        val closeImage = ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.ivNameGen
        ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.ivPaint
        ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.ivQrGen
        ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.ivSetting
        val backImage = ViewFinder.findChildViewById(view, id) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.llBgCut
        val layoutThree = ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.llNameGen
        ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.llPaint
        val layoutOne = ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.llQrGen
        val layoutTwo = ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.mConstraintTool
        val rootLayout = ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.nestedScrollView
        val scrollView = ViewFinder.findChildViewById(view, id) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.no_data_found
        val noDataFound = ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.progressBar5
        val progressBar = ViewFinder.findChildViewById(view, id) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.rvHashTags
        val recyclerView = ViewFinder.findChildViewById(view, id) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.trail
        ViewFinder.findChildViewById(view, id) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtAppName
        ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtBgCut
        ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtHashtags
        ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtNameGen
        val recyclerViewSecond = ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtPaint
        ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtQrGen
        val txtQrGen = ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtRecommendation
        ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.txtTools
        ViewFinder.findChildViewById(view, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        id = R.id.view13
        // Typed as a plain View; this local shadows the closeButton field for the rest of the
        // method.
        val closeButton = ViewFinder.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments are positional, so their order must match the binding constructor; swapping
        // two views of the same type would still compile but would bind the wrong views.
        binding = ImageEditorProviders(
            view as ConstraintLayout,
            categoryRecyclerView,
            clSearchView,
            constraintLayout12,
            errorContainer,
            fabButton,
            frameAdsLayouts,
            galleryImage,
            closeImage,
            backImage,
            layoutThree,
            layoutOne,
            layoutTwo,
            rootLayout,
            scrollView,
            noDataFound,
            progressBar,
            recyclerView,
            recyclerViewSecond,
            txtQrGen,
            closeButton
        )
        return binding.root
    }

    override fun initViews(view: View) {
        FirebaseAnalytics.getInstance(getAppContext())
        sharedPreferences =
            requireContext().getSharedPreferences("AdSharePreferences", Context.MODE_PRIVATE)
        // The result here is discarded; isPremium is set from the second call below.
        isSubscribed()
        val checkIntPAId = getAppContext()

        // Observed with the fragment as lifecycle owner, so updates reach TrendingAction kind 0
        // only while the fragment is at least started.
        val networkStateLiveData = NetworkStateLiveData(checkIntPAId)
        networkStateLiveData.observe(
            this@TrendingFragment, ObserverAdapter(
                TrendingAction(
                    this, 0
                ), 22
            )
        )
        val premiumForTrendingId = isSubscribed()
        // Comparing with true means only a true result sets premium.
        isPremium = premiumForTrendingId == true

        // Header height is the square48 dimension plus the system status bar height, or the
        // dimension alone when the platform has no such identifier (0); for example, 96px plus
        // 48px gives 144. The float sum is truncated by toInt.
        val layoutParams = binding.layoutFour.layoutParams
        val dimension = resources.getDimension(R.dimen.square48)
        val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
        layoutParams.height =
            (dimension + if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0).toInt()
        binding.layoutFour.requestLayout()
        binding.textViewTwo.isSelected = true
        binding.textViewThree.isSelected = true
        // Seven single-click listeners share one action class, and kinds 0 to 6 tell it which view
        // was tapped.
        ToastUtils.setOnSingleClickListener(binding.layoutOne, TrendingClickAction(this, 0))
        ToastUtils.setOnSingleClickListener(binding.layoutTwo, TrendingClickAction(this, 1))
        ToastUtils.setOnSingleClickListener(binding.layoutThree, TrendingClickAction(this, 2))
        ToastUtils.setOnSingleClickListener(binding.closeImage, TrendingClickAction(this, 3))
        ToastUtils.setOnSingleClickListener(binding.preAdsImage, TrendingClickAction(this, 4))
        ToastUtils.setOnSingleClickListener(binding.backImage, TrendingClickAction(this, 5))
        ToastUtils.setOnSingleClickListener(binding.galleryImage, TrendingClickAction(this, 6))
        // On a later initViews the field is already set, so only the kind 0 toggle listener is
        // attached again. On the first run the activity's close view is taken, shown, tagged
        // "close" and given kind 1. The cast throws ClassCastException if the host is not
        // MainActivity.
        if (closeButton != null) {
            closeButton?.setOnClickListener(PanelToggleListener(0, this))
        } else {
            closeButton = (context as MainActivity).binding.closeView
            closeButton?.let { ViewUtils.setVisible(it, true) }
            closeButton?.tag = "close"
            closeButton?.setOnClickListener(PanelToggleListener(1, this))
        }

        // Both jobs run on the IO dispatcher in GlobalScope, independently of each other and of
        // the fragment's lifecycle, with no order between them.
        GlobalScope.launch(Dispatchers.IO) { SeedKeywordsContinuation(this@TrendingFragment).seed() }
        GlobalScope.launch(Dispatchers.IO) {
            seedCategories(this@TrendingFragment)
        }
        // Two spans; the adapter below starts with an empty list and receives items later.
        val manager = WrapContentStaggeredGridLayoutManager(2)
        binding.recyclerView.layoutManager = manager
        val DiffUtilCallbackValue = viewModelDelegate
        val requireActivity = requireActivity()


        trendingAdapter = SearchAdapter(
            DiffUtilCallbackValue,
            this,
            requireActivity,
            ArrayList<ImageDataModel>(),
            binding.recyclerView,
            ListItemHandler(3),
            AdActionHandler(this, 5),
            0
        )
        binding.recyclerView.adapter = trendingAdapter

        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                // At the end of the list the next page is requested (TrendingRunnable kind 3).
                val child = v.getChildAt(0)
                // The page is requested once the scroll reaches the child's bottom. With a child
                // 3000px tall in a 1000px viewport, scrollY of 2000 or more triggers it. Because
                // the listener fires on every scroll change, isLoading is the only thing stopping
                // repeat requests.
                if (child != null && scrollY >= child.measuredHeight - v.measuredHeight && !isLoading) {
                    tabIndex++
                    TrendingRunnable(this, 3).run()
                }
            }
        )
        // This second adapter lays out as a plain two-column grid, separate from the staggered
        // trending list.
        adsAdapter = AdsAdapter(ResizeListener(this, 13))
        val recyclerViewGrid = GridLayoutManager(getAppContext(), 2)

        binding.recyclerViewSecond.layoutManager = recyclerViewGrid
        binding.recyclerViewSecond.adapter = adsAdapter
        // The first page starts at offset 0; later pages are requested through the scroll listener
        // above.
        loadTrendingItems(0)
    }

    /**
     * ViewModelProvider on this fragment's store returns the same TemplateViewModel once it
     * exists, so the factory and its repository are used only on the first call; the requests
     * below use the new repository. Each call also registers a fresh set of observers on that same
     * view model.
     */
    fun loadTrendingItems(offset: Int) {
        val repository = ApiRepository(
            ApiSource(ApiServiceFactory.create(getAppContext()), 21),
            21
        )
        // Without a context nothing is observed and no request is sent.
        if (getContext() != null) {
            val factory = viewModelFactory { initializer { TemplateViewModel(repository) } }
            trendingViewModel = ViewModelProvider(
                viewModelStore,
                factory,
                defaultViewModelCreationExtras
            )[TemplateViewModel::class.java]
            // Set before the colour lookups below, which resolve through this context.
            trendingViewModel!!.mContext = getAppContext()

            // Uses setValue, so this call has to run on the main thread.
            trendingViewModel!!.yearlyLiveData.value = isSubscribed()
            // Observer kinds 0 to 3 split the handling of response, loading, progress and category
            // updates.
            trendingViewModel!!.responseLiveData.observe(
                this,
                TrendingObserver(this, 0)
            )
            trendingViewModel!!.loadingLiveData.observe(
                this,
                TrendingObserver(this, 1)
            )
            trendingViewModel!!.errorLiveData.observe(
                this,
                ObserverAdapter(
                    TrendingAction(
                        this, 1
                    ), 22
                )
            )
            trendingViewModel!!.progressLiveData.observe(
                this,
                TrendingObserver(this, 2)
            )
            val text: String = "Trending"

            // The five colours travel with the offset and the view model into the template
            // callback.
            var categoryTemp = arrayOf(
                ContextCompat.getColor(trendingViewModel!!.mContext, R.color.deep_purple_200),
                ContextCompat.getColor(trendingViewModel!!.mContext, R.color.light_blue_200),
                ContextCompat.getColor(trendingViewModel!!.mContext, R.color.yellow_200),
                ContextCompat.getColor(trendingViewModel!!.mContext, R.color.indigo_200),
                ContextCompat.getColor(trendingViewModel!!.mContext, R.color.cyan_200),
            )
            val call = repository.getTemplates(
                10,
                offset,
                text
            )
            // A null call is skipped by the safe call, so no request goes out and the callback
            // never runs.
            call?.enqueue(
                TrendingCallback(
                    offset,
                    categoryTemp,
                    trendingViewModel!!
                )
            )

            // Registered after the request is queued, but LiveData hands a new active observer its
            // latest value, so an early category update is still delivered.
            trendingViewModel!!.categoryLiveData.observe(
                this,
                TrendingObserver(this, 3)
            )
            // The unchecked cast lets the hashtag call share the SourceHolder callback type, which
            // writes into the same view model (kind 15).
            @Suppress("UNCHECKED_CAST")
            (repository.api.getHashTags(
                25,
                1,
                11
            ) as Call<Any?>).enqueue(
                SourceHolder(
                    trendingViewModel!!,
                    15
                )
            )
        }

    }


    override fun onResume() {
        super.onResume()
        // Set on every resume, before the delayed runnable below runs.
        trendingAdapter?.isLoading = true
        try {
            // Any exception from enabling the view is swallowed, so a failure here does not stop
            // the rest of onResume.
            closeButton?.setEnabled(true)
        } catch (_: Exception) {
        }
        Log.d(
            className,
            "setupRecyclerView:onResume ${isSubscribed() != isPremium}"
        )
        val handler = Handler(Looper.getMainLooper())
        // Runs TrendingRunnable kind 0 on the main thread 200ms after each resume; nothing in this
        // file removes the posted runnable.
        handler.postDelayed(
            TrendingRunnable(this, 0),
            200
        )
    }

    companion object {
        @JvmField
        val sharedItems = CopyOnWriteArrayList<ZipEntityModel>()

        init {
            CopyOnWriteArrayList<Any?>()
        }

        @JvmStatic
        fun showPermissionDialog(fragment: TrendingFragment) {
            val builder = AlertDialog.Builder(fragment.requireActivity())
            builder.setTitle("Permission Required")
            builder.setMessage("Permission are required to this feature.")
            builder.setPositiveButton(
                "OK",
                DialogClickListener(fragment, 8)
            )
            builder.setNegativeButton(
                "Cancel",
                DialogAction(
                    15
                )
            )
            // The dialog is not shown while the activity is finishing.
            if (!fragment.requireActivity().isFinishing) {
                builder.create().show()
            }
        }
    }

    fun showEmptyState() {
        ViewUtils.hide(binding.progressBar)
        ViewUtils.hide(binding.fabButton)
        ViewUtils.hide(binding.txtBgCut)
        // Clearing first keeps repeated calls from stacking several error views in the container.
        binding.frameContainer.removeAllViews()
        val errorBinding = TextStickerView.inflate(
            LayoutInflater.from(
                getAppContext()
            )
        )
        val rootView = errorBinding.root
        ViewUtils.show(binding.frameContainer)
        binding.frameContainer.addView(rootView)
        // The container gets its own click handler (kind 19), and the retry button goes to
        // TrendingAction kind 2.
        ViewUtils.setOnClick(binding.frameContainer, ClickHandler(19))
        ViewUtils.setOnClick(errorBinding.retryButton, TrendingAction(this, 2))
    }

    /**
     * When enter is true, the reveal view shrinks from the full radius to 0 around a point 20dp
     * left of the bottom navigation's right edge. When enter is false, it is made visible first
     * and grows from 0 to the radius around a point 100dp in from that edge. Both animations take
     * 500ms.
     */
    fun animateReveal(enter: Boolean) {
        // Wrapped in an ObjectRef so the animation listener receives the same reveal view
        // reference.
        val ref = Ref.ObjectRef<View>()
        ref.element = (requireContext() as MainActivity).binding.revealView
        val activity = requireContext() as MainActivity
        val anchorView = activity.binding.bottomNavigation

        val rect = Rect()
        val view = closeButton
        if (view != null) {
            view.getGlobalVisibleRect(rect)
        }

        rect.centerX()
        rect.centerY()

        val resources = this@TrendingFragment.resources
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
            resources.getDimensionPixelSize(statusBarHeightId)
        }

        // The radius is 1.1 times the larger side of the bottom navigation, so a 1080 by 150 bar
        // gives 1188.
        val radius = maxOf(anchorView.measuredWidth, anchorView.measuredHeight) * 1.1

        if (enter) {
            // Reveal centres are in the reveal view's own coordinates. At density 3 with a right
            // edge of 1080, 20dp is 60px, which puts the centre at x 1020.
            val leftToRight = anchorView.right - ViewUtils.dpToPx(20f, requireContext()).toInt()
            val mTop = anchorView.top
            Log.d(
                className,
                "enterReveal: 12121 ${leftToRight}" + " " + mTop
            )

            val exitAnimator = ViewAnimationUtils.createCircularReveal(
                ref.element,
                leftToRight,
                mTop,
                radius.toFloat(),
                0f
            ).apply {
                duration = 500
                // FragmentAnimationListener kind 3 gets the reveal reference to act on when this
                // shrink animation ends.
                addListener(FragmentAnimationListener(this@TrendingFragment, ref, 3))
            }
            exitAnimator.start()
        } else {
            ref.element.visibility = View.VISIBLE
            val leftToRightEnter = anchorView.right - ViewUtils.dpToPx(100f, requireContext()).toInt()
            val mTop = anchorView.top
            Log.d(
                className,
                "enterReveal: 33333 ${leftToRightEnter}" + " " + mTop
            )

            val enterAnimator: Animator = ViewAnimationUtils.createCircularReveal(
                ref.element,
                leftToRightEnter,
                mTop,
                0f,
                radius.toFloat()
            ).apply {
                duration = 500
                // Posted 400ms after setup, so TrendingRunnable kind 1 runs about 100ms before the
                // 500ms grow animation ends, not after it.
                Handler(Looper.getMainLooper()).postDelayed(
                    TrendingRunnable(this@TrendingFragment, 1),
                    400L
                )
                addListener(RevealAnimatorListener(this@TrendingFragment, 2))
            }
            enterAnimator.start()
        }

    }


}
