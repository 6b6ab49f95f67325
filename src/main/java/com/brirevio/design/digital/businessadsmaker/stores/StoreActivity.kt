/*
 * A store screen where the user picks a background, graphic, video or gallery image, and the
 * choice goes back to the calling screen. The chosen path travels in a RESULT_OK intent with
 * "path", "fromGallery" and sometimes "category_name", and the screen then finishes. onCreate
 * inflates the binding, sizes the toolbars and reads the "type" extra. setupViews wires the
 * network observer and the toolbar clicks. setupListeners reads the remaining extras and builds
 * the pager over the shared categories list, which it fills with local tabs and which the
 * view-model observers update. The companion turns content and document uris into file-system
 * paths.
 */
package com.brirevio.design.digital.businessadsmaker.stores

import app.listeners.MediaGridAdapter
import app.listeners.MultiTypeAdapter
import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiServiceFactory
import app.utils.AppUtils
import app.base.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.ColorPickerModel
import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel
import com.brirevio.design.digital.businessadsmaker.ucrop.UCropFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import app.ui.NetworkStateLiveData
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutErrorBinding
import cropcallback.CropFragmentCallback
import cropcallback.CropResult
import app.ui.editor.GalleryBindingBase
import app.utils2.hide
import app.utils2.logDebug
import app.utils2.logTagged
import app.utils2.setClickListener
import app.utils2.show
import app.clicks.ClickHandler
import app.clicks.ChangeObserver
import keyboard.KeyboardUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.media.MediaType
import org.angmarch.views.NiceSpinner
import store.graphics.GraphicsPagerAdapter
import app.search.ApiSource
import app.callbacks3.AppGlobals
import app.callbacks3.MediaRouter
import app.callbacks3.PageChangeDispatcher
import shared.ViewClickHandler
import app.dispatch.DatabaseProvider
import app.store.ui.StoreCategoryObserver
import app.store.ui.StoreClickHandler as StoreClickListener
import storeui.StoreDialogListener
import app.store.ui.StoreTabHelper
import app.store.ui.StoreUiTask
import app.async.BackgroundsViewModel

/**
 * Implements CropFragmentCallback so the embedded crop fragment hands its outcome to onCropResult,
 * which turns a successful crop into a gallery result.
 */
class StoreActivity : BaseActivity(), CropFragmentCallback {


    /**
     * Assigned in onCreate from DataBindingUtil; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GalleryBindingBase

    /**
     * Returns the same lateinit binding, so it carries the same rule: calling it before onCreate
     * throws.
     */
    fun requireBinding(): GalleryBindingBase = binding
    /**
     * Replaced by a new adapter on every openAlbum call; refreshList checks isInitialized before
     * touching it.
     */
    lateinit var mGalleryAdapter: MediaGridAdapter
    var multiTypeAdapter: MultiTypeAdapter? = null
    /**
     * onBackPressedFromFragment removes this fragment; if it is null, the removal throws inside a
     * try and is swallowed, and the crop toolbar is still hidden.
     */
    var cropFragment: UCropFragment? = null
    var spinner: NiceSpinner? = null
    lateinit var sectionsPagerAdapter: GraphicsPagerAdapter

    /**
     * Overwritten from the "type" extra in onCreate and again in setupListeners; it decides which
     * local tabs are seeded, the toolbar title and which branch backGroundConnected takes.
     */
    private var type = "Backgrounds"
    /**
     * Passed to GraphicsPagerAdapter; setupListeners reads it from the "size" extra, default
     * "1:1", and Graphics replaces it with "%".
     */
    private var size = ""
    /**
     * Read from the "parentName" extra (default "Custom") and likewise set to "%" for Graphics
     * before reaching the pager adapter.
     */
    var parentName = "Instagram Story"
    /**
     * Filled from the "catId" extra (default 0) and passed to loadSubcategories.
     */
    private var categoryId = 0
    var isStory = false
    var isCustom = false
    private var isAnims = false
    /**
     * Set from the "width" and "height" extras only for Graphics; for every other type both stay
     * 0.
     */
    private var posterWidth = 0
    private var posterHeight = 0


    var timestamp: Long = 0

    /**
     * The restart branches in backGroundConnected run only while recreated is false, and each one
     * sets it back to true, so one activity instance restarts itself at most once.
     */
    private var resumed = false
    private var recreated = true


    companion object {
        val INDEX = 0

        /**
         * Queries the "_data" column (the MediaStore file-path column) of uri with the given
         * selection and returns it from the first row, or null when the cursor is null or empty.
         * The finally block closes the cursor even when the getString return or a throw leaves the
         * method. A null uri throws NullPointerException to the caller.
         */
        fun getDataColumn(
            context: Context,
            uri: Uri?,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {

            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)

            try {
                cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(column)
                    return cursor.getString(index)
                }
            } finally {
                cursor?.close()
            }
            return null
        }

        fun getFilePath(context: Context, uri: Uri): String? {
            var selection: String?
            var selectionArgs: Array<String>?
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // A "raw:" download id already holds the file path after the prefix.
                    if (id.startsWith("raw:")) return id.removePrefix("raw:")
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLongOrNull() ?: return null
                    )

                    return getDataColumn(context, contentUri, null, null)
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]

                    var contentUri: Uri? = null
                    // For a media type other than image, video or audio, contentUri stays null and
                    // no path is returned.
                    when (type) {
                        "image" -> {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }

                        "video" -> {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        }

                        "audio" -> {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                    }
                    // The part after the colon in a media document id is the row _id in the chosen
                    // MediaStore table.
                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                    if (contentUri == null) return null
                    return getDataColumn(context, contentUri, selection, selectionArgs)
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {

                // For this authority the last path segment is returned as is, with no query.
                if ("com.google.android.apps.photos.content" == uri.authority) {
                    return uri.lastPathSegment
                }

                // Any other content uri is looked up directly through its _data column.
                return getDataColumn(context, uri, null, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }

            return null
        }

    }

    /**
     * While false, setupListeners clears categories and seeds the local tabs again before the view
     * model fills the rest.
     */
    private var dataLoaded = false

    // The store's state and actions under the names its tab, click, observer and fragment helpers
    // use.

    /** The store type of the launch ("Backgrounds", "Graphics", "Video" ...). */
    val storeType: String
        get() = type
    /**
     * searchType and mediaType are both the same launch type as storeType, under the names other
     * helpers use.
     */
    val searchType: String
        get() = type
    val mediaType: String
        get() = type
    val isAnimation: Boolean
        get() = isAnims
    /**
     * Falls back to "StoreActivity" when screenName is null.
     */
    val tag: String
        get() = screenName ?: "StoreActivity"
    val logTag: String
        get() = tag

    /** The width and height of the poster the picked image is cropped for (0 = free crop). */
    val cropWidth: Int
        get() = posterWidth
    val cropHeight: Int
        get() = posterHeight

    /** The album spinner of the Gallery tab. */
    var albumSpinner: NiceSpinner?
        get() = spinner
        set(value) {
            spinner = value
        }

    /** The device albums of the Gallery tab. */
    val albumList = ArrayList<Album>()

    /**
     * wasOffline is set true by showNoInternet; isConnected is only stored here for the helpers
     * that read it.
     */
    var isConnected = false
    var wasOffline = false

    /** Set while the store's setup waits for a connection; the first confirmed one runs it. */
    var pendingSetup = false

    /** Time of the last accepted gallery-button tap (taps within a second are dropped). */
    var lastTapTime: Long = 0

    /**
     * Asks AppUtils directly each time it is read; nothing is cached.
     */
    val isOnline: Boolean
        get() = AppUtils.isActivityOnline(this)

    fun hasStoragePermission(): Boolean = hasPermissions()

    /** A reload starts only with a confirmed connection (offline shows a toast). */
    fun canLoadStore(): Boolean = checkInternetConnection()

    /** Loads the categories and pages again, as on the first start. */
    fun reloadStore() {
        // Runs setupListeners in full, so it builds a new pager adapter and registers the page
        // callback, the tab mediator and the LiveData observers once more.
        setupListeners()
    }

    /** Closes the crop screen without a crop. */
    fun clearFilters() {
        onBackPressedFromFragment()
    }

    fun refreshStoreItems() {
        // Before setupListeners has built the pager adapter, the lateinit would throw, so the
        // refresh is skipped.
        if (::sectionsPagerAdapter.isInitialized) {
            sectionsPagerAdapter.notifyDataSetChanged()
        }
    }

    /** Shows the album's media in the Gallery tab grid. */
    fun loadMedia(position: Int) {
        // openAlbum sets albumName before the spinner reads it. If openAlbum fails, its exception
        // is swallowed and the spinner shows the previous album's name.
        openAlbum(position)
        spinner?.text = albumName
    }

    fun refreshList() {
        // The gallery adapter exists only after an album has been opened; until then there is
        // nothing to refresh.
        if (::mGalleryAdapter.isInitialized) {
            mGalleryAdapter.notifyDataSetChanged()
        }
    }

    /** The spinner's third line for an album: its cover image's uri. */
    fun thumbnailLabel(uri: Uri): String = uri.toString()

    /** Shows the no-connection view in place of the tabs. */
    fun showNoInternet() {
        // The childCount check keeps repeated calls from stacking more error views; later calls
        // only toggle visibility.
        wasOffline = true
        binding.errorContainer.show()
        binding.tabs.hide()
        if (binding.errorContainer.childCount == 0) {
            val errorBinding = LayoutErrorBinding.inflate(LayoutInflater.from(hostContext))
            binding.errorContainer.addView(errorBinding.root)
            errorBinding.errorRoot.setClickListener(ViewClickHandler(22))
            // Retry goes through the same click handler, code 0, that backGroundConnected wires on
            // its error view.
            errorBinding.retryButton.setClickListener(StoreClickListener(this, 0))
        }
    }

    /** A store graphic or video (downloaded to path) goes back to the editor with its category. */
    fun addGraphicItem(path: String, categoryName: String) = returnCategory(path, categoryName)

    /**
     * openCategory and showCategory are the same as addGraphicItem: each builds a result with the
     * category name and finishes.
     */
    fun openCategory(path: String, categoryName: String) = returnCategory(path, categoryName)

    fun showCategory(path: String, categoryName: String) = returnCategory(path, categoryName)

    /**
     * A background path is returned with fromGallery false and no category name.
     */
    fun setBackgroundImage(path: String) = addBackground(path)

    /** A local image (a recent art or cut-out) goes back to the editor as a gallery pick. */
    fun addImageFromPath(path: String) = addFromGallery(path)

    fun addImageSticker(path: String) = addFromGallery(path)



    /**
     * Observes connectivity through StoreCategoryObserver code 3 and gives each toolbar button its
     * own StoreClickListener code from 1 to 6. The result of getSubscribedFlag is not used here.
     */
    override fun setupViews() {
        val networkMonitor = NetworkStateLiveData(
            hostContext
        )
        networkMonitor.observe(this, StoreCategoryObserver(this, 3))
        getSubscribedFlag()
        binding.ivBack.setClickListener(StoreClickListener(this, 1))
        binding.toolbarClose.setClickListener(StoreClickListener(this, 2))
        binding.toolbarDone.setClickListener(StoreClickListener(this, 3))
        binding.imgGallery.setClickListener(StoreClickListener(this, 4))
        binding.ivPreAds.setClickListener(StoreClickListener(this, 5))
        binding.imgSearch.setClickListener(StoreClickListener(this, 6))

        binding.adsFreeIcon.setOnClickListener(ClickHandler(this, 25))
    }



    /**
     * Sets RESULT_OK with "path" and fromGallery false, then finishes, so the caller handles it as
     * a store background.
     */
    fun addBackground(path: String) {
        Log.d(screenName, "addBackground: $path")
        val intent = Intent()
        intent.putExtra("path", path)
        intent.putExtra("fromGallery", false)
        setResult(RESULT_OK, intent)
        finish()
    }

    private var categories = ArrayList<GraphicsCategoryModel>()

    /** The store tabs' categories, for the tab helpers and the search fragment. */
    val categoryList: ArrayList<GraphicsCategoryModel>
        get() = categories
    var posterList: MutableList<String> = java.util.ArrayList<String>()

    /**
     * The same result shape as addBackground but with fromGallery true, which marks a device
     * image.
     */
    fun addFromGallery(path: String) {
        val intent = Intent()
        intent.putExtra("path", path)
        intent.putExtra("fromGallery", true)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Adds "category_name" to the result so the caller knows which store category the item came
     * from.
     */
    fun returnCategory(img: String, category_name: String) {
        val intent = Intent()
        intent.putExtra("path", img)
        intent.putExtra("category_name", category_name)
        intent.putExtra("fromGallery", false)
        setResult(RESULT_OK, intent)
        finish()
    }


    /**
     * From API 33 the code checks READ_MEDIA_IMAGES. Below that, both READ_EXTERNAL_STORAGE and
     * WRITE_EXTERNAL_STORAGE must be granted. onResume finishes the screen when this returns
     * false.
     */
    fun hasPermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                hostContext,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                hostContext,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else ContextCompat.checkSelfPermission(
            hostContext,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            hostContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Looks up the platform dimen "status_bar_height" by name and returns 0 when it is absent or
     * the lookup throws; onCreate adds it to the toolbar heights.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        try {
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Starts as "All" and is replaced by the name of each album opened.
     */
    var albumName = "All"

    /**
     * Reads album position from AppGlobals.itemList and shows its media in a three-column grid
     * through a new MediaGridAdapter whose clicks go to MediaRouter. Any failure, such as an index
     * out of range or an item that is not an Album, is swallowed, and the old adapter stays.
     * AppUtils.isImageLoading is set true here and is not reset in this method.
     */
    fun openAlbum(position: Int) {
        logDebug("Load Images1111: " + AppUtils.isImageLoading + " | Type: " + type)
        try {
            AppUtils.isImageLoading = true
            albumName = (AppGlobals.itemList[position] as Album).name.toString()
            logDebug("Load Images 2222 : " + AppUtils.isImageLoading)
            val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val layoutManagerGrid = GridLayoutManager(this, 3)
            val mediaUris: List<Media> = (AppGlobals.itemList[position] as Album).mediaUris
            mGalleryAdapter = MediaGridAdapter(1).apply {
                activity = this@StoreActivity
                storeMedia = mediaUris
                listener = MediaRouter(this@StoreActivity)
            }
            binding.recyclerView.layoutManager = layoutManagerGrid
            binding.recyclerView.adapter = mGalleryAdapter
        } catch (e: Exception) {
        }
    }


    /**
     * Removes the crop fragment even after state is saved, accepting that the removal can be lost,
     * and then hides the crop toolbar in every case.
     */
    fun onBackPressedFromFragment() {
        try {
            supportFragmentManager
                .beginTransaction()
                .remove((cropFragment)!!)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
        }
        binding.constraintTool.visibility = View.GONE
        Log.d(screenName, "onBackPressed: 4")
    }

    fun scheduleRefresh() {
        // Runs StoreUiTask code 1 on the main thread one second after setupListeners finishes.
        Handler(Looper.getMainLooper()).postDelayed(StoreUiTask(this, 1), 1000)
    }

    /**
     * First closes an open search fragment and restores the tabs, then selects the tab whose
     * catName equals keyword exactly. With categories [Gallery, Color, Nature] and keyword
     * "Nature", the pager moves to page 2; with no match it stays put; with duplicate names the
     * last match wins, because the loop does not stop.
     */
    fun showSearch(keyword: String) {
        if (supportFragmentManager.findFragmentById(R.id.frameSearchView) != null
        ) {
            val f: Fragment? = supportFragmentManager.findFragmentById(R.id.frameSearchView)
            if (f != null) {
                supportFragmentManager
                    .beginTransaction()
                    .remove(f)
                    .commit()
                binding.tabs.visibility = View.VISIBLE
                binding.frameContainer.visibility = View.GONE
                binding.constraintLayout6.visibility = View.VISIBLE
            }
        }
        categories.forEachIndexed { index, category ->
            if (category.catName == keyword) {
                binding.viewPager.currentItem = index
                KeyboardUtils.hideKeyboard(this)
            }
        }
        binding.viewPager.visibility = View.VISIBLE
    }


    /**
     * Swaps the Done button for the loader while isLoading, and back afterwards.
     */
    override fun setMenuLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.toolbarDone.hide()
            binding.toolbarLoader.show()
        } else {
            binding.toolbarDone.show()
            binding.toolbarLoader.hide()
        }
    }

    /**
     * Does nothing when the crop returned no data intent. RESULT_OK passes the output uri's path
     * to addFromGallery and posts StoreUiTask code 0 after two seconds. Result codes other than
     * RESULT_OK and 96 are ignored.
     */
    override fun onCropResult(result: CropResult) {
        val data = result.mResultData
        if (data != null) {
            if (result.mResultCode == RESULT_OK) {
                val resultUri = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                Log.d(screenName, "handleCropResult: " + resultUri + " $")

                try {
                    addFromGallery(resultUri!!.path!!)
                    finish()
                    Handler(Looper.getMainLooper()).postDelayed(
                        StoreUiTask(this, 0),
                        2000
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (result.mResultCode == 96) {
                // 96 is the crop error result code
                val cropError = data.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
                if (cropError != null) {
                    Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show()
                }
                onBackPressedFromFragment()
            }
        }
    }


    /**
     * Request 5001 with RESULT_OK copies "path" and "category_name" into this screen's own result
     * and finishes. After that, result codes 69 and 103 are handled whatever the request code was:
     * both return the "EXTRA_SELECTED_URI" string as a gallery pick.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logDebug("onActivityResult: $requestCode")
        if (requestCode == 5001 && resultCode == RESULT_OK) {
            val intent = Intent()
            if (data!!.hasExtra("path")) intent.putExtra("path", data.getStringExtra("path"))
            if (data.hasExtra("category_name")) intent.putExtra(
                "category_name",
                data.getStringExtra("category_name")
            )
            if (data.hasExtra("category_name")) intent.putExtra(
                "fromGallery",
                data.getStringExtra("fromGallery")
            )
            setResult(RESULT_OK, intent)
            finish()
        }

        when (resultCode) {
            69 -> {
                val image = data?.getStringExtra("EXTRA_SELECTED_URI")
                Log.d(screenName, "onActivityResult: $image")
                addFromGallery(image!!)
            }

            103 -> {
                val image = data?.getStringExtra("EXTRA_SELECTED_URI")
                logTagged("103 onBindViewHolder:", "STOREDEBUGTAG")
                addFromGallery(image!!)
                // For Graphics, a non-video pick is also stored as a recent image on a background
                // coroutine; the ".mp4" test is case-sensitive.
                if (type == "Graphics" && !image.endsWith(".mp4", false)) {
                    val db = DatabaseProvider.getDatabase(hostContext)
                    GlobalScope.launch {
                        db.appDao().insertRecent(app.entities.RecentImageEntity(0, image, "Graphics", java.util.Date()))
                    }
                }
            }
        }
    }

    /**
     * Back closes the innermost layer first: the crop fragment, then the frameContainer fragment,
     * then the search fragment. Only when none of these is shown does it leave the screen. The
     * pager is made visible before any of these checks.
     */
    override fun onBackPressed() {
        binding.viewPager.visibility = View.VISIBLE
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
            onBackPressedFromFragment()
        } else {
            if (supportFragmentManager.findFragmentById((R.id.frameContainer)) !== null) {
                val f = supportFragmentManager.findFragmentById(
                    (R.id.frameContainer)
                )
                if (f != null) {
                    supportFragmentManager
                        .beginTransaction()
                        .remove(f)
                        .commit()
                    try {
                        binding.tabs.visibility = View.VISIBLE
                        binding.frameContainer.visibility = View.GONE
                    } catch (e: Exception) {
                    }
                }
            } else if (supportFragmentManager.findFragmentById((R.id.frameSearchView)) !== null
            ) {
                Log.d(screenName, "onBackPressed: frameSearchView $")

                val f: Fragment? = supportFragmentManager.findFragmentById(R.id.frameSearchView)
                if (f != null) {
                    supportFragmentManager
                        .beginTransaction()
                        .remove(f)
                        .commit()
                    try {
                        binding.tabs.visibility = View.VISIBLE
                        binding.frameContainer.visibility = View.GONE
                        binding.constraintLayout6.visibility = View.VISIBLE
                        KeyboardUtils.hideKeyboard(this)
                    } catch (e: Exception) {
                    }
                }
            } else {
                Log.d(screenName, "onBackPressed: frameSearchView")

                // Cleared so that "replace" does not carry into the next store launch, where
                // setupListeners and backGroundConnected branch on it.
                AppGlobals.lastStatus = ""
                finish()
            }
        }
    }


    /**
     * Inflates the layout through DataBindingUtil with no parent and makes it the content view. It
     * then sets light status and navigation bars, lets the layout extend under the status bar and
     * makes the status bar transparent, swallowing any failure. Each toolbar is made square40 plus
     * the status-bar height tall; for example 110 px plus 66 px gives 176 px.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_store, null, false)

        setContentView(binding.root)
        logTagged("onCreate StoreAct", "STOREDEBUGTAG")
        val view = window?.decorView

        try {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            val winParams = window.attributes
            winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = winParams
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }

        binding.toolbarLayout.layoutParams.height = (resources.getDimension(R.dimen.square40) + getStatusBarHeight()).toInt()
        binding.toolbarLayout.requestLayout()

        binding.constraintTool.layoutParams.height = (resources.getDimension(R.dimen.square40) + getStatusBarHeight()).toInt()
        binding.constraintTool.requestLayout()

        val intent = intent
        // The intent may be null here, and a missing extra falls back to "Backgrounds" as well.
        type = intent?.getStringExtra("type") ?: "Backgrounds"
        try {
            // This first load is chosen by AppGlobals.isLoading, not by type; setupListeners loads
            // again by type. Exceptions from either load are swallowed.
            if (AppGlobals.isLoading) {
                viewModel.loadCategories(this, MediaType.VIDEO)
            } else {
                viewModel.loadCategories(this, MediaType.IMAGE)
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Scoped to this activity and created lazily on first access, which happens in onCreate after
     * super.onCreate.
     */
    val viewModel: BackgroundsViewModel by viewModels<BackgroundsViewModel>()

    /** The screen's context, as the store's click handlers read it. */
    @JvmName("getStoreActivityContext")
    fun getActivityContext(): android.content.Context = hostContext


    /**
     * Dismissed in onPause only when the activity is finishing, so a pause without finishing
     * leaves it showing.
     */
    var loadingDialog: AlertDialog? = null

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            loadingDialog?.dismiss()
        }
    }


    /**
     * For request 1002, the first two permissions being granted are recorded as "permission" =
     * true in the "data" preferences. Otherwise, when the system would not show a rationale for
     * WRITE_EXTERNAL_STORAGE, a dialog explains the need, and its buttons go to
     * StoreDialogListener codes 0 and 1.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == 1002) {
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                && (grantResults[1] == PackageManager.PERMISSION_GRANTED)
            ) {
                hostContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                    .putBoolean("permission", true).apply()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        getHostActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    Log.d(screenName, "onRequestPermissionsResult: ")
                    val dialog = MaterialAlertDialogBuilder(hostContext)


                    dialog.setMessage("Storage Permission Required To Load Image From External Storage.")
                        .setNegativeButton("Cancel", StoreDialogListener(this, 0))
                        .setPositiveButton("OK", StoreDialogListener(this, 1))
                        .show()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


    /**
     * A missing permission finishes the screen, but StoreUiTask code 2 is still posted 200 ms
     * later.
     */
    override fun onResume() {
        super.onResume()

        if (!hasPermissions()) {
            finish()
        }
        Handler(Looper.getMainLooper()).postDelayed(
            StoreUiTask(this, 2),
            200
        )
    }

    /**
     * On a confirmed connection the branch follows type. Backgrounds always shows the tabs, and on
     * page 0 with albums loaded puts the album name on the spinner. Graphics and Video act only
     * when AppGlobals.lastStatus is "replace". Every other case shows the error view with a retry
     * button, added only once because of the childCount check.
     */
    fun backGroundConnected() {
        resumed = true

        if (type == "Backgrounds") {
            Log.d(screenName, "backGroundConnected: 4 $recreated")
            if (!recreated) {
                // Restarts with the same intent and no transition animation on either side, so the
                // new instance replaces this one without a visible change.
                finish()
                overridePendingTransition(0, 0)
                startActivity(intent)
                overridePendingTransition(0, 0)
                Log.d(screenName, "backGroundConnected: 5 true")
                recreated = true
            }
            binding.tabs.show()
            if (binding.viewPager.currentItem == 0) {
                if (AppGlobals.itemList.isNotEmpty()) {
                    spinner?.text = albumName
                }
            }
        } else if (type == "Graphics" && "replace" == AppGlobals.lastStatus) {
            if (!recreated) {
                finish()
                overridePendingTransition(0, 0)
                startActivity(intent)
                overridePendingTransition(0, 0)
                Log.d(screenName, "backGroundConnected: 5 true")
                recreated = true
            }
            binding.tabs.show()
            if (AppGlobals.itemList.isNotEmpty()) {
                spinner?.text = albumName
            }
        } else if (type == "Video" && "replace" == AppGlobals.lastStatus) {
            binding.tabs.show()
            if (!recreated) {
                finish()
                overridePendingTransition(0, 0)
                startActivity(intent)
                overridePendingTransition(0, 0)
                Log.d(screenName, "backGroundConnected: 5 true")
                recreated = true
            }
        } else {
            try {
                val inflaters = LayoutInflater.from(hostContext)
                val binding2 = LayoutErrorBinding.inflate(inflaters)
                val errorView: ConstraintLayout = binding2.root


                binding.errorContainer.show()
                binding.tabs.hide()
                if (binding.errorContainer.childCount == 0) {
                    binding.errorContainer.addView(errorView)
                    binding2.errorRoot.setClickListener(ViewClickHandler(22))
                    binding2.retryButton.setClickListener(StoreClickListener(this, 0))
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Reads the launch extras with their defaults and sets the toolbar for the type. It then
     * builds the pager over categories, seeds the local tabs, attaches the tabs, registers the
     * view-model observers and starts the category and subcategory loads. scheduleRefresh runs
     * last.
     */
    override fun setupListeners() {
        Log.d(screenName, "mGraphicAdapter: isFirstNotify 3333")
        binding.progressBar12.show()
        type = intent?.getStringExtra("type") ?: "Backgrounds"
        parentName = intent?.getStringExtra("parentName") ?: "Custom"
        size = intent?.getStringExtra("size") ?: "1:1"
        // getIntExtra falls back to 0 when "catId" is missing.
        categoryId = intent?.getIntExtra("catId", 0)!!
        isStory = intent?.getBooleanExtra("isStory", true) ?: true
        isCustom = intent?.getBooleanExtra("isCustom", false) ?: false
        isAnims = intent?.getBooleanExtra("isAnims", false) ?: false
        if (type == "Graphics") {
            if (AppGlobals.isLoading) {
                binding.toolbarTitle.text = getString(R.string.videos)
            } else {
                if (isAnims) {
                    binding.imgGallery.hide()
                    binding.toolbarTitle.text = getString(R.string.gifs)
                } else {
                    if (AppGlobals.lastStatus != "replace") {
                        binding.imgGallery.hide()
                    } else {
                        binding.imgGallery.hide()
                    }
                    binding.toolbarTitle.text = getString(R.string.graphics)
                }
            }
            // For Graphics, the parentName and size extras are replaced with "%" before the
            // adapter is built.
            parentName = "%"
            size = "%"

            posterWidth = intent?.getIntExtra("width", 0) ?: 0
            posterHeight = intent?.getIntExtra("height", 0) ?: 0
            logDebug("Width & Height: $posterWidth | $posterHeight")
        } else if (type == "Backgrounds") {
            logTagged(
                "My Poster Width: $posterWidth" + "My Poster Height: $posterHeight",
                "MMMM"
            )
            binding.toolbarTitle.text = getString(R.string.background)
            binding.imgGallery.hide()
        } else {
            // Types other than Graphics and Backgrounds change the toolbar only while
            // AppGlobals.isLoading is set.
            if (AppGlobals.isLoading) {
                binding.toolbarTitle.text = getString(R.string.videos)
                // The ads-free icon is shown only when the subscribed flag is false.
                if (!getSubscribedFlag()!!) binding.adsFreeIcon.show()
                binding.imgGallery.hide()
                binding.imgSearch.hide()
            }
        }


        sectionsPagerAdapter = GraphicsPagerAdapter(
            categories,
            type,
            size,
            isStory,
            parentName,
            isCustom,
            isAnims,
            this
        )


        binding.viewPager.adapter = sectionsPagerAdapter
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is off, so the page changes only by tab taps or when code sets currentItem.
        binding.viewPager.isUserInputEnabled = false
        // Backgrounds gets Gallery at 0 and Color at 1; Graphics or Video launched with lastStatus
        // "replace" gets Gallery at 0. Every other launch starts empty and waits for the
        // categories observer.
        if (!dataLoaded) {
            categories.clear()
            Log.d(screenName, "dataList: " + categories.size + " " + type)
            if (type == "Backgrounds") {
                categories.add(0, GraphicsCategoryModel(0, "Gallery"))
                categories.add(1, GraphicsCategoryModel(0, "Color"))
            } else if (AppGlobals.lastStatus == "replace" && type == "Graphics") {
                categories.add(0, GraphicsCategoryModel(0, "Gallery"))
            } else if (AppGlobals.lastStatus == "replace" && type == "Video") {
                categories.add(0, GraphicsCategoryModel(0, "Gallery"))
            }
            sectionsPagerAdapter.notifyDataSetChanged()
        }
        // Page changes go to PageChangeDispatcher with code 4.
        binding.viewPager.registerOnPageChangeCallback(
            PageChangeDispatcher(this, 4)
        )


        // Must run after the adapter is set, since TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter; StoreTabHelper supplies each
        // tab's label.
        TabLayoutMediator(
            binding.tabs,
            binding.viewPager,
            StoreTabHelper(this, 0)
        ).attach()


        // StoreCategoryObserver codes 0 and 1 receive the color list and the loading state; code
        // 2, below, receives the categories.
        viewModel.colors.observe(this, StoreCategoryObserver(this, 0))

        viewModel.loading.observe(this, StoreCategoryObserver(this, 1))

        // Video loads video categories; every other type loads image categories.
        if (type != "Video") {
            viewModel.loadCategories(this, MediaType.IMAGE)
        } else {
            viewModel.loadCategories(this, MediaType.VIDEO)
        }


        // Each entry of R.array.colors is parsed with Color.parseColor, where an unparseable
        // string throws IllegalArgumentException and stops setupListeners. The colors observer is
        // already registered, so it receives this list.
        val colorList = ArrayList<ColorPickerModel>()
        val colorArray = resources.getStringArray(R.array.colors)
        for (color in colorArray) {
            val model = ColorPickerModel()
            model.color = Color.parseColor(color)
            colorList.add(model)
        }
        viewModel.colors.value = colorList

        viewModel.categories.observe(this, StoreCategoryObserver(this, 2))

        // ChangeObserver codes 2 and 3 watch the error message and the loading state next to the
        // StoreCategoryObserver above.
        viewModel.errorMessage.observe(this, ChangeObserver(2))

        viewModel.loading.observe(this, ChangeObserver(3))

        // ApiSource and ApiRepository are both given 21, and the service comes from
        // ApiServiceFactory with this screen's context.
        val repository = ApiRepository(
            ApiSource(ApiServiceFactory.createApiService(hostContext), 21),
            21
        )
        // Subcategories are requested for the launch type and categoryId, with "animation" for
        // animated stores and "image" otherwise.
        viewModel.loadSubcategories(
            repository,
            type,
            categoryId,
            if (isAnims) "animation" else "image"
        )
        scheduleRefresh()
    }


}
