/*
 * Shows one category's template grid with paging, a sub-category spinner and a search inside the
 * category. setupViews reads the extras, builds the staggered grid and SearchAdapter, shows the
 * spinner only when there is more than one sub-category, and loads page 1. After that, the scroll
 * listener asks for the next page when the grid cannot scroll further down. Both paths go through
 * loadPage or loadQueryPage, which share isLoading, the progress LiveData and one callback
 * factory. A non-null searchQuery switches scrolling, retry and back into search mode.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.base.ChangeObserver
import app.callbacks3.CategoryItemAction
import app.callbacks3.CategoryItemHandler
import app.callbacks3.CategoryItemRunnable
import app.callbacks3.CategoryItemVmSupplier
import app.callbacks3.CategoryProgressObserver
import app.callbacks3.ListItemHandler
import app.dispatch4.ApiRepository
import app.listeners.MultiTypeAdapter
import app.network.ApiServiceFactory
import app.search.ApiSource
import app.search3.SearchAdapter
import app.ui.NetworkStateLiveData
import app.ui.SubscriptionType
import app.utils.ClickMode
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityCategoryItemBinding
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewmodel.NativeAdViewModel
import java.util.Locale

/**
 * The templates of one category (category_images_new), page by page as the grid is scrolled to its
 * end, with a spinner of its sub-categories and a search inside the category (images_from_keyword
 * with the category id). Opened from a home row, the see-all grid and the yearly calendar with the
 * extras "name", "type", "pid", "ratio" and the bundle "BUNDLE" holding "subCategory". A tapped
 * template opens in the editor through the grid adapter.
 */
class CategoryItemActivity : BaseActivity() {

    lateinit var binding: ActivityCategoryItemBinding

    /**
     * Reads binding, so it must not be used before onCreate has inflated it.
     */
    val spinner get() = binding.spinner

    /** The category (home category or yearly event) id sent as category_id. */
    var categoryId = 0

    /** Name shown in the title. */
    var category: String = ""

    /** "image" or "video". */
    var mediaType = "image"
    /**
     * Filled from the BUNDLE extra; it stays empty when that is missing, which hides the spinner.
     */
    var subCategories = ArrayList<SubCategory>()
    /**
     * Sent with every category page request; null when there are no sub-categories.
     */
    var selectedSubCategory: Int? = null

    var searchAdapter: SearchAdapter? = null
    /**
     * Newest query first, with no duplicates.
     */
    val recentSearches = ArrayList<String>()
    val items = ArrayList<Any>()
    var mColorAdapter: MultiTypeAdapter? = null

    /** Page of the category list being shown. */
    var currentPage = 1
    /**
     * Page count from the last answer, shared by category paging and search paging.
     */
    var totalPage = 1

    /** Page of the search inside the category being shown. */
    var pageSize = 1
    /**
     * Non-null while a search is active; callbacks compare their own query with it to drop stale
     * answers.
     */
    var searchQuery: String? = null

    /** True while a page request is running. */
    var isLoading = false
    var isResultLoaded = false
    var isAdShown = true
    var isFirstLoad = true
    var isLoaded = false
    var isRefreshing = false
    var isSubmitQuery = false
    /**
     * Column count of the staggered grid; null falls back to 2.
     */
    var columnCount: Int? = 2

    /** Finished loads since the grid was last revealed. */
    var pageIndex = 0
    var layoutMode: ClickMode = ClickMode.CLICK
    val mHandler = Handler(Looper.getMainLooper())
    val tag: String = "CategoryItemActivity"

    /** True while a page is loading (observed by CategoryProgressObserver). */
    val resultsLiveData = MutableLiveData<Boolean>()

    /**
     * Templates requested per page.
     */
    private val limit = 10

    /**
     * Created on first access through ViewModelLazy; its store, factory and extras each come from
     * CategoryItemVmSupplier.
     */
    private val nativeAdViewModel: Lazy<NativeAdViewModel> = ViewModelLazy(
        NativeAdViewModel::class,
        { CategoryItemVmSupplier(this, 1).invoke() as ViewModelStore },
        { CategoryItemVmSupplier(this, 0).invoke() as ViewModelProvider.Factory },
        { CategoryItemVmSupplier(this, 2).invoke() as CreationExtras },
    )

    /**
     * Built on first use, so the API service is created only once a page is actually loaded.
     */
    private val apiRepository: ApiRepository by lazy {
        ApiRepository(ApiSource(ApiServiceFactory.create(this), 21), 21)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        val extras = intent.extras
        category = extras?.getString("name") ?: ""
        // Lowercased, so a caller's "Video" is sent as "video".
        mediaType = (extras?.getString("type") ?: "image").lowercase(Locale.ROOT)
        categoryId = extras?.getInt("pid", 0) ?: 0
        // A missing bundle or key, or a value that is not an ArrayList, gives null, and the empty
        // default list is kept.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val subs = extras?.getBundle("BUNDLE")?.getSerializable("subCategory") as? ArrayList<SubCategory>
        if (subs != null) subCategories = subs
        // A single sub-category (a yearly event or a see-all tile) names the screen.
        if (category.isEmpty()) category = subCategories.firstOrNull()?.category_name ?: ""
        binding.tvCategoryName.text = category

        binding.gridRecycler.layoutManager = WrapContentStaggeredGridLayoutManager(columnCount ?: 2)
        // Starts with an empty list; pages arrive later through CategoryItemHandler.
        searchAdapter = SearchAdapter(
            nativeAdViewModel.value, this, this, ArrayList(), binding.gridRecycler,
            ListItemHandler(2),
            { _: Any?, intent: Any?, options: Any? -> startActivity(intent as Intent, options as Bundle?) },
            1,
        )
        binding.gridRecycler.adapter = searchAdapter

        // Zero or one sub-category leaves nothing to choose, so the spinner is hidden.
        if (subCategories.size > 1) {
            val names = subCategories.map { it.category_name ?: "" }
            binding.spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)
            binding.spinner.visibility = View.VISIBLE
        } else {
            binding.spinner.visibility = View.GONE
        }
        // Matches the spinner's initial position 0, so the selection callback the spinner fires
        // for that position returns early instead of reloading.
        selectedSubCategory = subCategories.firstOrNull()?.id
        // Posted so it runs on the main thread after the current setup has finished.
        binding.footerOne.post(CategoryItemRunnable(this, 0))

        resultsLiveData.observe(this, CategoryProgressObserver(this, 1))
        NetworkStateLiveData(this).observe(this) { CategoryItemHandler(this, 3).invoke(it) }
        // The first page loads at once; when offline the error view is shown instead.
        loadPage(1)
    }

    override fun setupListeners() {
        binding.backButton.setOnClickListener { CategoryItemHandler(this, 4).invoke(it) }
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val sub = subCategories.getOrNull(position)?.id
                // Reselecting the current sub-category, including the spinner's first automatic
                // callback, does nothing.
                if (sub == selectedSubCategory) return
                selectedSubCategory = sub
                // closeSearch also leaves any active search and loads page 1 with the new filter.
                closeSearch()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.footerOne.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                submitQuery()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the text during a search runs the same CategoryItemAction that back
                // uses in search mode.
                if (newText.isNullOrEmpty() && searchQuery != null) CategoryItemAction(this@CategoryItemActivity, 1).invoke()
                return true
            }
        })
        binding.gridRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Acts only on downward scrolls that reached the bottom while no request is
                // running, e.g. in category mode with currentPage 2 and totalPage 5, page 3 is
                // requested.
                if (dy <= 0 || isLoading || recyclerView.canScrollVertically(1)) return
                val query = searchQuery
                if (query != null) {
                    // Search mode pages by pageSize and category mode by currentPage, both checked
                    // against the same totalPage.
                    if (pageSize < totalPage) loadQueryPage(pageSize + 1, query)
                } else if (currentPage < totalPage) {
                    loadPage(currentPage + 1)
                }
            }
        })
    }

    /** Loads page [page] of the category (and the selected sub-category). */
    fun loadPage(page: Int) {
        // When offline no request is sent and isLoading is left unchanged.
        if (!checkInternetConnection()) {
            setupErrorView()
            return
        }
        // Stops the scroll listener from queueing a second page until the callback clears it.
        isLoading = true
        resultsLiveData.value = true
        ViewUtils.show(binding.progressPanel)
        val call = apiRepository.api.getCategoryImages(categoryId, selectedSubCategory, limit, page, mediaType, ApiRepository.APP_ID)
        call.enqueue(pageCallback(page, null))
    }

    /** Loads page [page] of the templates of this category found for [query]. */
    fun loadQueryPage(page: Int, query: String) {
        if (!checkInternetConnection()) {
            setupErrorView()
            return
        }
        isLoading = true
        resultsLiveData.value = true
        ViewUtils.show(binding.progressPanel)
        val call = apiRepository.api.searchKeywordImages(query, categoryId, mediaType, limit, page, ApiRepository.APP_ID)
        call.enqueue(pageCallback(page, query))
    }

    private fun pageCallback(page: Int, query: String?) = object : Callback<CategoryResponse> {
        // Captured when the request is made, so an answer for a sub-category the user has since
        // left can be recognised.
        private val requestedSubCategory = selectedSubCategory

        override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
            // Stale answers are dropped, e.g. a page for the search "tea" that arrives after the
            // search was closed carries "tea" while searchQuery is null. Returning here leaves
            // isLoading and the progress panel as the newer request set them.
            if (query != searchQuery || requestedSubCategory != selectedSubCategory) return
            ViewUtils.hide(binding.progressPanel)
            val body = response.body()
            val models = templateModels(body, getSubscribedFlag() == true)
            // A missing body or total keeps totalPage at the page just loaded, so the scroll
            // listener stops asking for more.
            totalPage = body?.totalPage ?: page
            // Only search answers move pageSize; category answers leave it alone.
            if (query != null) pageSize = page
            // The handler replaces the grid on page 1 and appends later pages while not loading.
            currentPage = page
            isLoading = false
            CategoryItemHandler(this@CategoryItemActivity, 1).invoke(models)
            isLoading = false
            isLoaded = true
            // Search answers report emptiness through ChangeObserver on every page. In category
            // mode only page 1 decides the empty view, so appending an empty later page does not
            // hide a grid that is already showing.
            if (query != null) ChangeObserver(1, this@CategoryItemActivity, query).onChanged(models.isEmpty())
            else if (page == 1) showEmpty(models.isEmpty())
            isFirstLoad = false
        }

        override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
            Log.e(tag, "page $page: " + t.message, t)
            isLoading = false
            resultsLiveData.value = false
            ViewUtils.hide(binding.progressPanel)
            // A failed later page leaves the grid as it is; only a failed first page replaces it
            // with the error view.
            if (page == 1) setupErrorView()
        }
    }

    /**
     * Switches between the grid panel and the empty-state header; the logo and title are only
     * shown here and are not hidden again in the other branch.
     */
    private fun showEmpty(empty: Boolean) {
        if (empty) {
            ViewUtils.hide(binding.panelTwo)
            ViewUtils.show(binding.subHeaderView)
            ViewUtils.show(binding.logoImage)
            ViewUtils.show(binding.titleText)
        } else {
            ViewUtils.show(binding.panelTwo)
            ViewUtils.hide(binding.subHeaderView)
        }
    }

    /** Searches the typed text inside this category; an empty query starts no search. */
    fun submitQuery() {
        // Surrounding spaces are dropped, so "  tea " searches "tea" and a blank query does
        // nothing.
        val query = binding.footerOne.query?.toString()?.trim().orEmpty()
        if (query.isEmpty()) return
        isSubmitQuery = true
        binding.footerOne.clearFocus()
        // Set before the request, so its callback's stale check accepts the answer.
        searchQuery = query
        // A new query goes to the front; a repeated one keeps its old place.
        if (!recentSearches.contains(query)) recentSearches.add(0, query)
        CategoryItemHandler(this, 2).invoke(query)
        loadQueryPage(1, query)
    }

    /** Leaves the search and shows the category from its first page again. */
    fun closeSearch() {
        // Cleared first, so answers still arriving for the old search are dropped as stale.
        searchQuery = null
        isSubmitQuery = false
        pageSize = 1
        // Passing false means clearing the text does not submit it. The text listener still sees
        // the empty text, but searchQuery is already null, so it does nothing.
        binding.footerOne.setQuery("", false)
        binding.footerOne.clearFocus()
        ViewUtils.show(binding.panelTwo)
        ViewUtils.hide(binding.subHeaderView)
        loadPage(1)
    }

    /** Shows the error view; its retry loads the first page again. */
    fun setupErrorView() {
        resultsLiveData.value = false
        ViewUtils.hide(binding.progressPanel)
        // A fresh error layout replaces the previous one each time, so repeated errors do not
        // stack up.
        val errorBinding = LayoutErrorBinding.inflate(LayoutInflater.from(this))
        val connected = checkNetworkQuietly()
        // Offline shows the connection message; online shows the generic one.
        errorBinding.clConnectionError.visibility = if (connected) View.GONE else View.VISIBLE
        errorBinding.tvSomeWentWrongError.visibility = if (connected) View.VISIBLE else View.GONE
        binding.errorContainer.removeAllViews()
        binding.errorContainer.addView(errorBinding.root)
        ViewUtils.show(binding.errorContainer)
        errorBinding.retryButton.setOnClickListener {
            // Retry does nothing while still offline, and the error view stays up.
            if (!checkNetworkQuietly()) return@setOnClickListener
            ViewUtils.hide(binding.errorContainer)
            val query = searchQuery
            // Retry restarts from page 1 of whichever mode is active.
            if (query != null) loadQueryPage(1, query) else loadPage(1)
        }
    }

    private fun checkNetworkQuietly(): Boolean = app.utils.AppUtils.isContextOnline(this)

    override fun onBackPressed() {
        // During a search, back leaves the search instead of closing the screen.
        if (searchQuery != null) {
            CategoryItemAction(this, 1).invoke()
            return
        }
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}

/** The templates of one answer of category_images_new / images_from_keyword. */
internal fun templateModels(body: CategoryResponse?, subscribed: Boolean): ArrayList<ImageDataModel> {
    val models = ArrayList<ImageDataModel>()
    // A null body or data list gives an empty result; null entries are skipped.
    for (item in body?.data.orEmpty()) {
        item ?: continue
        // isImageVideo 1 gives "Video" and isPremium 1 gives premium true; any other value,
        // including null, gives "Image" and false.
        val model = ImageDataModel(
            item.categoryNewId ?: 0, item.id ?: 0, item.name ?: "", item.image,
            if (item.isImageVideo == 1) "Video" else "Image", item.thumbImage ?: "",
            item.isPremium == 1, item.coin ?: 0, item.zip ?: "", item.size ?: "", item.position ?: 0,
        )
        // ratio is overwritten only when size has text; otherwise it stays as the constructor set
        // it.
        if (!item.size.isNullOrEmpty()) model.ratio = item.size
        model.catId = item.categoryNewId ?: 0
        // Premium templates stay locked for users without a subscription.
        model.subType = if (!subscribed && item.isPremium == 1) SubscriptionType.PREMIUM else SubscriptionType.FREE
        models.add(model)
    }
    return models
}
