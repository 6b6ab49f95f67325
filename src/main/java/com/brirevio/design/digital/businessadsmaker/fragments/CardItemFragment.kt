/*
 * Shows one media type's category chips and a paged grid of that category's templates. initViews
 * builds both lists, binds four LiveData to CardLiveDataObserver and calls loadCategory.
 * loadCategory fetches the chips once and then calls loadItems, which resets paging. loadData then
 * requests a page of ten, replacing the grid on page 1 or appending later pages through
 * appendPage. pendingKey marks the newest request, so answers for an earlier category are dropped.
 * The paging and loading flags are public, so the scroll listener, chip callback and observers,
 * which all receive this fragment, can reach them.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.ChangeObserver
import app.callbacks3.PaginationScrollListener
import app.config.AppConfig
import app.creation.CardLiveDataObserver
import app.creation.ModelIntentCallback
import app.dispatch4.ApiRepository
import app.network.ApiServiceFactory
import app.search.ApiSource
import app.sticker2.AdActionHandler
import app.startup.MainCallbacks
import app.ui2.ImageGridAdapter
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.templateModels
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentCardItemBinding
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewmodel.NativeAdViewModel
import java.util.Locale
import kotlin.math.max

/**
 * The card picker: a row of category chips over a grid of the chosen category's templates, loaded
 * page by page as the grid is scrolled (PaginationScrollListener, DeferredCardAction). A chip tap
 * goes through MainCallbacks.onCardSelected; a template tap opens it in the editor through the
 * grid adapter's launch handler (AdActionHandler kind 4). Arguments: "type" (image or video).
 */
class CardItemFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws. binding() and requireBinding() below return
     * this same field.
     */
    lateinit var binding: FragmentCardItemBinding

    fun binding(): FragmentCardItemBinding = binding

    fun requireBinding(): FragmentCardItemBinding = binding

    var adapter: ImageGridAdapter? = null
    /**
     * The list the grid adapter is built with in initViews.
     */
    private val items = ArrayList<ImageDataModel>()
    /**
     * Category chips as (id, name) pairs in server order, filled once by loadCategory and read by
     * ChipAdapter; items without an id are skipped and a missing name becomes empty text.
     */
    private val categories = ArrayList<Pair<Int, String>>()

    /**
     * "video" switches loadCategory to the video category endpoint, and the value is also sent as
     * the media filter of every page request.
     */
    var mediaType = "image"
    var mode = 0
    var tabIndex = 0
    var pendingTab = false
    var cardRevealed = false

    /** The chosen category (null: the first one). */
    var selectedCategoryId: Int? = null
    /**
     * Index of the chosen chip in categories, or null when selectItem gets an id that is not in
     * the list.
     */
    var selectedPosition: Int? = null
    /**
     * Key of the most recent loadData call; a response carrying any other key is ignored, so a
     * slow answer for a previous category cannot overwrite the current grid.
     */
    var pendingKey: String? = null

    /**
     * One-based page number; loadItems puts it back to 1, and the page value is captured per
     * request in loadData.
     */
    var currentPage = 1
    var totalPages = 1
    /**
     * True from a request until its own response or failure; a superseded request leaves the flag
     * to the newer one.
     */
    var isLoading = false
    /**
     * Set by every accepted page response; nothing in this class clears it again.
     */
    var isLoaded = false
    var isFirstPageBound = false
    var hideHeaderList = false
    var showGrid = false
    var stateCode = 0
    var lastState: Boolean? = null

    /** The subscription state last delivered to the fragment. */
    @get:JvmName("subscribedState")
    @set:JvmName("setSubscribedState")
    var isSubscribed: Boolean = false

    /** The page number under the name the chip callback uses. */
    var page: Int
        get() = currentPage
        set(value) { currentPage = value }

    /**
     * False while no context is attached, otherwise AppUtils.isContextOnline decides.
     */
    val isConnected: Boolean
        get() = context?.let { AppUtils.isContextOnline(it) } ?: false

    /** Per-template counters of the interstitial launch handler. */
    val preferences: SharedPreferences?
        get() = context?.getSharedPreferences("MySetting", Context.MODE_PRIVATE)

    /**
     * A second name for preferences; both read the same "MySetting" file each time they are
     * accessed.
     */
    val sharedPreferences: SharedPreferences?
        get() = preferences

    /**
     * These four are observed in initViews with CardLiveDataObserver modes 0, 3, 4 and 5. They are
     * set with value, which is allowed here because Retrofit delivers enqueue callbacks on the
     * Android main thread.
     */
    private val subscriptionData = MutableLiveData<Boolean>()
    private val totalPagesData = MutableLiveData<Int>()
    private val loadingData = MutableLiveData<Boolean>()
    private val pageData = MutableLiveData<List<ImageDataModel>>()

    private val nativeAdViewModel: NativeAdViewModel by viewModels()

    /**
     * Lazy, so requireContext is reached only on first use, after the fragment is attached; the
     * same 21 goes to ApiSource and to ApiRepository.
     */
    private val apiRepository: ApiRepository by lazy {
        ApiRepository(ApiSource(ApiServiceFactory.create(requireContext()), 21), 21)
    }

    fun requireHostContext(): Context = requireContext()

    /**
     * Ads may be touched only while the fragment is added and its view exists.
     */
    fun canUpdateAds(): Boolean = isAdded && view != null

    /**
     * Either the delivered subscription state or the app-wide purchase flag makes the user
     * ad-free; the result is also passed to templateModels.
     */
    fun isAdFree(): Boolean = isSubscribed || AppConfig.isPurchased

    /** Shows the native ad frame to users with ads, and hides it otherwise. */
    fun loadAds() {
        // No native ad is requested for ad-free users or when ads are switched off globally; the
        // empty frame is hidden instead.
        if (isAdFree() || !AppUtils.adsEnabled) {
            binding.adContainer.visibility = View.GONE
            return
        }
        nativeAdViewModel.initialize(null, requireContext())
        // Observing with viewLifecycleOwner stops the error callback once the view is destroyed,
        // so it never reaches a released binding.
        nativeAdViewModel.nativeAdError.observe(viewLifecycleOwner) { binding.adContainer.visibility = View.GONE }
        nativeAdViewModel.loadAd("CARDITEM", app.ads2.NativeAdManager.adUnitId9)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        // Lowercasing with Locale.ROOT makes "Video" equal "video" whatever the device language; a
        // missing argument gives "image".
        mediaType = (arguments?.getString("type") ?: "image").lowercase(Locale.ROOT)
        // getInt returns 0 for an absent key, so tabIndex is 0 both without arguments and without
        // the key.
        tabIndex = arguments?.getInt("tabIndex") ?: 0
        binding.headerList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.headerList.adapter = ChipAdapter()
        // Two vertical staggered columns let templates of different heights pack without gaps.
        val gridManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.itemList.layoutManager = gridManager
        val gridAdapter = ImageGridAdapter(
            nativeAdViewModel, this, requireActivity(), binding.itemList, items,
            ModelIntentCallback(), AdActionHandler(this, 4),
        )
        adapter = gridAdapter
        binding.itemList.adapter = gridAdapter
        binding.itemList.addOnScrollListener(PaginationScrollListener(1, gridManager, this))

        subscriptionData.observe(viewLifecycleOwner, CardLiveDataObserver(0, this))
        totalPagesData.observe(viewLifecycleOwner, CardLiveDataObserver(3, this))
        loadingData.observe(viewLifecycleOwner, CardLiveDataObserver(4, this))
        pageData.observe(viewLifecycleOwner, CardLiveDataObserver(5, this))
        // Seeds the subscription LiveData so its observer runs once at start; a null flag counts
        // as not subscribed.
        subscriptionData.value = isSubscribed() == true
        // With null, the first category is chosen once the chips arrive.
        loadCategory(null)
    }

    /** Loads the category chips; [categoryId] (or the first category) is then shown. */
    fun loadCategory(categoryId: Int?) {
        // Chips are fetched only once per fragment instance; later calls just change the chosen id
        // and load no templates.
        if (categories.isNotEmpty()) {
            selectedCategoryId = categoryId ?: categories.first().first
            return
        }
        val call = if (mediaType == "video") apiRepository.api.getHomeCategoryVideos(ApiRepository.APP_ID)
        else apiRepository.api.getHomeCategoryImages(ApiRepository.APP_ID)
        call.enqueue(object : Callback<DataResponse> {
            override fun onResponse(call: Call<DataResponse>, response: Response<DataResponse>) {
                // The answer can come after the fragment is detached, when the binding is stale,
                // so nothing is touched then.
                if (!isAdded) return
                categories.clear()
                for (item in response.body()?.data.orEmpty()) {
                    val id = item?.id ?: continue
                    categories.add(id to (item.name ?: ""))
                }
                binding.headerList.adapter?.notifyDataSetChanged()
                // Zero or one category needs no chooser, so the flag becomes true for those sizes.
                hideHeaderList = categories.size < 2
                // An empty response leaves selectedCategoryId null, and the loadData call reached
                // through loadItems then returns without a request.
                selectedCategoryId = categoryId ?: categories.firstOrNull()?.first
                loadItems()
            }

            override fun onFailure(call: Call<DataResponse>, t: Throwable) {
                Log.e(className, "loadCategory: " + t.message, t)
                // Ends the loading state although no chips were shown.
                loadingData.value = false
            }
        })
    }

    /** Shows the chip of category [categoryId] (the id a chip tap hands on) as the chosen one. */
    fun selectItem(categoryId: Int?) {
        // indexOfFirst gives -1 for an unknown or null id, which becomes null here. Example:
        // categories [(7, a), (9, b)] and id 9 give position 1.
        selectedPosition = categories.indexOfFirst { it.first == categoryId }.takeIf { it >= 0 }
        // A null id keeps the current choice.
        selectedCategoryId = categoryId ?: selectedCategoryId
        // All chips are rebound because both the previous and the new chip change their look.
        binding.headerList.adapter?.notifyDataSetChanged()
    }

    /** Loads the first page of the chosen category. */
    fun loadItems() {
        // Paging starts again: the grid is emptied before the request, so page 1 of the new
        // category is never mixed with the old items.
        currentPage = 1
        isFirstPageBound = false
        adapter?.items?.clear()
        adapter?.notifyDataSetChanged()
        loadData(selectedCategoryId?.toString())
    }

    /** Loads page [currentPage] of the category [key] (an id, as text). */
    fun loadData(key: String?) {
        // Recorded before any early return, so even a call that sends nothing makes earlier
        // responses stale.
        pendingKey = key
        // A non-numeric key falls back to the chosen category; with neither, nothing is requested
        // and isLoading keeps its old value.
        val categoryId = key?.toIntOrNull() ?: selectedCategoryId ?: return
        // Captured now because currentPage can move on before the answer arrives; the answer is
        // placed by the page it asked for.
        val requested = currentPage
        isLoading = true
        loadingData.value = true
        ChangeObserver(5, this, null).onChanged(true)
        // Ten templates per page for the category, media type and app id.
        apiRepository.api.getCategoryImages(categoryId, null, 10, requested, mediaType, ApiRepository.APP_ID)
            .enqueue(object : Callback<CategoryResponse> {
                override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
                    // Drops answers after detach and answers for a key that a newer loadData call
                    // has replaced.
                    if (!isAdded || key != pendingKey) return
                    val body = response.body()
                    val models = templateModels(body, isAdFree())
                    // At least one page: a missing or zero totalPage becomes 1, while 5 stays 5.
                    totalPagesData.value = max(1, body?.totalPage ?: 1)
                    loadingData.value = false
                    isLoaded = true
                    // Page 1 replaces the grid through pageData's observer; later pages are
                    // inserted in place, so the scroll position is kept.
                    if (requested == 1) {
                        pageData.value = models
                    } else {
                        appendPage(models)
                    }
                    isLoading = false
                    ChangeObserver(5, this@CardItemFragment, null).onChanged(false)
                }

                override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                    Log.e(className, "loadData: " + t.message, t)
                    // A superseded request's failure must not clear the loading state of the
                    // request that replaced it.
                    if (key != pendingKey) return
                    isLoading = false
                    loadingData.value = false
                }
            })
    }

    private fun appendPage(models: List<ImageDataModel>) {
        // Nothing to append before initViews has built the adapter.
        val gridAdapter = adapter ?: return
        // Example: with 10 items shown and 10 new ones, positions 10 to 19 are reported as
        // inserted, so only the new cells are bound.
        val start = gridAdapter.items.size
        gridAdapter.items.addAll(models)
        gridAdapter.notifyItemRangeInserted(start, models.size)
    }

    /** Opens ([expand]) or closes the picker with a circular reveal from its top end. */
    fun animateReveal(expand: Boolean) {
        val root = binding.root
        // A circular reveal needs an attached, measured view; before that the end state is applied
        // at once.
        if (!root.isAttachedToWindow) {
            root.visibility = if (expand) View.VISIBLE else View.GONE
            cardRevealed = expand
            return
        }
        // The circle is centred on the top-right corner (x = width, y = 0) with the longer side as
        // radius, e.g. 1920 for a 1080 x 1920 view.
        val radius = max(root.width, root.height).toFloat()
        val animator = if (expand) ViewAnimationUtils.createCircularReveal(root, root.width, 0, 0f, radius)
        else ViewAnimationUtils.createCircularReveal(root, root.width, 0, radius, 0f)
        // Made visible for closing too, so the shrinking circle is drawn; GONE is set only when
        // that animation ends.
        root.visibility = View.VISIBLE
        animator.duration = 400L
        if (!expand) animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                root.visibility = View.GONE
            }
        })
        animator.start()
        // Updated as the animation starts, not when it ends.
        cardRevealed = expand
    }

    /** The category chips; a tap chooses the category (MainCallbacks.onCardSelected). */
    private inner class ChipAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context)
            // These padding values are raw pixels, not dp.
            text.setPadding(24, 12, 24, 12)
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun getItemCount(): Int = categories.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (id, name) = categories[position]
            val text = holder.itemView as TextView
            text.text = name
            // The chosen chip is marked selected at full opacity; all others are dimmed to 60 %.
            text.isSelected = id == selectedCategoryId
            text.alpha = if (id == selectedCategoryId) 1f else 0.6f
            // bindingAdapterPosition is read at tap time, so it follows moves of the holder; it is
            // NO_POSITION (-1) while the holder is being removed.
            text.setOnClickListener { MainCallbacks(this@CardItemFragment).onCardSelected(holder.bindingAdapterPosition, id) }
        }
    }
}
