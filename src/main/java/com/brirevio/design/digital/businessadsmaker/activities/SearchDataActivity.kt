/*
 * Runs the search screen through two lists and one request path. Typing fills the recent and
 * suggestion list through bindResults. Submitting calls searchWith, whose Retrofit callback passes
 * the body to onPage; onPage updates the paging state, stores first-page searches that found
 * templates, and hands the models to searchDataRefreshDelay on the way to showResults.
 * loadingState, observed by SearchObserver, tracks whether a request is running, and searchQuery
 * marks the current search, so answers for an older query are dropped. The scroll listener and
 * retryPage ask for currentPage + 1 while canLoadMore holds.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.base.BaseActivity
import app.callbacks3.LoadSearchDataJob
import app.callbacks3.SearchDataCallback
import app.callbacks3.SearchObserver
import app.callbacks3.ViewModelLambda
import app.callbacks3.searchDataRefreshDelay
import app.data.CacheEntry
import app.dispatch.DatabaseProvider
import app.dispatch4.ApiRepository
import app.listeners.MultiTypeAdapter
import app.network.ApiServiceFactory
import app.search.ApiSource
import app.search.SearchViewModel
import app.search3.SearchAdapter
import app.ui.NetworkStateLiveData
import app.utils.AppUtils
import app.utils2.ViewUtils
import app.ads2.NativeAdManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.databinding.ActivitySearchDataBinding
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import viewmodel.NativeAdViewModel
import java.util.Date
import java.util.Locale

/**
 * Template search by keyword: the recent searches (SearchEntity, most used first; seven fixed
 * suggestions when there are none), suggestions while typing, and the results of
 * images_from_keyword page by page as the list is scrolled to its end. Every search that finds
 * templates is stored with its count. Opened from the home search bar with "type", from a hashtag
 * with "hashTag", and from a notification with "keyword" (it is then searched at once).
 */
class SearchDataActivity : BaseActivity() {

    /**
     * Set in onCreate; every view method here depends on that having run first.
     */
    lateinit var binding: ActivitySearchDataBinding

    /**
     * Accessor for the callback classes that receive this activity.
     */
    fun binding(): ActivitySearchDataBinding = binding

    // --- recent searches and suggestions ---
    val recentSearches = ArrayList<String>()

    /** The rows of the recent / suggestion list (SearchEntity rows read by LoadSearchDataJob). */
    val items = ArrayList<Any>()

    /** Adapter of the recent / suggestion list. */
    var resultAdapter: MultiTypeAdapter? = null

    // --- results ---
    @JvmField
    var adapter: SearchAdapter? = null

    /**
     * Another name for adapter, sharing the same field.
     */
    var searchAdapter: SearchAdapter?
        get() = adapter
        set(value) { adapter = value }

    /** The results shown so far. */
    val itemList = ArrayList<Any>()

    /**
     * After each answer, onPage replaces it with the page number the server reports.
     */
    @JvmField var currentPage: Int = 1
    @JvmField var totalPage: Int = 1
    /**
     * Set when a request starts and cleared by onFailure; the scroll listener and retryPage do not
     * start another request while it is set.
     */
    @JvmField var isLoading = false
    @JvmField var isDataLoaded = false
    /**
     * onPage sets this to currentPage < totalPage; for example, page 2 of 5 gives true.
     */
    @JvmField var canLoadMore = false
    @JvmField var retryCount = 0
    @JvmField var nextPageData: Any? = null
    @JvmField var showProgress = true
    @JvmField var searchMode = 1
    /**
     * Set when the search text is emptied.
     */
    @JvmField var isSearchCleared = false
    @JvmField var hasSearchResults = false
    /**
     * Reset to false at the start of every new search.
     */
    @JvmField var isFirstNotify = false
    @JvmField val tag: String = "SearchDataActivity"

    val logTag: String get() = tag

    /** The subscription state the result lists were last shown for. */
    var wasSubscribed: Boolean = false

    /** A result page has arrived (the result handler's name for [isDataLoaded]). */
    var hasLoaded: Boolean
        get() = isDataLoaded
        set(value) { isDataLoaded = value }

    /** The search found templates (the result handler's name for [hasSearchResults]). */
    var hasResults: Boolean
        get() = hasSearchResults
        set(value) { hasSearchResults = value }

    /** The page being shown (the result handler's name for [currentPage]). */
    val page: Int get() = currentPage
    /**
     * The trimmed text of the search being shown. It is null while the recent list is on screen,
     * and onPage drops answers whose text differs from it.
     */
    var searchQuery: String? = null
    /**
     * The page of the latest request; the error view's retry asks for this page again.
     */
    var lastPage = 1
    val pageCount: Int get() = currentPage
    /**
     * True from the moment a request is sent until its answer or failure arrives.
     */
    var isSearchPending = false
    /**
     * Set by submitQuery, even when the extras hold no query.
     */
    var isSubmitQuery = false
    /**
     * Set to false when a search is attempted without a connection.
     */
    var isInternetAvailable = true
    var lastClickTime = 0L
    /**
     * The lowercased "type" extra, or "image" when that extra is absent.
     */
    var mediaType = "image"
    /**
     * Observed by SearchObserver: true while a request runs, false on failure, on an error, or
     * once results or the empty view are shown.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * The number of templates asked for in each request.
     */
    private val pageSize = 20

    /**
     * The three producers (ViewModelLambda kinds 1, 0 and 2) supply the store, factory and
     * creation extras; the view model is only created when value is first read.
     */
    val adViewModel: Lazy<NativeAdViewModel> = ViewModelLazy(
        NativeAdViewModel::class,
        { ViewModelLambda(this, 1).invoke() as ViewModelStore },
        { ViewModelLambda(this, 0).invoke() as ViewModelProvider.Factory },
        { ViewModelLambda(this, 2).invoke() as CreationExtras },
    )

    /**
     * Lazy, so the API service is only built when the first search or the view model needs it.
     */
    private val apiRepository: ApiRepository by lazy {
        ApiRepository(ApiSource(ApiServiceFactory.create(this), 21), 21)
    }

    /**
     * Created in this activity's store with a factory that passes in the repository. mContext is
     * set once, when the lazy value is first built.
     */
    val mRecentViewModel: SearchViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchViewModel(apiRepository) as T
        }
        ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[SearchViewModel::class.java]
            .also { it.mContext = this }
    }

    /** Loads the next page once the results are scrolled to their end. */
    val pagingScrollListener = NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
        val child = v.getChildAt(0) ?: return@OnScrollChangeListener
        // This fires once the bottom is reached; for example, with content 3000 high and a view
        // 1000 high it fires at scrollY >= 2000. The isLoading check stops a second request while
        // one is still running.
        if (scrollY >= child.measuredHeight - v.measuredHeight && !isLoading && canLoadMore) {
            val query = searchQuery ?: return@OnScrollChangeListener
            // The bottom loader stays visible while the next page loads; onPage hides it again.
            ViewUtils.show(binding.frameLayout)
            searchWith(currentPage + 1, query)
        }
    }

    fun appContext(): Context = applicationContext


    fun isConnected(): Boolean = AppUtils.isContextOnline(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchDataBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun setupViews() {
        intent.extras?.getString("type")?.let { mediaType = it.lowercase(Locale.ROOT) }
        // The recent searches and suggestion keywords, then the lists are wired (searchDataSetup).
        lifecycleScope.launch(Dispatchers.IO) { LoadSearchDataJob(this@SearchDataActivity).invoke(this) }
        loadingState.observe(this, SearchObserver(this, 5))
        NetworkStateLiveData(this).observe(this) { SearchDataCallback(this, 4).invoke(it) }
        // A null subscription flag counts as not subscribed, so a banner is loaded whenever ads
        // are enabled and the flag is not true.
        if (AppUtils.adsEnabled && getSubscribedFlag() != true) {
            loadBanner()
        } else {
            SearchDataCallback(this, 1).invoke(null)
        }
        loadRecentSearches()
    }

    override fun setupListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null query becomes an empty string, and surrounding spaces are dropped.
                val text = query?.trim().orEmpty()
                // An empty query starts no search.
                if (text.isEmpty()) return true
                binding.searchView.clearFocus()
                searchWith(1, text)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Emptying the text goes back to the recent list and marks the search as cleared.
                if (newText.isNullOrEmpty()) {
                    isSearchCleared = true
                    showRecent()
                } else {
                    // Mode 2 filters the recent searches by the text typed so far.
                    bindResults(2, recentSearches)
                }
                return true
            }
        })
    }

    /** A banner under the results; with no fill the frame is cleared and hidden (SearchDataCallback 2, 1). */
    private fun loadBanner() {
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = NativeAdManager.bannerId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Kind 0 receives the loaded view so it can be placed on screen.
                SearchDataCallback(this@SearchDataActivity, 0).invoke(adView)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                SearchDataCallback(this@SearchDataActivity, 2).invoke(null)
                SearchDataCallback(this@SearchDataActivity, 1).invoke(null)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Posts the stored searches (texts, most used first) to the recent-search observer. */
    private fun loadRecentSearches() {
        // Resolved on the main thread before switching to IO, so the lazy view model is never
        // first created on a background thread.
        val recentViewModel = mRecentViewModel
        lifecycleScope.launch(Dispatchers.IO) {
            val texts = try {
                // Rows without text are dropped. A database failure posts an empty list instead,
                // so the observer still receives an answer.
                DatabaseProvider.getDatabase(appContext()).searchDao().getRecentSearches().mapNotNull { it.text }
            } catch (e: Exception) {
                Log.e(tag, "loadRecentSearches: " + e.message, e)
                emptyList()
            }
            // postValue is used because this runs on an IO thread.
            recentViewModel.emptyState.postValue(texts)
        }
    }

    /**
     * Fills the recent / suggestion list: mode 1 lists [list] as recent searches, any other mode
     * lists the entries of [list] (and the recent searches) that contain the typed text.
     */
    fun bindResults(mode: Int, list: ArrayList<*>) {
        // Keeps the first occurrence of each text and skips anything that is neither a String nor
        // a CacheEntry with text; for example, ["a", "b", "a"] followed by recent ["c", "a"] gives
        // ["a", "b", "c"].
        val texts = ArrayList<String>()
        for (item in list) {
            val text = (item as? String) ?: (item as? CacheEntry)?.text ?: continue
            if (!texts.contains(text)) texts.add(text)
        }
        // When list is recentSearches itself, as in mode 2, this step adds nothing.
        for (text in recentSearches) if (!texts.contains(text)) texts.add(text)
        val rows = ArrayList<SearchModel>()
        if (mode == 1) {
            rows.add(SearchModel("Recent", null, true))
            if (texts.isEmpty()) rows.add(SearchModel("No Recent")) else texts.forEach { rows.add(SearchModel(it)) }
        } else {
            // Both sides are lowercased, so "Sale" matches "Summer sale". An empty typed text
            // matches every entry.
            val typed = binding.searchView.query?.toString()?.trim()?.lowercase(Locale.ROOT).orEmpty()
            val matches = texts.filter { it.lowercase(Locale.ROOT).contains(typed) }
            rows.add(SearchModel("Suggestions", null, true))
            if (matches.isEmpty()) rows.add(SearchModel("No Suggestions")) else matches.forEach { rows.add(SearchModel(it)) }
        }
        // Until the list is set up and resultAdapter exists, the rows are built but not shown.
        val listAdapter = resultAdapter ?: return
        @Suppress("UNCHECKED_CAST")
        val adapterRows = listAdapter.items as ArrayList<SearchModel>
        adapterRows.clear()
        adapterRows.addAll(rows)
        listAdapter.notifyDataSetChanged()
    }

    /** Searches the keyword given by a notification or a hashtag, once. */
    fun submitQuery() {
        val extras = intent.extras ?: return
        // A "hashTag" extra takes precedence over a "keyword" extra.
        val query = extras.getString("hashTag") ?: extras.getString("keyword")
        isSubmitQuery = true
        if (query.isNullOrBlank()) return
        // Passing true submits the query, which goes through onQueryTextSubmit to searchWith(1,
        // query).
        binding.searchView.setQuery(query, true)
    }

    /** Loads page [page] of the templates found for [query]; page 1 starts a new search. */
    fun searchWith(page: Int, query: String) {
        val text = query.trim()
        if (text.isEmpty()) return
        // Offline, no request is sent and the error view shows the connection message.
        if (!isConnected()) {
            isInternetAvailable = false
            showError()
            return
        }
        // A first page resets the results and the state of the previous search, and swaps the
        // recent list for the results frame.
        if (page == 1) {
            searchQuery = text
            isFirstNotify = false
            isDataLoaded = false
            itemList.clear()
            ViewUtils.hide(binding.emptyLayout)
            ViewUtils.hide(binding.errorContainer)
            ViewUtils.hide(binding.constraintLayout)
            // The full-screen progress shows while no results are on screen (SearchObserver).
            ViewUtils.hide(binding.nestedScrollView)
            ViewUtils.show(binding.resultsFrame)
        }
        // These flags are set before the request is enqueued, so a scroll event cannot start a
        // duplicate request in the meantime.
        isLoading = true
        isSearchPending = true
        lastPage = page
        loadingState.value = true
        @Suppress("UNCHECKED_CAST")
        val call = apiRepository.getTemplates(pageSize, page, text)
        call.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
                // On Android, Retrofit delivers this callback on the main thread, which
                // loadingState.value requires. A failed HTTP response gives a null body.
                onPage(page, text, response.body())
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                Log.e(tag, "searchWith: " + t.message, t)
                isLoading = false
                isSearchPending = false
                loadingState.value = false
                // When a later page fails, loading simply stops and the results already on screen
                // stay.
                if (page == 1) showError()
            }
        })
    }

    private fun onPage(page: Int, query: String, body: CategoryResponse?) {
        isSearchPending = false
        // The pending flag is cleared first. An answer for an older query then stops here; for
        // example, the answer for "sale" is dropped when "food" was searched before it arrived.
        if (query != searchQuery) return
        val models = templateModels(body, getSubscribedFlag() == true)
        // With a null body, the requested page serves as both the current and the total page; a
        // null answer for page 3 gives 3 of 3, so no more pages load.
        currentPage = body?.currentPage ?: page
        totalPage = body?.totalPage ?: page
        canLoadMore = currentPage < totalPage
        if (page == 1) hasSearchResults = models.isNotEmpty()
        isDataLoaded = true
        // Only a first page that found templates is stored as a recent search.
        if (page == 1 && models.isNotEmpty()) saveSearch(query)
        itemList.addAll(models)
        ViewUtils.hide(binding.frameLayout)
        // The models are passed on as a copy, so later changes to this list do not affect the
        // refresh.
        lifecycleScope.launch { searchDataRefreshDelay(this@SearchDataActivity, ArrayList<Any>(models)) }
    }

    /** Stores [query] in SearchEntity: a stored search counts one more use, a new one starts at 1. */
    private fun saveSearch(query: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val dao = DatabaseProvider.getDatabase(appContext()).searchDao()
                // A stored search gets one more use and the current date; a new search becomes a
                // row with count 1.
                val stored = dao.checkSearchExist(query)
                if (stored != null) {
                    stored.count = stored.count + 1
                    stored.date = Date()
                    dao.updateSearch(stored)
                } else {
                    dao.insertSearch(CacheEntry(0, query, true, 1, Date()))
                }
                // Switches back to the main thread to change recentSearches, which the list code
                // reads there. New searches go to the front.
                withContext(Dispatchers.Main) {
                    if (!recentSearches.contains(query)) recentSearches.add(0, query)
                }
            } catch (e: Exception) {
                Log.e(tag, "saveSearch: " + e.message, e)
            }
        }
    }

    /** Shows one page of results: page 1 replaces the grid, later pages are appended. */
    fun showResults(page: Int, list: ArrayList<Any>) {
        val models = ArrayList<ImageDataModel>()
        for (item in list) if (item is ImageDataModel) models.add(item)
        loadingState.value = false
        // A first page without templates shows the empty view instead of the grid.
        if (page <= 1 && models.isEmpty()) {
            showNoDataView()
            return
        }
        ViewUtils.hide(binding.constraintLayout)
        ViewUtils.show(binding.resultsFrame)
        ViewUtils.show(binding.nestedScrollView)
        ViewUtils.hide(binding.emptyLayout)
        // Without an adapter, the result views are still shown but nothing is bound to them.
        val grid = adapter ?: return
        if (page <= 1) {
            // Page 1 replaces the grid and scrolls back to the top; later pages are appended.
            grid.replaceItems(models)
            binding.nestedScrollView.scrollTo(0, 0)
        } else {
            @Suppress("UNCHECKED_CAST")
            grid.addItems(models as ArrayList<ImageDataModel?>)
        }
    }

    /** Shows [list] again (after the connection came back). */
    fun showItems(page: Int, list: ArrayList<Any>) = showResults(page, list)

    /**
     * Also hides the full-screen progress, so the empty view is the only thing left on screen.
     */
    fun showNoDataView() {
        loadingState.value = false
        ViewUtils.hide(binding.nestedScrollView)
        ViewUtils.hide(binding.resultsFrame)
        ViewUtils.hide(binding.flProgressbarLayout)
        ViewUtils.show(binding.emptyLayout)
    }

    private fun showRecent() {
        // Clearing the query makes onPage drop any answer still on its way and stops the scroll
        // listener from asking for more pages.
        searchQuery = null
        canLoadMore = false
        ViewUtils.hide(binding.nestedScrollView)
        ViewUtils.hide(binding.resultsFrame)
        ViewUtils.hide(binding.emptyLayout)
        ViewUtils.show(binding.constraintLayout)
        bindResults(1, recentSearches)
    }

    /** Shows the error view; its retry runs the search again. */
    fun showError() {
        loadingState.value = false
        val errorBinding = LayoutErrorBinding.inflate(LayoutInflater.from(this))
        // When the device is connected, the generic error shows; otherwise the connection error
        // shows.
        val connected = isConnected()
        errorBinding.clConnectionError.visibility = if (connected) View.GONE else View.VISIBLE
        errorBinding.tvSomeWentWrongError.visibility = if (connected) View.VISIBLE else View.GONE
        // Earlier error views are removed, so only one is ever shown.
        binding.errorContainer.removeAllViews()
        binding.errorContainer.addView(errorBinding.root)
        ViewUtils.show(binding.errorContainer)
        errorBinding.retryButton.setOnClickListener {
            // While still offline, the retry goes to callback kind 5 and no search is sent.
            if (!isConnected()) {
                SearchDataCallback(this, 5).invoke(it)
                return@setOnClickListener
            }
            ViewUtils.hide(binding.errorContainer)
            // Asks for the last requested page of the current query again; without a query it does
            // nothing.
            searchQuery?.let { q -> searchWith(lastPage, q) }
        }
    }

    /** Retries loading the next page (SearchObserver, after a finished load). */
    fun retryPage(kind: Int) {
        // Skipped while a request is running, when no pages are left, or when no search is shown.
        if (isLoading || !canLoadMore) return
        val query = searchQuery ?: return
        Log.d(tag, "retryPage: $kind")
        searchWith(currentPage + 1, query)
    }

    override fun onBackPressed() {
        // While results or the empty view are on screen, back clears the text and returns to the
        // recent list instead of closing.
        if (binding.resultsFrame.visibility == View.VISIBLE || binding.emptyLayout.visibility == View.VISIBLE) {
            binding.searchView.setQuery("", false)
            showRecent()
            return
        }
        // When opened from a notification, the main screen is started before this one closes.
        if (intent.getBooleanExtra("isFromNotify", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        super.onBackPressed()
    }

    companion object {
        @JvmField
        val screenId: Int = 7
    }
}
