/*
 * Runs a search screen for graphics, GIFs or backgrounds, picked by intent extras, and sends the
 * chosen item's path back to the caller as an activity result. onCreate inflates the binding.
 * setupListeners then builds a SearchViewModel2, starts category and keyword loads on the IO
 * dispatcher and installs the query listener, and setupViews watches network state. loadSearchData
 * and loadSearchResults start paged fetches whose LiveData results reach this activity through
 * StickerCallback observers. A click on an item goes through handleItemClick, which counts clicks
 * in the "MySetting" preferences before addItem ends the activity with the result.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import androidx.core.content.ContextCompat
import app.ui2.GraphicAdapter2
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.network.ApiServiceFactory
import app.base.BaseActivity
import callbacks.AdRunnable
import app.callbacks3.GraphicSearchRunnable
import app.callbacks3.StickerCallback
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import app.common.TaggedHolder
import app.data.DatabaseQueryFunction
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentSearchBinding
import app.editor.callbacks.FragmentObserverDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.NetworkStateLiveData
import paint.brush.ui.ObserverAdapter
import app.search.SearchViewModel2
import app.search2.SearchCallbackAdapter
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding
import app.dispatch4.ApiRepository
import app.utils.AppUtils
import viewmodel.ViewModelFactory
import app.utils2.ViewUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * binding is lateinit, so setupListeners, setupViews and every other user of binding need onCreate
 * to have run first, or the access throws.
 */
class GraphicSearchActivity : BaseActivity() {
    var isPendingLoad = false
    var lastRequestCode = 0
    lateinit var binding : FragmentSearchBinding
    var progressDialog: ProgressDialog? = null
    var cachedFlag: Boolean? = null
    var isSearchPending = false
    private var lastKeyword = ""
    var searchKeyword = ""
    var retryCount = 0
    var wakeLock: PowerManager.WakeLock? = null
    /** The GIF a downloaded video is converted to (set by ActivityTaskHelper, read by its convert callback). */
    var outputPath = ""
    /** The log tag of this screen's download and conversion helpers. */
    val tag: String
        get() = screenName ?: "GraphicSearchActivity"
    var errorLayoutShown = false
    var hasNetwork = false
    var isLoadingMore = false
    var isAnimation = false
    /**
     * This "Graphics" default holds only until setupListeners runs, which replaces it with the
     * "type" extra, or "Backgrounds" when that extra is absent.
     */
    var searchType = "Graphics"
    var adSharedPreferences: SharedPreferences? = null

    /**
     * The adapter and keywordAdapter getters check whether these are initialized and return null
     * until then, because reading an unset lateinit throws.
     */
    lateinit var searchAdapter: GraphicAdapter2
    lateinit var resultAdapter: GraphicAdapter2
    private lateinit var mGraphicsSearchViewModel: SearchViewModel2
    private lateinit var mViewModel: SearchViewModel2
    var searchQuery = ""
    val items = ArrayList<Any>()
    var currentPage = 1
    var nextPage = 1
    var pageCount = 1
    var lastPage = 1
    /**
     * loadingState is observed by both load methods, and onBackPressed posts false to it when the
     * results panel closes.
     */
    private val loadingState = MutableLiveData<Boolean>()

    /** The subscription state the lists were last shown for (GraphicSearchRunnable kind 0). */
    var wasSubscribed: Boolean? = null

    /** The adapter of the typed-query results (null before the first result page). */
    val adapter: GraphicAdapter2?
        get() = if (::resultAdapter.isInitialized) resultAdapter else null

    /** The adapter of the keyword results (null until the search history has been read). */
    val keywordAdapter: GraphicAdapter2?
        get() = if (::searchAdapter.isInitialized) searchAdapter else null

    /** The log tag under the name the click tasks use. */
    val logTag: String
        get() = tag

    /** Hides the download progress dialog. */
    fun hideProgress() {
        // Does nothing while the dialog is still null, which it stays until setupListeners creates
        // it.
        progressDialog?.dismiss()
    }

    override fun setupListeners() {
        searchType = intent?.getStringExtra("type") ?: "Backgrounds"
        val isStory = intent?.getBooleanExtra("isStory", true)
        val isCustom = intent?.getBooleanExtra("isCustom", false)
        // Resolves to false when the intent or the extra is missing, so animation mode is only on
        // when a caller asks for it.
        isAnimation = intent?.getBooleanExtra("isAnims", false) ?: false
        val topAppBar = binding.toolbar
        setSupportActionBar(topAppBar)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val drawIcon = ContextCompat.getDrawable(this.hostContext, R.drawable.ic_back_home)
        supportActionBar?.setHomeAsUpIndicator(drawIcon)
        // The factory wraps an ApiRepository built on a fresh API service, and the provider keeps
        // the view model in this activity's store.
        val aaa = ViewModelProvider(this.viewModelStore, ViewModelFactory(ApiRepository(
            TaggedHolder(
            ApiServiceFactory.createApiService(this.hostContext),
            21
        ), 21), 0), this.defaultViewModelCreationExtras)
        mGraphicsSearchViewModel = aaa[SearchViewModel2::class.java]
        mGraphicsSearchViewModel.context = this.hostContext
        mGraphicsSearchViewModel.isSubscribed.value = subscribedFlag
        // Maps the screen type to what is loaded: "Graphics" with isAnimation becomes "Gifs",
        // "Graphics" without it stays "Graphics", and any other type, such as "Video", becomes
        // "Backgrounds".
        val typeToLoad = if (searchType == "Graphics") {
            if (isAnimation) "Gifs" else "Graphics"
        } else {
            "Backgrounds"
        }
        val guyUhh = mGraphicsSearchViewModel
        // The load runs in viewModelScope on the IO dispatcher, so it is cancelled when the view
        // model is cleared and does not block the main thread.
        guyUhh.viewModelScope.launch(Dispatchers.IO) { guyUhh.loadCategories(typeToLoad) }
        searchKeyword = ""
        // Observing with this activity as owner means updates stop after the activity is
        // destroyed.
        mGraphicsSearchViewModel.categories.observe(this, FragmentObserverDispatcher(this, 4))
        val w = searchType == "Graphics"
        // Applies the same mapping as typeToLoad, this time for the keyword load.
        val type1 = if (w) { if (isAnimation) "Gifs" else "Graphics" } else "Backgrounds"
        val guyUhh2 = mGraphicsSearchViewModel
        guyUhh2.viewModelScope.launch(Dispatchers.IO) { guyUhh2.loadKeywords(type1) }
        if (searchType == "Graphics") {
            if (isAnimation) {
                val gIF_hint = getString(R.string.search_gifs)
                binding.searchView.setQueryHint(gIF_hint)
            } else {
                val gRAPHIC_hint = getString(R.string.search_graphics)
                binding.searchView.setQueryHint(gRAPHIC_hint)
            }
        } else {
            val bACKGROUND_hint = getString(R.string.search_backgrounds)
            binding.searchView.setQueryHint(bACKGROUND_hint)
        }
        progressDialog = ProgressDialog(this.hostContext, R.style.AppCompatAlertDialogStyle)
        // post defers GraphicSearchRunnable kind 2 until the search view's message queue runs it,
        // after the current layout pass.
        binding.searchView.post(GraphicSearchRunnable(this, 2))
        binding.searchView.setOnQueryTextListener(
            SearchCallbackAdapter(this)
        )
    }

    override fun setupViews() {
        val jjjj = NetworkStateLiveData(this.hostContext)
        val zzzz = StickerCallback(this, 9)
        val uuuu = ObserverAdapter(zzzz, 7)
        jjjj.observe(this, uuuu)
        hasNetwork = subscribedFlag
    }

    /**
     * removeAllViews runs first, so repeated calls leave a single error view in frameContainer.
     */
    fun showErrorLayout() {
        binding.frameContainer.removeAllViews()
        val temp = LayoutErrorBinding.inflate(LayoutInflater.from(this.hostContext))
        val r2 = temp.root
        ViewUtils.show(binding.frameContainer)
        binding.frameContainer.addView(r2)
        val errorRoot = temp.errorRoot
        ViewUtils.setOnClick(errorRoot, DatabaseQueryFunction(13))
        val tvError = temp.tvError
        val rrr = StickerCallback(this, 8)
        ViewUtils.setOnClick(tvError, rrr)
    }

    /**
     * Hides the progress overlay and shows the error layout with the no-result text, giving its
     * two click targets DatabaseQueryFunction kinds 11 and 12.
     */
    fun showNoResults() {
        Log.d(screenName,"flProgressbarLayout: addErrorLayout1 hide(addErrorLayout1)")
        ViewUtils.hide(binding.flProgressbarLayout)
        ViewUtils.show(binding.errorLayout)
        val noSearchFound = getString(R.string.no_search_result)
        binding.tvNoResult.text = noSearchFound
        ViewUtils.setOnClick(binding.errorLayout, DatabaseQueryFunction(11))
        ViewUtils.setOnClick(binding.errorLayoutWhiteBg, DatabaseQueryFunction(12))
        return
    }

    /**
     * Returns path as RESULT_OK with category_name set to an empty string and fromGallery false,
     * then closes the activity; the categoryName argument is not written into the intent.
     */
    fun finishWithPath(path: String, categoryName: String) {
        val intent = Intent()
        intent.putExtra("path", path)
        intent.putExtra("category_name", "")
        intent.putExtra("fromGallery", false)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * model!! throws for a null model on both branches. In the "Graphics" and "Video" branch, a
     * video ending in ".video" is returned. Otherwise the image is returned. For example, video
     * "a.mp4" with image "b.png" returns "b.png".
     */
    fun addItem(model: GraphicModel?) {
        if (searchType == "Graphics" || searchType == "Video") {
            Log.d(screenName, "addItem: ${model!!.video} ")
            // When hostContext is this activity, the result is posted through lifecycleScope on
            // Main. Otherwise finishWithPath is called directly.
            if (hostContext is GraphicSearchActivity) {
                if (model.video.endsWith(".video")) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        finishWithPath(model.video, "")
                    }
                } else {
                    if (model.image!!.endsWith(".gif")) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            finishWithPath(model.image!!, "")
                        }
                    } else {
                        lifecycleScope.launch(Dispatchers.Main) {
                            finishWithPath(model.image!!, "")
                        }
                    }
                }

            } else {
                Log.d(screenName, "addItem: 12")
                finishWithPath(model.image!!, "")
            }
        } else {
            // Background and other types return only the image path with fromGallery false, and no
            // category_name extra.
            Log.d(screenName, "addItem: 1 ")
            val image = model!!.image
            Log.d(screenName, "addBackground: $image")
            val intent = Intent()
            intent.putExtra("path", image)
            intent.putExtra("fromGallery", false)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Four StickerCallback observers, kinds 3 to 6, are wired to the view model's loading,
     * results, query and error LiveData before the fetch starts.
     */
    fun loadSearchData(page: Int) {
        mGraphicsSearchViewModel.loading.observe(this, ObserverAdapter(StickerCallback(this, 3), 7))
        mGraphicsSearchViewModel.results.observe(this, ObserverAdapter(StickerCallback(this, 4), 7))
        mGraphicsSearchViewModel.searchQuery.observe(this, ObserverAdapter(StickerCallback(this, 5), 7))
        mGraphicsSearchViewModel.hasError.observe(this, ObserverAdapter(StickerCallback(this, 6), 7))

        Log.d("loadSearchData", "loadSearchData: 33 $searchKeyword")
        val guyUhh = mGraphicsSearchViewModel
        // The keyword, media type and type are copied before launch, so changing searchKeyword
        // later does not alter a fetch already running.
        val keyword = searchKeyword
        val mediaType = if (isAnimation) "animation" else "image"
        val type = searchType
        // The coroutine runs on IO with queryFetcher added to its context, and its Job is stored
        // in the view model's job field.
        guyUhh.job = CoroutineScope(Dispatchers.IO + guyUhh.queryFetcher).launch {
            guyUhh.fetchSearchResults(type, keyword, page, mediaType)
        }
        loadingState.observe(this, ObserverAdapter(StickerCallback(this, 7), 7))
    }

    fun loadSearchResults(page: Int) {
        // ViewModelProvider returns the instance already stored for this class under the default
        // key, so once setupListeners has run this is the same object as mGraphicsSearchViewModel
        // and the new factory goes unused.
        mViewModel = ViewModelProvider(
            this.viewModelStore,
            ViewModelFactory(
                ApiRepository(
                    TaggedHolder(ApiServiceFactory.createApiService(this.hostContext), 21), 21
                ), 0
            ),
            this.defaultViewModelCreationExtras
        )[SearchViewModel2::class.java]
        mViewModel.context = this.hostContext
        mViewModel.isSubscribed.value = subscribedFlag
        // postValue delivers on the main thread later, so the filters observer registered below
        // still receives the empty value.
        mViewModel.filters.postValue("")

        mViewModel.pageState.observe(this, ObserverAdapter(StickerCallback(this, 10), 7))
        mViewModel.message.observe(this, ObserverAdapter(StickerCallback(this, 11), 7))
        mViewModel.filters.observe(this, ObserverAdapter(StickerCallback(this, 0), 7))
        mViewModel.favorites.observe(this, ObserverAdapter(StickerCallback(this, 1), 7))

        val f = mViewModel
        val w = searchQuery
        val y = if (isAnimation) "animation" else "image"
        val type = searchType

        // Unlike loadSearchData, this Job is not stored, and the fetch uses searchQuery rather
        // than searchKeyword.
        CoroutineScope(Dispatchers.IO + f.pageFetcher).launch {
            f.fetchSearchPage(type, w, page, y)
        }
        // StickerCallback kind 2 observes loadingState here, while loadSearchData registers kind 7
        // on the same LiveData.
        loadingState.observe(this, ObserverAdapter(StickerCallback(this, 2), 7))
    }

    /**
     * While the results panel is visible, Back clears the query and hides the results, and only a
     * later press reaches the default behaviour. errorLayoutShown decides whether the error layout
     * is rebuilt or the frame container is hidden.
     */
    override fun onBackPressed() {
        if (binding.nsvSearchResult.visibility == View.VISIBLE) {
            searchQuery = ""
            binding.searchView.clearFocus()
            binding.searchView.setQuery("", false)
            ViewUtils.hide(binding.nsvSearchResult)
            ViewUtils.hide(binding.errorLayout)
            mViewModel.filters.postValue("")
            loadingState.postValue(false)
            if (!errorLayoutShown) {
                showErrorLayout()
            } else {
                ViewUtils.hide(binding.frameContainer)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val mainSettingCon = binding.mainSettingCon
        ViewUtils.applyInsets(this, mainSettingCon, binding.viewTop, true)
        window.setSoftInputMode(51)
        // Opens the private "AdSharePreferences" file once here and keeps it in
        // adSharedPreferences.
        adSharedPreferences = hostContext.getSharedPreferences("AdSharePreferences", Context.MODE_PRIVATE)
    }

    /**
     * The toolbar's home arrow is routed through onBackPressed, so it closes the results panel
     * before it closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules GraphicSearchRunnable kind 0 on the main looper 200 ms later, so
        // it runs again every time the activity returns to the foreground.
        Handler(Looper.getMainLooper()).postDelayed(GraphicSearchRunnable(this, 0), 200L)
    }

    companion object {
        const val DEFAULT_SEARCH_VALUE = 0

        /** Handles a graphic click for callers outside the activity (lock and click handlers). */
        @JvmStatic
        @JvmName("handleItemClickFor")
        fun handleItemClick(activity: GraphicSearchActivity, model: GraphicModel?) = activity.handleItemClick(model)

        /**
         * When offline, only a toast is shown, and the click counter and result stay untouched.
         */
        fun GraphicSearchActivity.handleItemClick(model: GraphicModel?) {
            if (!AppUtils.isContextOnline(this@handleItemClick.hostContext)) {
                Toast.makeText(
                    this@handleItemClick.hostContext,
                    this@handleItemClick.getString(R.string.please_check_internet_connection),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {
                val isGraphicsSearch = searchType == "Graphics"
                // model!! throws here for a null model, before any preference is changed.
                Log.d(
                    this@handleItemClick.screenName,
                    "handleClick: ${model!!.subType}"
                )
                // Non-subscribers: once the click counter reaches 2 it is reset and the item opens after a delay
                if (!subscribedFlag) {
                    val context = this@handleItemClick.hostContext
                    val dateFormat: String = SimpleDateFormat("dd/MM/yyyy").format(Date())
                    val newSavedValues = context.getSharedPreferences("MySetting", 0)
                    newSavedValues.edit()

                    // Traced for a non-subscriber starting at 0: click one goes 0 to 1 and opens,
                    // click two goes 1 to 2 and opens, and click three sees 2, resets the counter
                    // to 0 and hands the model to AdRunnable kind 0 after 800 ms instead of
                    // calling addItem.
                    if (newSavedValues.getInt("setAdsCount", 0) >= 2) {
                        val dateFormat1: String = SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val newEdit = context.getSharedPreferences("MySetting", 0).edit()
                        newEdit.putInt("setAdsCount", 0)
                        // commit writes synchronously, so the reset is stored before the delayed
                        // runnable is posted.
                        newEdit.commit()

                        val c = this@handleItemClick
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(AdRunnable(c, model, 0), 800L)
                        return
                    }
                }
                // Subscribers reach this point on every online click, so the counter also grows
                // for them, even though they never take the reset branch.
                val context = this@handleItemClick.hostContext
                val dateFormat2: String = SimpleDateFormat("dd/MM/yyyy").format(Date())
                val edit: SharedPreferences.Editor = context.getSharedPreferences("MySetting", 0).edit()
                // The new count is the stored value plus one, with 0 when the key is missing,
                // written with a synchronous commit before addItem ends the activity.
                edit.putInt("setAdsCount", context.getSharedPreferences("MySetting", 0).getInt("setAdsCount", 0) + 1)
                edit.commit()
                context.getSharedPreferences("MySetting", 0).getInt("setAdsCount", 0)

                this@handleItemClick.addItem(model)
            }
        }

        /** A graphic of the list was clicked (the click action of the graphic rows). */
        @JvmStatic
        fun onGraphicClick(activity: GraphicSearchActivity, model: GraphicModel) = activity.handleItemClick(model)
    }

}
