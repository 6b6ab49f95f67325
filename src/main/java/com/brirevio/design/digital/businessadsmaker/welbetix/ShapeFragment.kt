/*
 * Shows online shapes in a three-column grid whose FrameAdapter gets imgPath and a
 * ShapeActionHandler, and whose scroll listener handles paging. initViews sets things up in this
 * order: it watches network state, builds ShapeViewModel from an API repository, the database and
 * the subscription flag, sets up the window, builds the grid, then observeData subscribes to the
 * model's LiveData and starts loading category 1 on the IO dispatcher. onResume re-enables paging
 * and posts a reload 200 ms later. setupContentView swaps the progress view for an error layout
 * with a retry button.
 */
package com.brirevio.design.digital.businessadsmaker.welbetix

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.widgets.AnimationGridRecyclerView
import app.ads.AdState
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentShapeBinding
import app.callbacks3.ClickHandler
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding
import app.dispatch4.ApiRepository
import app.ui.NetworkStateLiveData
import app.data.PurchaseSyncCallback
import app.dispatch.DatabaseProvider
import app.factories.ShapeFactory
import app.common.TaggedHolder
import views.ViewFinder
import app.network.ApiServiceFactory
import app.editor.callbacks.FunctionAdapter
import app.resources2.DimenRes
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.welbetix.frames.FrameAdapter
import app.welbetix.frames.ShapeActionHandler
import app.welbetix.frames.ShapeLiveDataObserver
import app.welbetix.frames.ShapeClickListener
import app.welbetix.frames.GridPaginationScrollListener
import app.welbetix.frames.ReloadRunnable
import app.search.ShapeColorLoader
import app.search.ShapeViewModel
import app.utils2.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShapeFragment : BaseFragment() {
    lateinit var binding: FragmentShapeBinding
    /**
     * Taken from the "imgPath" argument; stays empty when it is absent, and is handed to the grid
     * adapter.
     */
    var imgPath = ""
    var isOnline: Boolean = false

    var viewModel: ShapeViewModel? = null
    var pageIndex = 1
    var columnCount = 1

    var gridAdapter: FrameAdapter? = null

    var adShown: Boolean = false
    var pendingReload: Boolean = false
    var resumed: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            imgPath = it.getString("imgPath", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so the root's layout_* attributes are not applied here.
        val view = inflater.inflate(LayoutRes.fragment_shape, null, false)
        // Binds the layout's views, failing on the first one that is missing
        var missingId = ResourceIds.btnPro
        run {
            // Each lookup sets missingId before it runs, so when one returns null, return@run
            // leaves only this block and the throw below names that ID.
            val btnPro = ViewFinder.findChildViewById(view, missingId) as ImageButton? ?: return@run
            missingId = ResourceIds.constraintLayout
            val constraintLayout = ViewFinder.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run
            missingId = ResourceIds.errorContainer
            val errorContainer = ViewFinder.findChildViewById(view, missingId) as FrameLayout? ?: return@run
            missingId = ResourceIds.ibBack
            val ibBack = ViewFinder.findChildViewById(view, missingId) as ImageButton? ?: return@run
            missingId = ResourceIds.imageView9
            val imageView9 = ViewFinder.findChildViewById(view, missingId) as ImageView? ?: return@run
            missingId = ResourceIds.ivPreAds
            val ivPreAds = ViewFinder.findChildViewById(view, missingId) as LottieAnimationView? ?: return@run
            missingId = ResourceIds.mOnlineShapeRecyclerView
            val onlineShapeRecyclerView =
                ViewFinder.findChildViewById(view, missingId) as AnimationGridRecyclerView? ?: return@run
            missingId = ResourceIds.no_data_found
            val noDataFound = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run
            missingId = ResourceIds.progressBar4
            val progressBar4 = ViewFinder.findChildViewById(view, missingId) as FrameLayout? ?: return@run
            missingId = ResourceIds.statusBarView
            val statusBarView = ViewFinder.findChildViewById(view, missingId) as View? ?: return@run
            missingId = ResourceIds.viewShadow
            val viewShadow = ViewFinder.findChildViewById(view, missingId) as View? ?: return@run
            // The inflated root must be a ConstraintLayout, or this cast throws.
            binding = FragmentShapeBinding(
                view as ConstraintLayout, btnPro, constraintLayout, errorContainer, ibBack, imageView9,
                ivPreAds, onlineShapeRecyclerView, noDataFound, progressBar4, statusBarView, viewShadow
            )
            return binding.root
        }
        // Reached only when a lookup returned null. For example, a layout without ivPreAds fails
        // with that view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    /**
     * Runs on every resume, the first one included. The adapter is told more pages may come, and
     * ReloadRunnable runs on the main thread after 200 ms.
     */
    override fun onResume() {
        super.onResume()

        gridAdapter?.hasMore = true

        Handler(Looper.getMainLooper()).postDelayed(ReloadRunnable(this, 0), 200)
    }

    override fun initViews(view: View) {
        try {
            AdState.shown = false
            NetworkStateLiveData(appContext).observe(this, ShapeLiveDataObserver(this, 0))
        } catch (e: Exception) {
            e.message
        }
        // isSubscribed() may return null; comparing with true counts null as not subscribed.
        isOnline = isSubscribed() == true
        val matchingService = ApiServiceFactory.createApiService(appContext)
        val aManager = ApiRepository(TaggedHolder(matchingService,21),21)
        val bManager = DatabaseProvider.getDatabase(appContext)
        val factory = ShapeFactory(bManager, aManager, isSubscribed() == true,2)
        val frag = viewModelStore
        val extras = defaultViewModelCreationExtras
        val provider = PurchaseSyncCallback(frag, factory, extras)

        // qualifiedName is null only for local or anonymous classes, so the throw branch cannot be
        // taken for ShapeViewModel.
        val cKClass = ShapeViewModel::class
        val cName = cKClass.qualifiedName
        if (cName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        } else {
            // The key uses the same format as ViewModelProvider's default key for this class, so
            // this store keeps one ShapeViewModel under it.
            viewModel = provider.getViewModel(
                cKClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$cName"
            ) as ShapeViewModel
        }

        // Same window setup as the activity: a transparent status bar with dark icons, and
        // failures ignored.
        try {
            requireActivity().window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            val window: Window = requireActivity().window
            val attributes = window.attributes
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = attributes
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }

        val statusBarHeight = run {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
        binding.statusBarView.layoutParams.height = statusBarHeight

        // The top bar is square44 plus the status bar height, truncated to whole pixels.
        binding.constraintLayout.layoutParams.height = (resources.getDimension(DimenRes.square44) + run {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }).toInt()

        binding.constraintLayout.requestLayout()
        binding.statusBarView.requestLayout()

        // viewModel was assigned above; observeData dereferences it with !!, so it must run after
        // the view model is built.
        setupGrid()
        observeData(1)
        // A null or false subscription shows btnPro; only a true one shows ivPreAds instead.
        if (isSubscribed() != true) {
            ViewUtils.show(binding.btnPro)
            ViewUtils.hide(binding.ivPreAds)
        } else {
            ViewUtils.hide(binding.btnPro)
            ViewUtils.show(binding.ivPreAds)
        }

        // The three buttons share ShapeClickListener, told apart by the integer 0, 1 or 2.
        binding.ivPreAds.setOnClickListener(
            ShapeClickListener(
                this,
                0
            )
        )

        binding.ibBack.setOnClickListener(
            ShapeClickListener(
                this,
                1
            )
        )

        binding.btnPro.setOnClickListener(
            ShapeClickListener(
                this,
                2
            )
        )
    }

    /**
     * Hides the progress view and shows the error container. The error layout is inflated on every
     * call but added only while the container is empty, so repeated calls never stack copies. Its
     * root gets a ClickHandler and its retry button gets ShapeActionHandler(this, 0). Any
     * exception is swallowed.
     */
    fun setupContentView() {
        try {
            val adBinding = LayoutErrorBinding.inflate(LayoutInflater.from(appContext))
            val adView = adBinding.root
            ViewUtils.hide(binding.progressBar4)
            ViewUtils.show(binding.errorContainer)
            if (binding.errorContainer.childCount == 0) {
                binding.errorContainer.addView(adView)

                val retryContainer = adBinding.errorRoot
                ViewUtils.setClick(retryContainer, ClickHandler(21))

                ViewUtils.setClick(
                    adBinding.retryButton,
                    ShapeActionHandler(this, 0)
                )
            }
        } catch (e: Exception) {
        }
    }

    fun setupGrid() {
        // requireContext would throw once the fragment is detached, so setup stops early instead.
        if (!isAdded) return
        val gridLayoutManager =
            GridLayoutManager(requireContext(), 3)

        // The adapter starts with an empty list; items arrive later through the view model
        // observers.
        gridAdapter = FrameAdapter(
            requireContext(),
            imgPath,
            ArrayList(),
            ShapeActionHandler(this, 1)
        )
        binding.mOnlineShapeRecyclerView.layoutManager = gridLayoutManager
        binding.mOnlineShapeRecyclerView.adapter = gridAdapter

        // The listener gets the same layout manager the grid uses, along with this fragment.
        binding.mOnlineShapeRecyclerView.addOnScrollListener(GridPaginationScrollListener(gridLayoutManager, this))
    }

    /**
     * Gives the model the app context and the subscription flag, then observes items, totalPages,
     * shapes and loading with this fragment as lifecycle owner. Last, it launches a coroutine on
     * the IO dispatcher with the model's listener in its context, and stores the Job on the model.
     * initViews calls it with category 1.
     */
    fun observeData(categoryId: Int) {
        viewModel!!.mContext = appContext

        viewModel!!.statusMessage.value = isSubscribed() == true
        viewModel!!.items.observe(this, ShapeLiveDataObserver(this, 1))
        viewModel!!.totalPages.observe(this, ShapeLiveDataObserver(this, 2))
        viewModel!!.shapes.observe(this, FunctionAdapter(ClickHandler(5),14))
        viewModel!!.loading.observe(this, ShapeLiveDataObserver(this, 3))

        // Loads the requested category off the main thread
        val model = viewModel!!
        // The coroutine only constructs ShapeColorLoader with the model and category, off the main
        // thread.
        model.job = CoroutineScope(Dispatchers.IO + model.listener)
            .launch { ShapeColorLoader(model, categoryId) }
    }

}
