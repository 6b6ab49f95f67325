/*
 * Shows logo pages from the sub-category view model in a one-column list. onCreate reads the brand
 * texts, fonts and ids from the extras. setupViews builds the adapter over items, attaches the
 * pagination listener, and observes the view model. Each page answer goes to DispatchLambda kind
 * 12, which works through the aliases below (stickerItems, imageIcons, totalPage, loadStickers). A
 * page's pictures are preloaded in order through loadImage before the page joins items.
 * currentPage, totalPages and isLoadingMore are the paging state these helpers share.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.callbacks3.LogoImageListener
import app.callbacks3.LogoPageLoader
import app.callbacks3.LogoViewCallback
import app.callbacks3.PaginationScrollListener
import app.config.AppConfig
import app.dispatch4.ApiRepository
import app.network.ApiServiceFactory
import app.resources2.StringIds
import app.search.ApiSource
import app.search.PosterSubCatViewModel
import app.sizing.DispatchLambda
import app.ui2.CategoryAdapter
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityLogoViewBinding
import com.brirevio.design.digital.businessadsmaker.model.Logo.ItemStickerModel
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Font
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref

/**
 * The generated logos: the logos of the chosen category and sub-category (extras
 * "Poster_cat_id", "Poster_sub_cat_id"), page by page, with their text stickers filled from the
 * brand texts ("LOGO_DATA", the hints with the typed texts) in one of the chosen fonts
 * ("selected_fonts"). Each page's pictures are loaded one after another (LogoImageListener,
 * LogoPageLoader) before the page is shown; scrolling to the end asks for the next page
 * (PaginationScrollListener). A tap on a logo opens it in the editor, or its lock dialog when it
 * is locked (CategoryAdapter, LogoItemAction).
 */
class LogoViewAct : BaseActivity() {

    /**
     * Assigned in onCreate before setContentView; setupViews and the callback helpers read it
     * afterwards.
     */
    lateinit var bind: ActivityLogoViewBinding
    lateinit var mViewModel: PosterSubCatViewModel
    lateinit var rvlogoadapter: CategoryAdapter

    /** Posts the picture-loading steps back to the main thread. */
    val handler = Handler(Looper.getMainLooper())

    /** The brand-text fields with the typed texts. */
    var hints = arrayListOf<Hint>()

    /** The fonts chosen on the detail screen. */
    var fonts = arrayListOf<Font>()

    /** The category and sub-category ids the logos are asked for. */
    var catId = "0"
    /**
     * Holds the "Poster_sub_cat_id" extra and is sent as the second id of fetchPage. Both ids must
     * be numeric strings, because setupViews converts them with toInt.
     */
    var sizeParam = "0"

    /**
     * Starts at 1, so the first request counts as the first page for isFirstTime.
     */
    var currentPage = 1
    var totalPages = 1
    var isLoadingMore = false

    /** The first page is loading: it shows the full-screen spinner, later pages the bottom one. */
    val isFirstTime: Boolean get() = currentPage == 1

    /** The logos on screen, and the logos of the page being loaded. */
    val items = arrayListOf<ItemStickerModel>()
    /**
     * Replaced as a whole through the stickerItems setter, not filled in place.
     */
    var newItems = arrayListOf<ItemStickerModel>()

    /** The pictures of the page being loaded, loaded one after another before it is shown. */
    val imageList = arrayListOf<String?>()

    /**
     * Accessors for the callback classes that receive this activity.
     */
    fun binding(): ActivityLogoViewBinding = bind

    fun currentContext(): Context = this

    /** The page being loaded is the first one. */
    val isFirstPage: Boolean get() = isFirstTime

    /** The full-screen spinner is shown for the first page only. */
    val showLoader: Boolean get() = isFirstTime

    /** The same values under the names the logo answer handler (DispatchLambda kind 12) uses. */
    var totalPage: Int
        get() = totalPages
        set(value) { totalPages = value }
    /**
     * The setter swaps the list object that newItems refers to.
     */
    var stickerItems: ArrayList<ItemStickerModel>
        get() = newItems
        set(value) { newItems = value }
    /**
     * Returns the same list object, so a helper that fills imageIcons is filling imageList.
     */
    val imageIcons: ArrayList<String?> get() = imageList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val gson = Gson()
        extras.getString("LOGO_DATA")?.let {
            // The TypeToken keeps the element type, so Gson builds Hint objects rather than maps.
            // A missing extra keeps the empty list.
            hints = gson.fromJson(it, object : TypeToken<ArrayList<Hint>>() {}.type)
        }
        extras.getString("selected_fonts")?.let {
            fonts = gson.fromJson(it, object : TypeToken<ArrayList<Font>>() {}.type)
        }
        catId = extras.getString("Poster_cat_id") ?: "0"
        sizeParam = extras.getString("Poster_sub_cat_id") ?: "0"
        bind = ActivityLogoViewBinding.inflate(layoutInflater)
        setContentView(bind.root)
    }

    override fun setupViews() {
        // No banner is shown to subscribers or with ads switched off.
        if ((AppConfig.isPremium || !AppUtils.isAdEnabled) && bind.frameAdsLayouts != null) LogoViewCallback(this, 2).invoke(null)

        // The adapter is given the items list itself, so logos added to items appear once the
        // adapter is notified.
        rvlogoadapter = CategoryAdapter(2)
        rvlogoadapter.activity = this
        @Suppress("UNCHECKED_CAST")
        rvlogoadapter.items = items as ArrayList<Any>
        bind.recyclerView.layoutManager = GridLayoutManager(this, 1)
        bind.recyclerView.adapter = rvlogoadapter
        bind.recyclerView.addOnScrollListener(PaginationScrollListener(0, bind, this))

        val repository = ApiRepository(ApiSource(ApiServiceFactory.createApiService(this), 21), 21)
        // ViewModelProvider keeps the view model in this activity's store, so the initializer runs
        // only when no view model is stored yet.
        mViewModel = ViewModelProvider(
            this,
            viewModelFactory { initializer { PosterSubCatViewModel(repository) } }
        )[PosterSubCatViewModel::class.java]

        mViewModel.loadingData.observe(this) { LogoViewCallback(this, 4).invoke(it) }
        // A new BooleanRef is created for each answer, so no flag carries over from one page to
        // the next.
        mViewModel.subCatData.observe(this) { DispatchLambda(12, this, Ref.BooleanRef()).invoke(it) }
        mViewModel.posterData.observe(this) { ViewUtils.log("Logo page error: $it", "FFF") }
        // Any error hides both the full-screen spinner and the bottom spinner, whichever page was
        // loading.
        mViewModel.errorData.observe(this) {
            bind.progressBar.visibility = android.view.View.GONE
            bind.bottomProgressBar.visibility = android.view.View.GONE
            ViewUtils.log("Logo page error: $it", "FFF")
        }

        // When offline, only a toast is shown and no request is made; nothing in this class asks
        // again later.
        if (!AppUtils.isContextOnline(this)) {
            Toast.makeText(this, getString(StringIds.please_connect_internet), Toast.LENGTH_SHORT).show()
        } else {
            mViewModel.fetchPage(currentPage, catId.toInt(), sizeParam.toInt())
        }
    }

    override fun setupListeners() {
        ViewUtils.setClickListener(bind.backbtn) { LogoViewCallback(this, 0).invoke(it) }
    }

    /**
     * Loads the picture at [position] of the page; its listener then loads the next one, and the
     * last one shows the page. A page without pictures is shown at once.
     */
    fun loadImage(position: Int) {
        // A page without pictures goes straight to LogoPageLoader with -1. It is posted to the
        // main looper, so it runs after this call returns.
        if (imageList.isEmpty()) {
            handler.post(LogoPageLoader(this, -1, 0))
            return
        }
        // preload fetches the picture into Glide's cache without a target view. LogoImageListener
        // then carries on from the given position, which must be a valid index of imageList.
        Glide.with(this).load(imageList[position]).listener(LogoImageListener(this, position)).preload()
    }

    /** The same as [loadImage], under the name the logo answer handler uses. */
    fun loadStickers(position: Int) = loadImage(position)
}
