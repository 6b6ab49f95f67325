/*
 * Shows a grid of categories for one media type taken from the fragment arguments, with a row of
 * tool shortcuts above it unless the type is "Video". onCreate reads the type and, for non-video
 * types, picks up a close button from the host activity. onCreateView finds every required view
 * and builds the binding by hand, and initViews then wires clicks, the list, the adapter and the
 * observers. Data comes from CategoryViewModel, created once by setupViewModel. enterReveal plays
 * a circular reveal on the host's revealView. Many steps cast the context to MainActivity, so the
 * fragment only works inside that activity.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import app.privevex.ClickAction
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity

import app.ui2.HomeCategoryAdapter

import viewmodel.NativeAdViewModel

import reveal.RevealListener

import android.animation.Animator
import android.app.AlertDialog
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
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment

import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding as AdViewA
import com.brirevio.design.digital.businessadsmaker.databinding.IncludeCategoryListBinding as AdViewB
import app.dispatch4.ApiRepository
import app.utils.AppUtils as NetworkUtils
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentVideocategoryBinding as AddContactBinding
import app.editor.callbacks.DialogAction
import app.editor.callbacks.DialogClickListener
import app.utils2.dpToPx
import app.utils2.gone
import app.utils2.onClick
import app.utils2.setVisible
import app.utils2.show
import factories.CategoryViewModelFactory
import app.provider.ServiceFactory
import app.callbacks3.ClickHandler as AdContainerClickListener
import app.creation.CategoryVideoListChecker
import app.creation.EmptyGlobalState
import app.creation.FragmentAnimatorListener as FragmentRevealListener
import app.creation.VideoFragmentAction
import app.creation.VideoFragmentHandler
import app.creation.VideoFragmentTask
import app.creation.VideoLoadingObserver
import app.creation.VideoPanelToggleListener
import app.ui.NetworkStateLiveData
import app.network.ApiServiceFactory
import app.search.ApiSource
import paint.brush.ui.ObserverAdapter
import utils.ToastUtils
import app.search.CategoryViewModel
import views.ViewFinder

import kotlin.jvm.internal.Ref

/**
 * Needs a "type" argument, because onCreate calls requireArguments, and needs a MainActivity host,
 * because several methods cast the context to it and would throw ClassCastException otherwise.
 */
class VideoFragment : BaseFragment() {

    private val viewModel2: NativeAdViewModel by viewModels()
    /**
     * Defaults to "Image" and is replaced in onCreate; initViews builds the empty-list text from
     * it, so "Image" gives "No Images".
     */
    @JvmField var mediaType: String = "Image"

    init {
        // Two live data holders are created with the fragment but never kept
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    /**
     * Set only at the end of a successful onCreateView; initViews and onResume check isInitialized
     * before using it, and setupAdView relies on initViews having done that check.
     */
    lateinit var binding: AddContactBinding
    var adapter: HomeCategoryAdapter? = null
    /**
     * A new empty list is created on every initViews; onResume hides the empty placeholder only
     * while this holds at least one entry.
     */
    @JvmField var items: ArrayList<Any>? = null
    /**
     * Either the host's imageView16 found in onCreate, or the host binding's ivClose when that
     * lookup left it null; enterReveal reads its on-screen bounds.
     */
    var closeButton: ImageView? = null

    @JvmField var adLoaded = false
    private var videoViewModel: CategoryViewModel? = null
    var dataRequested = false

    var timestamp = 0L

    /**
     * The positive button's listener receives this fragment and the negative one does not; the
     * isFinishing check skips show() while the activity is closing, because showing a dialog on a
     * finishing activity can fail with a bad window token.
     */
    fun showPermissionDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(getString(R.string.permission_are_required_to_this_feature))
        builder.setPositiveButton(getString(R.string.oktv), DialogClickListener(this, 9))
        builder.setNegativeButton(getString(R.string.cancel), DialogAction(16))
        if (!requireActivity().isFinishing) {
            builder.create().show()
        }
    }

    override fun initViews(view: View) {
        // Returns before any wiring when onCreateView has not produced a binding, so no listeners,
        // adapter or observers exist in that case.
        if (!::binding.isInitialized) return
        val fragmentActivity = this.requireActivity()
        // Offline, the error layout with its retry button is put in the ad container, but the rest
        // of the setup still runs, so the list and observers are ready for a retry.
        if (!NetworkUtils.isContextOnline(fragmentActivity))
        {
            setupAdView()
        }


        val context1 = getAppContext()
        // Observed with the fragment, not its view, as lifecycle owner, so the observation lasts
        // until the fragment itself is destroyed.
        NetworkStateLiveData(context1).observe(this, VideoLoadingObserver(this, 0))

        val revealView = (requireContext() as MainActivity).binding.revealView

        Log.d(className, "onAnimationEnd: enterReveal 11111  0.0")
        binding.llBgCut.onClick(VideoFragmentAction(this, 1))
        binding.llPaint.onClick { ViewUtils.openActivity(requireActivity(), PaintMainActivity::class.java, null) }
        binding.llQrGen.onClick(VideoFragmentAction(this, 2))
        binding.ivCustom.onClick(VideoFragmentHandler(this, 5))
        binding.clSearchView.onClick(VideoFragmentHandler(this, 6))
        binding.ivSetting.onClick(VideoFragmentHandler(this, 7))

        // The field outlives the view, so only the first initViews with a null button takes the
        // host's ivClose, shows it and tags it "close"; every later call takes the first branch
        // with listener variant 0.
        val currentCloseButton = closeButton
        if (currentCloseButton != null) {
            currentCloseButton.setOnClickListener(VideoPanelToggleListener(this, 0))
        } else {
            val ivClose = (context as MainActivity).binding.ivClose
            closeButton = ivClose
            ivClose.setVisible(true)
            closeButton?.tag = "close"
            closeButton?.setOnClickListener(VideoPanelToggleListener(this, 1))
        }

        items = ArrayList()
        // Only the exact string "Video" hides the tools and the empty placeholder; any other
        // value, including "video", keeps the tools shown.
        if (mediaType != "Video") {
            binding.clTools.show()
            val mainActivity = context as MainActivity
            val hostActivity = context as MainActivity
        } else {
            binding.clTools.gone()
            val mainActivity = context as MainActivity
            binding.include7.emptyImage.gone()
            binding.include7.emptyText.gone()
        }

        binding.include7.emptyText.text = "No $mediaType" + "s"

        // With a span count of 1 each row holds one item, and the span lookup must return 1 for
        // every position, because GridLayoutManager throws when an item asks for more spans than
        // it has.
        val gridLayoutmanager = GridLayoutManager(getAppContext(), 1)
        gridLayoutmanager.spanSizeLookup = CategoryVideoListChecker(this, 1)

        binding.include7.recyclerView.setLayoutManager(gridLayoutmanager)
        binding.include7.recyclerView.addOnScrollListener(EmptyGlobalState())

        // A new adapter is built each time the views are built; it gets the view model scoped to
        // this fragment, the media type and a handler variant 3 as its callback.
        adapter = HomeCategoryAdapter(
            viewModel2,
            this,
            requireActivity(),
            binding.include7.recyclerView,
            mediaType,
            VideoFragmentHandler(this, 3)
        )

        binding.include7.recyclerView.setAdapter(adapter)
        // Fixed size lets the list skip measuring itself again when items change, ten off-screen
        // rows stay cached, and with saving off the framework does not restore the list's scroll
        // state.
        binding.include7.recyclerView.setHasFixedSize(true)
        binding.include7.recyclerView.setItemViewCacheSize(10)
        binding.include7.recyclerView.setDrawingCacheEnabled(true)
        binding.include7.recyclerView.setSaveEnabled(false)

        // dataRequested survives view recreation while the fragment instance lives, so returning
        // from the back stack rebuilds the views without loading categories again; the items
        // observer is attached anew so the new adapter receives the current categories.
        if (!dataRequested) {
            dataRequested = true
            setupViewModel(mediaType)
        } else {
            // Both the old and the new observer are registered under the fragment as owner, so the
            // old one is removed first; otherwise both would keep receiving the categories.
            videoViewModel?.homeItems?.removeObservers(this)
            videoViewModel?.homeItems?.observe(this, ObserverAdapter(VideoFragmentHandler(this, 1), 23))
        }

        FirebaseAnalytics.getInstance(getAppContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(className, "onCreate: 1")
        // A missing "type" key falls back to "Image", but a fragment created without any arguments
        // throws here.
        mediaType = requireArguments().getString("type", "Image")
        if (mediaType.lowercase() != "video") {
            // No view of this fragment exists yet, so the button is looked up in the host's
            // hierarchy; if that returns null, initViews falls back to ivClose.
            closeButton = (context as MainActivity).findViewById<ImageView>(R.id.imageView16)
        }
    }

    /**
     * Each id is looked up in order, and the first missing one makes run exit early while id still
     * holds it, so the exception names that view. For example, if clTools is absent, id is
     * R.id.clTools when run returns. Some views are only checked for presence and are not kept in
     * the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_videocategory, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var id = R.id.appbar
        run {
            if ((ViewFinder.findChildViewById(view, id) as AppBarLayout?) == null) return@run
            id = R.id.clSearchView
            val clSearchView = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.clTools
            val clTools = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.collapsing_toolbar
            if ((ViewFinder.findChildViewById(view, id) as CollapsingToolbarLayout?) == null) return@run
            id = R.id.include7
            val includeView = ViewFinder.findChildViewById<View>(view, id) ?: return@run
            val include = AdViewB.bind(includeView)
            id = R.id.ivBgCut
            if ((ViewFinder.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.ivCustom
            val ivCustom = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.ivLogoGen
            if ((ViewFinder.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.ivNameGen
            if ((ViewFinder.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.ivPaint
            if ((ViewFinder.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.ivQrGen
            if ((ViewFinder.findChildViewById(view, id) as ImageView?) == null) return@run
            id = R.id.ivSetting
            val ivSetting = ViewFinder.findChildViewById(view, id) as ImageView? ?: return@run
            id = R.id.llBgCut
            val llBgCut = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.llNameGen
            if ((ViewFinder.findChildViewById(view, id) as ConstraintLayout?) == null) return@run
            id = R.id.llPaint
            val llPaint = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.llQrGen
            val llQrGen = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.llogoGen
            if ((ViewFinder.findChildViewById(view, id) as ConstraintLayout?) == null) return@run
            id = R.id.mConstraintTool
            val mConstraintTool = ViewFinder.findChildViewById(view, id) as ConstraintLayout? ?: return@run
            id = R.id.txtAppName
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.txtBgCut
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.txtLogoGen
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.txtNameGen
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.txtPaint
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.txtQrGen
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.txtTools
            if ((ViewFinder.findChildViewById(view, id) as TextView?) == null) return@run
            id = R.id.view13
            val view13 = ViewFinder.findChildViewById<View>(view, id) ?: return@run

            // The inflated root must be a CoordinatorLayout; otherwise this cast throws
            // ClassCastException instead of the missing-view exception.
            val coordinatorLayout = view as CoordinatorLayout
            val newBinding = AddContactBinding()
            newBinding.root = coordinatorLayout
            newBinding.clSearchView = clSearchView
            newBinding.clTools = clTools
            newBinding.include7 = include
            newBinding.ivCustom = ivCustom
            newBinding.ivSetting = ivSetting
            newBinding.llBgCut = llBgCut
            newBinding.llPaint = llPaint
            newBinding.llQrGen = llQrGen
            newBinding.mConstraintTool = mConstraintTool
            newBinding.view13 = view13
            binding = newBinding
            return binding.root
        }

        // Reached only through an early return from run; getResourceName gives the
        // package-qualified name of the missing id.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(id)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        try {
            // Ads and the close button are enabled again on every resume; exceptions here are
            // printed and swallowed, so the delayed task below is still posted.
            adapter?.showAds = true
            closeButton?.isEnabled = true
            if ((items?.size ?: 0) > 0 && ::binding.isInitialized) {
                binding.include7.emptyImage.gone()
                binding.include7.emptyText.gone()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted with a new main-looper handler 200 ms after each resume.
        Handler(Looper.getMainLooper()).postDelayed(VideoFragmentTask(this, 0), 200L)
    }

    /**
     * Removes all views from the ad container before adding the error layout, so repeated calls do
     * not stack copies, and points its retry button at handler variant 0.
     */
    fun setupAdView() {
        binding.include7.progressBar.gone()
        binding.include7.emptyImage.gone()
        binding.include7.emptyText.gone()
        binding.include7.progressBar.gone()

        binding.include7.adContainer.removeAllViews()
        // Inflated without a parent, so the root's layout parameters are not applied until addView
        // gives it default ones.
        val itemBinding = AdViewA.inflate(LayoutInflater.from(getAppContext()))
        binding.include7.adContainer.show()
        binding.include7.adContainer.addView(itemBinding.root)
        binding.include7.adContainer.onClick(AdContainerClickListener(20))
        itemBinding.retryButton.onClick(VideoFragmentHandler(this, 0))
    }

    /**
     * Plays a 500 ms circular reveal on the host's revealView, centred 20 dp in from the bottom
     * navigation's right edge, on its top edge. Closing shrinks the circle from maxRadius to 0 and
     * hands the view holder to RevealListener. Opening makes the view visible, grows the circle
     * from 0 and posts a task at 400 ms, before the animation ends.
     */
    fun enterReveal(isClosing: Boolean) {
        // Returns when the fragment is detached, because requireContext below would throw.
        if (!this.isAdded) return

        // The view is wrapped in a holder so the closing listener receives the same reference.
        val viewReveal = Ref.ObjectRef<View>()
        viewReveal.element = (requireContext() as MainActivity).binding.revealView
        val bottomNavigation = (requireContext() as MainActivity).binding.bottomNavigation

        // Get button bounds (or center)
        val buttonBounds = Rect()
        // With a null closeButton the rect stays all zeros.
        closeButton?.getGlobalVisibleRect(buttonBounds) // absolute bounds of the button
        val centerX = buttonBounds.centerX()
        val centerY = buttonBounds.centerY()

        // getIdentifier returns 0 when the platform has no such dimension, which gives a height of
        // 0.
        val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
            .let { id -> if (id > 0) resources.getDimensionPixelSize(id) else 0 }

        // 1.1 times the larger side of the bottom navigation: a 1080 by 168 px bar gives 1188 px.
        val maxRadius =
            maxOf(bottomNavigation.measuredWidth, bottomNavigation.measuredHeight) * 1.1
        val revealAnimator: Animator
        if (isClosing) {
            val x = bottomNavigation.right - dpToPx(20.0f, requireContext()).toInt()
            val y = bottomNavigation.top
            Log.d(className, "enterReveal: 12121 $x $y")
            // right and top are positions of bottomNavigation within its parent;
            // createCircularReveal throws IllegalStateException if revealView is detached.
            revealAnimator = ViewAnimationUtils.createCircularReveal(
                viewReveal.element, x, y,
                maxRadius.toFloat(), 0f
            )
            revealAnimator.duration = 500
            revealAnimator.addListener(RevealListener(this, viewReveal, 4))
        } else {
            // Made visible before the animation starts, otherwise the growing circle would reveal
            // nothing.
            viewReveal.element.visibility = View.VISIBLE
            val x = bottomNavigation.right - dpToPx(20.0f, requireContext()).toInt()
            val y = bottomNavigation.top
            Log.d(className, "enterReveal: 33333 $x $y")
            revealAnimator = ViewAnimationUtils.createCircularReveal(
                viewReveal.element, x, y,
                0f, maxRadius.toFloat()
            )
            revealAnimator.duration = 500

            Handler(Looper.getMainLooper()).postDelayed(VideoFragmentTask(this, 1), 400L)

            revealAnimator.addListener(FragmentRevealListener(this, 3))
        }
        revealAnimator.start()
    }

    /**
     * Builds the category view model from five palette colours and a repository around the API
     * service, subscribes to its data and asks for the categories of type. ViewModelProvider
     * returns the existing instance for this fragment on later calls, so the factory is only used
     * the first time.
     */
    fun setupViewModel(type: String) {
        val colors = arrayOf(
            ContextCompat.getColor(getAppContext(), R.color.deep_purple_200),
            ContextCompat.getColor(getAppContext(), R.color.light_blue_200),
            ContextCompat.getColor(getAppContext(), R.color.yellow_200),
            ContextCompat.getColor(getAppContext(), R.color.indigo_200),
            ContextCompat.getColor(getAppContext(), R.color.cyan_200)
        )
        val repository = ApiRepository(
            ApiSource(ApiServiceFactory.createApiService(getAppContext()), 21),
            21
        )
        Log.d(className, "getAllData: $mediaType")
        val factory = CategoryViewModelFactory(colors, repository)

        videoViewModel = ViewModelProvider(this, factory)[CategoryViewModel::class.java]
        // Set before any observer is attached and before loading begins.
        videoViewModel!!.errorData.value = isSubscribed()
        // All three observers use the fragment as owner and stay until it is destroyed; initViews
        // later replaces only the homeItems one.
        videoViewModel!!.homeItems.observe(this, ObserverAdapter(VideoFragmentHandler(this, 1), 23))

        videoViewModel!!.loadingData.observe(this, ObserverAdapter(VideoFragmentHandler(this, 2), 23))

        videoViewModel!!.statusData.observe(this, VideoLoadingObserver(this, 1))

        // Called last, so every value posted while loading already has its observers.
        videoViewModel!!.loadCategories(type)
    }

    /**
     * Static entry points that take the fragment explicitly; both call its showPermissionDialog.
     */
    companion object {
        /** A permanently denied storage permission sends the user to the settings dialog. */
        @JvmStatic
        fun do_not_allow(fragment: VideoFragment) = fragment.showPermissionDialog()

        @JvmStatic
        fun showPermissionDialog(fragment: VideoFragment) = fragment.showPermissionDialog()
    }
}
