/*
 * Shows one store category of graphics, backgrounds or videos in a three-column grid, fetches
 * pages through a MediaViewModel and hands a tapped item to the host StoreActivity. The lifecycle
 * sets up state in order: onCreate reads the arguments into contentType, graphicsCategory and
 * isGif, and onCreateView builds binding around the root and the grid. After that, initViews
 * builds the adapter and requests page 1 through loadPage, whose LiveData observers copy results
 * into the adapter and the paging fields. Clicks arrive through the companion functions into
 * handleClick, which updates a tap counter in preferences before addItem routes the item by type.
 */
package com.brirevio.design.digital.businessadsmaker.stores.fragments

import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import com.brirevio.design.digital.businessadsmaker.data.videomodel.VideoResponse
import retrofit2.Callback

import app.dispatch4.ApiRepository
import app.factory.MediaViewModelFactory
import app.callbacks4.FolderSelectionListener
import com.brirevio.design.digital.businessadsmaker.stores.progressBar12
import views.ViewFinder
import app.search.MediaResponseCallback
import app.search.MediaViewModel
import androidx.core.content.ContextCompat as ColorCompat
import app.utils.AppUtils as NetworkUtils
import app.network.ApiService
import app.network.ApiServiceFactory
import app.common.TaggedHolder
import app.ui2.LoadClickHandler
import app.welbetix.frames.GridPaginationScrollListener
import app.callbacks3.AppGlobals
import app.utils2.ViewUtils
import app.sticker3.downloadSticker
import app.sticker3.downloadStickerUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.widgets.AnimationGridRecyclerView

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Paging state lives in plain mutable fields shared by the LiveData observers, initViews and the
 * scroll listener, all on the main thread.
 */
class PlaceholderFragment : BaseFragment() {
    /** The host activity (the store). */
    fun hostActivity(): FragmentActivity = requireActivity()

    /**
     * A null result from isSubscribed() counts as not subscribed here.
     */
    fun subscribedFlag(): Boolean = isSubscribed() == true

    /** The page's graphics grid adapter (set in initViews). */
    val mGraphicAdapter: LoadClickHandler
        get() = adapter!!

    /**
     * Stays null until initViews runs; mGraphicAdapter and the items observer both use !!, so they
     * depend on initViews having run first.
     */
    var adapter: LoadClickHandler? = null

    /** Path of the GIF converted for the tapped item (set by the download's export callback). */
    var outputPath: String = ""
    /**
     * Set in onCreateView to hold the root layout and the grid; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ApiRepository

    /**
     * Forced to true in onCreate for the "Video" type, and sent to the graphics request as 1 or 0.
     */
    var isGif = false
    var isRefreshing = false
    var isLoading = false
    var hasMoreItems = false
    /**
     * Holds the total page count reported by viewModel.totalPages, not a per-page item count.
     */
    var pageSize = 1
    var currentPage = 1

    init {
        androidx.lifecycle.MutableLiveData<Any>()
    }

    @JvmField var label = ""
    var graphicsCategory: GraphicsCategoryModel? = null
    /**
     * Opened in onCreate on "AdSharePreferences"; handleClick keeps its tap counter in a separate
     * "MySetting" file.
     */
    var preferences: SharedPreferences? = null
    /**
     * Reassigned on every loadPage, but ViewModelProvider returns the instance already cached for
     * this fragment, so the factory and its contentType only matter on the first call.
     */
    var viewModel: MediaViewModel? = null
    var parentCategory: String = ""
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Created in initViews and dismissed in onPause if it is still showing.
     */
    var progressDialog: ProgressDialog? = null
    var contentType: String = ""

    override fun initViews(view: View) {
        // The cast requires the host activity to be a StoreActivity.
        ViewUtils.show((mActivity as StoreActivity).binding.progressBar12)
        progressDialog = ProgressDialog(appContext, R.style.AppCompatAlertDialogStyle)
        val layoutManager = GridLayoutManager(appContext, 3)
        (binding.target as AnimationGridRecyclerView).layoutManager = layoutManager
        // Starts with an empty list that the items observer fills, and gets contentType and the
        // square8 dimension converted to whole pixels.
        adapter = LoadClickHandler(
            appContext,
            ArrayList<GraphicModel>(),
            contentType, resources.getDimension(R.dimen.square8).toInt(),
            FolderSelectionListener(this, 12)
        )
        (binding.target as AnimationGridRecyclerView).setAdapter(adapter)
        (binding.target as AnimationGridRecyclerView).addOnScrollListener(
            GridPaginationScrollListener(layoutManager, this)
        )
        loadPage(1)
        // Runs after the request is queued, so the field starts out true only for subscribers
        // until the hasMoreItems observer recomputes it.
        hasMoreItems = isSubscribed() == true
    }



     /**
      * The parameter is the tapped model despite its name; nothing happens once the fragment is
      * detached, and offline taps only show a toast.
      */
     fun handleClick(position: GraphicModel?){

        if (isAdded) {
            ViewUtils.logWithTag("Click Item ", "JANEDOEEEEE")
            if (!NetworkUtils.isOnline(requireContext())) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_check_internet_connection),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if ((contentType == "Graphics")) {
                }
                // A null model throws here, before any counter or routing work.
                Log.d(TAG, "handleClick: ${position!!.subType}")
                // For non-subscribers "setAdsCount" cycles through 0, 1 and 2: the first tap goes
                // from 0 to 1, the second from 1 to 2, and the third sees 2, resets it to 0 and
                // opens the item after a delay.
                if (isSubscribed() != true) {
                    val preferences = appContext.getSharedPreferences("MySetting", 0)
                    val format = SimpleDateFormat("dd/MM/yyyy").format(Date())

                    val edit = preferences.edit()
                    // Once the count has reached 2 or more, it is reset and addItem is posted to
                    // the main looper 800 ms later instead of running at once.
                    if (preferences.getInt("setAdsCount", 0) >= 2) {
                            val preferences = appContext.getSharedPreferences("MySetting", 0)
                            val format = SimpleDateFormat("dd/MM/yyyy").format(Date())
                            val edit = preferences.edit()
                            edit.putInt("setAdsCount", 0)
                            // commit() writes synchronously, so the next tap always reads the
                            // updated count.
                            edit.commit()
                            Handler(Looper.getMainLooper()).postDelayed({
                                addItem(position)
                            }, 800)
                        } else {
                            val preferences = appContext.getSharedPreferences("MySetting", 0)
                            val format = SimpleDateFormat("dd/MM/yyyy").format(Date())
                            val edit = preferences.edit()
                            edit.putInt("setAdsCount", preferences.getInt("setAdsCount", 0) + 1)
                            edit.commit()
                            preferences.getInt("setAdsCount", 0)
                            addItem(position)

                        }

                } else {

                        // Subscribers also increment the counter, but this branch never resets it
                        // and always opens the item at once.
                        val preferences = appContext.getSharedPreferences("MySetting", 0)
                        val format = SimpleDateFormat("dd/MM/yyyy").format(Date())
                        val edit = preferences.edit()
                        edit.putInt("setAdsCount", preferences.getInt("setAdsCount", 0) + 1)
                        edit.commit()
                        val sharedCount = preferences.getInt("setAdsCount", 0)
                        addItem(position)

                }

            }

        }
    }

    /**
     * Graphics and Video items are logged to analytics and then loaded or downloaded; every other
     * type is applied as the activity background.
     */
    fun addItem(position: GraphicModel?) {
        ViewUtils.log("Type: $contentType | Coin: ${position!!.coins}")

        if (contentType == "Graphics" || contentType == "Video") {

            try {
                var mFirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
                val bundle = Bundle()
                // The key is the category name with spaces turned into underscores, and the value
                // appends the uid: "Sale Banner" with uid 42 gives key "Sale_Banner" and value
                // "Sale_Banner_42". With no category, the key is null and the value is "null_42".
                bundle.putString(
                    graphicsCategory?.catName?.replace(" ", "_"),
                    "${graphicsCategory?.catName?.replace(" ", "_").toString().trim()}_${position.uid}"
                )
                mFirebaseAnalytics.logEvent("kriadl_graphics", bundle)
            } catch (e: java.lang.Exception) {
                // Analytics failures are only logged, so the item is still opened.
                Log.d(TAG, "onItemClick: ${e.message}")

            }

            Log.d(TAG, "addItem: ${graphicsCategory?.catName} ")



            if (appContext is StoreActivity) {
                // The URL checks are case-sensitive: a ".video" video URL goes straight to the
                // activity, a ".gif" image is downloaded as a sticker, and anything else is
                // downloaded as a graphic.
                if (position.video.contains(".video", false)){
                        lifecycleScope.launch(Dispatchers.Main) {
                            (appContext as StoreActivity).addGraphicItem(
                                position.video ?: "", graphicsCategory?.catName ?: ""
                            )
                        }
                } else if (position.image.contains(".gif", false)
                ) {
                    // viewModel.search receives the type label and the category name before the
                    // download starts.
                    graphicsCategory?.catName?.let { viewModel?.search("Gifs", it) }
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Downloads and caches the GIF (DownloadedGraphicEntity), then hands back the file.
                            downloadSticker(position)
                        }
                } else {
                    ViewUtils.logWithTag("Click Here 1111", "JANEDOEEEEE")
                    graphicsCategory?.catName?.let { viewModel?.search("Graphics", it) }
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Downloads and caches the graphic (DownloadedGraphicEntity), then hands back the file.
                            downloadStickerUrl(position)
                        }

                }
            } else {
                Log.d(TAG, "addItem: 12")
                graphicsCategory?.catName?.let { viewModel?.search("Graphics", it) }
                (appContext as StoreActivity).addGraphicItem(
                    position.image ?: "", graphicsCategory?.catName ?: ""
                )
            }


        } else {
            // Backgrounds pass their image URL straight to the activity, with no analytics event
            // or download.
            graphicsCategory?.catName?.let { viewModel?.search("Backgrounds", it) }
            Log.d(TAG, "addItem: 1 ${graphicsCategory?.catName}")
            (appContext as StoreActivity).setBackgroundImage(position.image)
        }
    }

    /**
     * i is the 1-based page number; a fresh ApiService and repository are built on each call, and
     * nothing is registered once the fragment is detached.
     */
    fun loadPage(i: Int) {
        val api: ApiService = ApiServiceFactory.createApiService(appContext)
        val repository = ApiRepository(TaggedHolder(api, 21), 21)

        if (!isAdded) return

        viewModel = ViewModelProvider(
            this, MediaViewModelFactory(
                appContext, repository, contentType
            )
        )[MediaViewModel::class.java]

        viewModel?.isPremiumUser?.value = isSubscribed()

        viewModel?.items?.observe(this@PlaceholderFragment) { items ->
            val isNewPage = currentPage == 1 || (adapter!!.itemCount - 1 < (currentPage - 1) * 9)
            if (isNewPage) {
                // The emitted list replaces the adapter contents entirely instead of being
                // appended.
                adapter!!.items.clear(); adapter!!.items.addAll(items)
                adapter!!.notifyDataSetChanged()

            }

            // Any emission clears the loading flag, whether or not the adapter was refreshed.
            isLoading = false
        }

        viewModel?.totalPages?.observe(this, { pages ->
            pageSize = pages
        })

        viewModel?.errorMessage?.observe(this) { message ->
            if (message != null) {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel?.isLoading?.observe(this, {
            // The field stores the negation of the view model's loading value.
            isLoading = !it
        })

        viewModel?.hasMoreItems?.observe(this) { hasMore ->
            hasMoreItems = !(currentPage >= pageSize) && isSubscribed() == true
        }


        // A missing category sends id 0 and isGlobal 0; isGif is sent as gif 1 or 0.
        var catId = graphicsCategory?.id ?: 0
        var private = graphicsCategory?.isGlobal ?: 0
        var gif = if (isGif) 1 else 0
        viewModel?.run {
            // The two resets are posted, so they reach observers on a later main-thread pass, not
            // before the request is queued.
            hasMoreItems.postValue(false)
            isLoading.postValue(true)

            // Shared with the response callback, which may replace the ratio
            val aspectRatio = Ref.ObjectRef<String>()
            // "1:1" is the ratio used until the callback replaces it.
            aspectRatio.element = "1:1"
            val list = ArrayList<GraphicModel>()
            // Despite its name, keywords holds five resolved color ints that are handed to the
            // response callback.
            val keywords = arrayOf(
                ColorCompat.getColor(this.context, R.color.deep_purple_200),
                ColorCompat.getColor(this.context, R.color.light_blue_200),
                ColorCompat.getColor(this.context, R.color.yellow_200),
                ColorCompat.getColor(this.context, R.color.indigo_200),
                ColorCompat.getColor(this.context, R.color.cyan_200),
            )


            // When AppGlobals.isLoading is set, the video endpoint is used whatever the type;
            // otherwise mType picks graphics (with the gif flag) or backgrounds (with the isGlobal
            // flag), and any other mType queues no request.
            if (AppGlobals.isLoading) {
                ((this.repository.target as TaggedHolder).target as ApiService).getVideos(catId, 18, i, 11).enqueue(
                    MediaResponseCallback(this, list, i, aspectRatio, keywords) as Callback<VideoResponse>
                )
            } else {
                // Both requests pass the same list, aspectRatio holder and colors, so the callback
                // fills the shared list for this page.
                when (mType) {
                    "Graphics" -> {
                        ((this.repository.target as TaggedHolder).target as ApiService).getGraphicsImages(
                            catId,
                            gif,
                            18,
                            i,
                            11
                        ).enqueue(
                            MediaResponseCallback(i, aspectRatio, list, this, keywords) as Callback<GraphicsResponse>
                        )
                    }
                    "Backgrounds" -> {
                        ((this.repository.target as TaggedHolder).target as ApiService).getBackgroundImages(
                            catId,
                            private,
                            18,
                            i,
                            11
                        ).enqueue(
                            MediaResponseCallback(i, aspectRatio, list, this, keywords) as Callback<GraphicsResponse>
                        )
                    }
                }
            }


        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // requireArguments() throws if the fragment was created without arguments.
        contentType = requireArguments().getString("type") ?: ""
        requireArguments().getString("size")
        // A missing or non-GraphicsCategoryModel "Graphics_Category" argument makes this cast
        // throw.
        graphicsCategory =
            requireArguments().getSerializable("Graphics_Category") as GraphicsCategoryModel

        parentCategory = requireArguments().getString("parent_category_name") ?: ""
        requireArguments().getBoolean("is_story", true)
        requireArguments().getBoolean("is_custom", false)
        isGif =  requireArguments().getBoolean("is_Gif",false)


        Log.d(TAG, "mParentCategory: $parentCategory")
        // Video pages are treated as GIF content even when "is_Gif" was false.
        if (contentType=="Video"){ isGif = true }

        preferences = appContext.getSharedPreferences("AdSharePreferences", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // Inflated without a parent, so the returned root gets no layout params from a container
        // here.
        val inflate = layoutInflater.inflate(R.layout.fragment_store, null as ViewGroup?, false)

        val constraint = inflate as ConstraintLayout
        val p = R.id.progressBar11
        // Both progressBar11 and recycler_graphic_item must exist; either missing throws a
        // NullPointerException naming the resource.
        val findChildViewById = ViewFinder.findChildViewById(inflate, p) as ProgressBar?
        return if (findChildViewById != null) {
            val p2 = R.id.recycler_graphic_item
            val findChildViewById2 = ViewFinder.findChildViewById(inflate, p2) as AnimationGridRecyclerView?
            if (findChildViewById2 != null) {
                // binding is assigned only when both views are found, before the root is returned.
                binding = ApiRepository(constraint, findChildViewById2)
                constraint
            } else {
                val r = inflate.getResources()
                throw NullPointerException("Missing required view with ID: ${r.getResourceName(p2)}")
            }
        } else {
            val r = inflate.getResources()
            throw NullPointerException("Missing required view with ID: ${r.getResourceName(p)}")
        }
    }

    override fun onPause() {
        super.onPause()
        // The local copy allows the null and isShowing checks to be smart-cast.
        val progressDialog = progressDialog
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        Handler(Looper.getMainLooper()).postDelayed({
        }, 200)
    }

    companion object {
        /** Opens a store item the lock checks let through (FolderSelectionListener). */
        @JvmStatic
        fun handleItemClick(fragment: PlaceholderFragment, model: GraphicModel?) = fragment.handleClick(model)

        /** The same click, as the deferred store-item action (ClickAction kind 15) delivers it. */
        @JvmStatic
        fun onGraphicClick(fragment: PlaceholderFragment, model: GraphicModel?) = fragment.handleClick(model)
    }
}
