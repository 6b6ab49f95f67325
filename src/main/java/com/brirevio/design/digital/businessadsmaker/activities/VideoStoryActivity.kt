/*
 * Runs a video story editor: it reads an ImageDataModel from the intent, uses the template folder
 * under cacheDir/Story or downloads its zip first, and lets the user edit text and image stickers
 * on a StickerView while a VideoEditor plays the animated result. Companion functions scale
 * template stickers from originalWidth/originalHeight to canvasWidth/canvasHeight. onShapeChanged
 * saves animatable stickers as PNGs into mStickerList and hands them to the editor, keeping their
 * ids in stickerIdMap. Touches and back presses walk the navigation back stack to the main option
 * screen, and other screens' results return through onActivityResult by request code.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.bumptech.glide.Glide
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import sheet.BottomSheetStateCallback
import app.functions.Callback2
import app.config.AppConfig
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.ucrop.UCropActivity
import com.trinity.editor.TimeRange
import com.trinity.editor.VideoEditor
import com.valrero.vision.stickerview.AutoResizingTextView
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.ShapeDetailModel
import com.valrero.vision.stickerview.model.StickerDataModel
import androidx.core.content.ContextCompat as ContextPermissionCompat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.creation.StringConsumer
import app.dispatch.DatabaseProvider
import app.ui.editor.CategoryCoordinatorBinding as ActivityVideoStoryBinding
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import discard.DiscardDialogListener
import com.downloader.PRDownloader as FileDownloader
import app.callbacks5.SaveDialogCallback
import com.downloader.PRDownloaderConfig as DownloaderConfig
import duplicates.DuplicateStickerCallback
import flying.FlyingStickerListener
import app.listeners.ImageLoadListener as ThumbnailRequestListener
import app.ui.NetworkStateLiveData
import app.ui.SwipeTouchCallback
import imageoptions.BlurLoadCallback
import app.editor.callbacks.ImageEditOptionLambda
import app.editor.callbacks.FragmentObserverDispatcher
import java.io.File
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import app.provider.ServiceFactory
import app.ui2.LayerAdapter
import layouts.DownloadItemBinding as LayoutDownloadBinding
import panel.PanelCloseListener
import androidx.core.app.ActivityCompat as PermissionCompat
import app.callback2.TaggedCallback
import render.VideoRenderListener
import app.resources2.DimenRes
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.dispatch2.DispatchRunnable
import app.search2.SearchCallbackAdapter
import shapes.ShapeItem
import app.measurement.SortComparator
import app.sticker2.AdActionHandler
import app.sticker2.StickerMode as StickerAction
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView
import androidx.recyclerview.widget.ItemTouchHelper as TouchHelper
import undo.UndoRedoCallback as StickerEditorCallbackImpl
import units.DimensionUtils
import app.callbacks3.ActionRunnable
import app.callbacks3.AppGlobals
import app.callbacks3.ClickHandler
import app.callbacks3.DatabaseSaveLauncher
import app.sizing.DispatchLambda
import app.callbacks3.LoadedImageTarget
import app.callbacks3.ActionHandler
import videostory.PermissionDialogListener
import app.callbacks3.videoConfigLoader
import app.callbacks3.VideoLayoutChangeListener
import app.callbacks3.VideoStoryCleanupLauncher
import app.callbacks3.VideoStoryClickListener
import app.callbacks3.VideoStoryRunnable
import app.callbacks3.ViewBindingTask
import app.utils2.ViewUtils

/**
 * The activity is its own render listener, sticker editor callback and sticker operation listener,
 * so the video engine, the sticker view and the option panels all report back here. Several
 * overrides near the end only forward to a method above, so one behaviour can arrive under more
 * than one callback name.
 */
class VideoStoryActivity : BaseActivity(), StringConsumer, VideoRenderListener, PanelCloseListener,
    StickerEditorCallback, com.valrero.vision.stickerview.OnStickerOperations {

    /**
     * Set by onStickerEditing to the value it receives.
     */
    @JvmField
    var isEditing = false
    /**
     * Assigned in setupListeners. It is lateinit, so every method that reads the sheet state
     * (addPickedImage, onBackPressed, onPause, the overlay and touch callbacks) throws
     * UninitializedPropertyAccessException if it runs before setupListeners.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * When set, onStickerTouchDown asks it to highlight the touched sticker; while null the safe
     * calls skip the highlight.
     */
    @JvmField
    var stickerLayerFragment: StickerLayerFragment? = null
    /**
     * Created in setupListeners with an empty list. It receives the sticker view's current
     * stickers each time toggleDragPanel opens the layers panel, and again after a store or
     * gallery result in onActivityResult.
     */
    lateinit var mDragDropAdapter: LayerAdapter
    /**
     * Built in setupListeners around a SwipeTouchCallback that wraps mDragDropAdapter, and
     * attached to the layers RecyclerView so drags and swipes there reach the adapter.
     */
    @JvmField
    var itemTouchHelper: TouchHelper? = null
    /**
     * mHandler (main looper) and mRunnable are both created in setupViews. onStop and onDestroy
     * remove mRunnable from mHandler, and a cancelled store result removes it before posting it
     * again after 10 ms, so only one pending copy is kept.
     */
    lateinit var mHandler: Handler
    lateinit var mRunnable: DispatchRunnable
    /**
     * Consumed once by onStart: when true it is reset to false and the export button is enabled
     * again.
     */
    @JvmField
    var isExportPending = false
    /**
     * canvasWidth and canvasHeight are the laid-out canvas size that template coordinates are
     * scaled to in addImageSticker and addTextSticker; cardWidth and cardHeight read and write
     * them as well.
     */
    @JvmField
    var canvasWidth = 0
    @JvmField
    var canvasHeight = 0
    /**
     * The template passed in the intent under "model". setupViews stores it before checking it, so
     * it stays null when the extra is absent or of another type, and openStore and onResume then
     * fall back through their null checks.
     */
    @JvmField
    var imageDataModel: ImageDataModel? = null
    @JvmField
    var onItemSelected: ((com.valrero.vision.stickerview.model.StickerDataModel) -> Any?)? = null
    /**
     * Last playback position in percent, written by onProgress (0 to 100). onResume resumes the
     * editor only when this is above 0, so a story that never reported progress is not resumed.
     */
    @JvmField
    var progressPercent = 0
    /**
     * Invoked by onStickerTouchDown with the touched sticker when it is an editable non-text
     * sticker; while null nothing is called.
     */
    @JvmField
    var onStickerTouchCallback: ImageEditOptionLambda? = null
    /**
     * originalWidth and originalHeight are the template's own size and the divisors of the
     * companion scaling. A zero width gives Infinity or NaN for the Float position but an
     * ArithmeticException for the Int size, so both must be set before any template sticker is
     * added.
     */
    @JvmField
    var originalWidth = 0
    @JvmField
    var originalHeight = 0
    @JvmField
    var selectedLayer = 0
    @JvmField
    var selectedAnimation = 0
    /**
     * False until the template folder is found or the model has no zip name. While false,
     * onBackPressed cancels every download and leaves at once; once true, onStart hides the
     * download card and sets loadingState.
     */
    @JvmField
    var isStoryLoaded = false
    /**
     * Written only by setPlayingState, which stores the opposite of its argument. onProgress moves
     * the progress bar only while this is false, and onStop stops the editor only while it is
     * false.
     */
    @JvmField
    var isPlaying = false
    /**
     * Gates every back-press step after the QR frame check: while false, back presses outside the
     * QR panel do nothing once the story is loaded.
     */
    @JvmField
    var canNavigateBack = false
    /**
     * Cleared when the export screen returns under request code 6001, together with re-enabling
     * the export button.
     */
    @JvmField
    var isExporting = false
    @JvmField
    var currentItemModel: ItemModel? = null
    /**
     * Created only in setupViews on ARM ABIs. Lifecycle methods check isInitialized before using
     * it; onShapeChanged, addStickersToEditor and the cancelled-store branch of onActivityResult
     * use it directly and need it to exist.
     */
    lateinit var mVideoEditor: VideoEditor
    /**
     * Configs of the stickers the editor animates. onShapeChanged with mode -1 and clear rebuilds
     * the list from the canvas; other modes stamp an animation type on every entry and send them
     * to the editor.
     */
    lateinit var mStickerList: ArrayList<StickerConfigModel>
    /**
     * The first entry's end is the end of every editor sticker's time range and the final time
     * label, so addStickersToEditor and onShapeChanged require at least one entry; onProgress
     * checks the size first.
     */
    lateinit var mTimeRange: ArrayList<TimeRange>
    /**
     * True while a gallery or crop round trip is in progress: onGalleryRequested and
     * onCropLaunched set it, onActivityResult clears it, and onPause keeps the sticker controls
     * visible only while it is true.
     */
    @JvmField
    var isPermissionGranted = false
    /**
     * Set just before the discard dialog is shown so further back presses skip the whole handling
     * block; reset in onResume.
     */
    @JvmField
    var isDiscardDialogShown = false
    /**
     * When true, onResume does not resume the editor and onStop does not stop it.
     */
    @JvmField
    var isVideoLocked = false
    /**
     * Starts true; while it holds, a loaded story ignores back presses, including the ones the
     * navigation loops in onStickerTouchDown, onStickerDetached and onHideOverlay rely on to
     * change the current screen.
     */
    @JvmField
    var isEditingEnabled = true
    @JvmField
    val pendingStickerList = ArrayList<String>()
    /**
     * Maps each StickerConfigModel name to the id the editor returned for it, so onShapeChanged
     * and onDestroy can delete those stickers. A repeated name replaces the earlier id, and that
     * earlier editor sticker is then no longer reached through this map.
     */
    @JvmField
    val stickerIdMap: LinkedHashMap<String?, Int> = LinkedHashMap<String?, Int>()
    /**
     * Re-entry guard for onStickerTouchDown, starting true.
     */
    @JvmField
    var isTouchAllowed = true
    /**
     * Expects a Pair of a path and a flag. Only when the flag is exactly false is the path passed
     * to stickerClickAction; true, null or any other value returns Unit. For example Pair("a.png",
     * false) calls stickerClickAction("a.png"). stickerClickAction is declared below, which works
     * because the lambda reads it only when invoked.
     */
    @JvmField
    var onStickerAction: Callback2 = Callback2 { (it as Pair<*, *>).let { (path, inProgress) -> if (inProgress == false) stickerClickAction(path as String) else Unit } }
    /**
     * Also returned by textStickerList and stickerHistory; all three names are the same list
     * object.
     */
    @JvmField
    val undoList = ArrayList<Any>()
    /**
     * Set to true in onStart when the story is loaded; nothing in this class sets it back to
     * false.
     */
    @JvmField
    val loadingState = MutableLiveData<Boolean>()
    /**
     * The binding is built on the first getBinding call, which onCreate makes before
     * setContentView, and the same instance is returned afterwards.
     */
    @JvmField
    val bindingLazy: Lazy<*> = lazy(ViewBindingTask(this, 2))
    @JvmField
    val stickerClickAction = VideoStoryClickListener(this, 8)
    /**
     * Invoked with no arguments on every touch-down that gets past the re-entry guard in
     * onStickerTouchDown.
     */
    @JvmField
    var onStickerTouchAction: Function0<*> = ServiceFactory(
        27
    )
    /**
     * Filled by loadShape, which appends a full set on each successful crop result and never
     * clears the list, so the count grows with every call.
     */
    @JvmField
    val shapeItems = ArrayList<ShapeItem>()

    /**
     * Every view access in this class goes through this cast of the lazy binding.
     */
    fun getBinding(): ActivityVideoStoryBinding {
        return bindingLazy.value as ActivityVideoStoryBinding
    }

    /**
     * Prepares the static parts of the screen: locks the flying sticker view, disables undo and
     * redo, creates the hidden bottom sheet and builds the layers list with drag support. It
     * assigns bottomSheetBehavior and mDragDropAdapter, so it has to run before any method that
     * uses them.
     */
    override fun setupListeners() {

        val flyingStickerView =
            getBinding().layoutContent.flyingStickerView as com.xiaopo.flying.sticker.StickerView
        // The flying sticker view is locked and then redrawn on the next frame through
        // postInvalidate.
        flyingStickerView.setLocked(true)
        flyingStickerView.postInvalidate()
        ViewUtils.disable(getBinding().layoutContent.btnUndo as ImageButton)
        ViewUtils.disable(getBinding().layoutContent.btnRedo as ImageButton)
        bottomSheetBehavior =
            BottomSheetBehavior.from(getBinding().bottomSheet.bottomSheetLayout as ConstraintLayout)
        // The half-expanded height is 30% of the parent, and the sheet starts hidden so it only
        // appears when an option opens it.
        bottomSheetBehavior.halfExpandedRatio = 0.3f
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenHeight = displayMetrics.heightPixels
        val peekHeightRatio = 0.30f
        // The peek height is 30% of the display height in pixels; on a 2400 px tall display that
        // is 720 px, truncated by toInt.
        bottomSheetBehavior.peekHeight =
            (screenHeight * peekHeightRatio).toInt()

        val stateCallback = BottomSheetStateCallback(
            this@VideoStoryActivity,
            2
        )
        // The state callback is built with this activity and the integer 2, and is told of every
        // later state change of the sheet.
        bottomSheetBehavior.addBottomSheetCallback(stateCallback)
        (getBinding().layoutContent.layersCard as CardView).post(
            VideoStoryRunnable(
                this, 1, 0.toByte()
            )
        )

        // The adapter starts with an empty list, three listener objects and ServiceFactory(27);
        // toggleDragPanel fills it from the sticker view each time the panel opens.
        mDragDropAdapter = LayerAdapter(
            this,
            ArrayList<Any>().toMutableList(),
            selection.LayerClickCallback(
                this, 7
            ),
            AdActionHandler(
                this, 3
            ),
            ServiceFactory(27),
            VideoStoryClickListener(
                this, 7
            )
        )
        // The touch callback wraps the same adapter, and the ItemTouchHelper built from it is
        // attached to rvLayers next, so reordering in the list goes through mDragDropAdapter.
        val swipeTouchCallback: SwipeTouchCallback =
            SwipeTouchCallback(
                mDragDropAdapter
            )
        itemTouchHelper =
            TouchHelper(
                swipeTouchCallback
            )
        itemTouchHelper!!.attachToRecyclerView(
            (getBinding().layoutContent.rvLayers as RecyclerView)
        )
        (getBinding().layoutContent.rvLayers as RecyclerView).layoutManager =
            LinearLayoutManager(
                this@VideoStoryActivity
            )
        (getBinding().layoutContent.rvLayers as RecyclerView).adapter = mDragDropAdapter
    }

    /**
     * Performs initial setup of video editor, UI views and sticker callbacks,
     * and loads the template, downloading it first when its files are missing.
     */
    override fun setupViews() {
        System.gc()
        // Initialize VideoEditor only on ARM CPUs
        val cpuAbi = Build.CPU_ABI
        // Build.CPU_ABI is the primary ABI string: "armeabi-v7a" and "arm64-v8a" match, "x86_64"
        // does not, and then mVideoEditor stays uninitialised.
        if (cpuAbi.startsWith("arm")) {
            mVideoEditor =
                VideoEditor(
                    hostContext
                )

            // The editor draws into the layout's SurfaceView; onResume and onPause hand the same
            // view over again.
            mVideoEditor.setSurfaceView(
                (getBinding().layoutContent.surfaceView as SurfaceView)
            )
            // Registering this activity routes onProgress and onRender from the editor back here;
            // the operation listener is this activity as well.
            mVideoEditor.setOnRenderListener(this@VideoStoryActivity)
            mVideoEditor.setVideoOperationListener(this@VideoStoryActivity)
        }
        (getBinding().layoutContent.btnExport as ImageButton).isEnabled = false

        getSharedPreferences(
            "data",
            MODE_PRIVATE
        )
        // mHandler runs on the main looper, so whatever mRunnable does runs on the UI thread.
        mHandler = Handler(
            Looper.getMainLooper()
        )
        mRunnable = DispatchRunnable(
            this, 28
        )
        val handler1 =
            Handler()
        // Handler() without a looper binds to the calling thread's looper, here the main thread;
        // the runnable runs 2000 ms after this point.
        handler1.postDelayed(VideoStoryRunnable(this, 0, 0.toByte()), 2000L)
        // Observed with this activity as lifecycle owner, so the observer is only called while the
        // activity is at least started and is removed when it is destroyed.
        NetworkStateLiveData(
            hostContext
        ).observe(
            this,
            FragmentObserverDispatcher(
                this, 6
            )
        )

        //Sticker Callback
        getStickerView().setOnUndoRedo(
            StickerEditorCallbackImpl(
                this, 29
            )
        )

        // Get model passed through intent
        val model =
            intent?.getSerializableExtra(
                "model"
            ) as? ImageDataModel

        // The "model" extra is cast with as?, so a missing extra or another type gives null; null
        // leads to a back press, and since isStoryLoaded is still false that cancels downloads and
        // leaves. setupViews carries on after the call, so the cleanup launch and the click
        // listeners below are still set up.
        imageDataModel = model
        if (model == null) {
            onBackPressed()
        } else {
            val zip = model.zip

            // The zip URL's last path segment names the template: ".../abc.zip" gives "abc.zip",
            // then folderName "abc" and the folder cacheDir/Story/abc.
            val folder = zip.split("/").last()
            if (!folder.contains(".zip")) {
                // The flag is set before the back press, so onBackPressed takes the loaded-story
                // path instead of cancelling downloads.
                isStoryLoaded = true
                Log.e(
                    "VideoModule",
                    " checkFilesDownloaded if  -> true"
                )
                onBackPressed()
            } else {
                val folderName = folder.replace(".zip", "")
                val path = (cacheDir.toString() + "/Story/" + folderName)
                // listFiles returns null when the path is not a readable directory; with the
                // exists and size checks, an empty folder is downloaded again.
                val files = File(path).listFiles()

                if (File(path).exists() && files != null && files.size != 0) {
                    (getBinding().layoutContent.downloadCard as CardView).removeAllViews()

                    ViewUtils.gone(getBinding().layoutContent.downloadCard as CardView)
                    // The folder path is kept globally; addImageSticker resolves template porter
                    // shapes that are not URLs relative to it.
                    AppGlobals.lastTitle = cacheDir.toString() + "/Story/" + folderName
                    isStoryLoaded = true

                    Log.e(
                        "VideoModule",
                        "checkFilesDownloaded else -> $folderName"
                    )
                    // The config loader runs in lifecycleScope, so it is cancelled if the activity
                    // is destroyed first.
                    lifecycleScope.launch {
                        videoConfigLoader(
                            this@VideoStoryActivity, false
                        )
                    }
                } else {
                    Log.e(
                        "VideoModule",
                        "checkFilesDownloaded else Video is downloading -> $folderName"
                    )
                    ViewUtils.show(getBinding().layoutContent.downloadCard as CardView)
                    // The card gets the transition name passed by the opener so a shared-element
                    // transition can match it; a missing extra sets null.
                    val transitionName = intent?.getStringExtra("TransitionName")
                    ((getBinding().layoutContent.downloadThumb as LayoutDownloadBinding).thumbCard as CardView).transitionName =
                        transitionName
                    val context = hostContext
                    val imageReq =
                        Glide.with(context)

                    // The thumbnail is decoded at 100 by 100 pixels; imageDataModel is non-null
                    // here because model was.
                    imageReq.load(imageDataModel!!.thumb_image).override(100, 100)
                        .listener(
                            ThumbnailRequestListener(
                                this@VideoStoryActivity, 2
                            )
                        ).into((getBinding().layoutContent.downloadThumb as LayoutDownloadBinding).thumbImage as ImageView)

                    // The zip is saved as cacheDir/Story/<folderName>.zip, beside the folder the
                    // check above looks for.
                    val zipFileName = folderName + ".zip"
                    // Any exception while configuring or starting the download is caught and
                    // ignored; the download card then stays visible with no download running.
                    try {
                        // The downloader is configured with its database enabled and 30000 ms read
                        // and connect timeouts, and is initialised each time this branch runs.
                        val configBuilder = DownloaderConfig.newBuilder()
                        configBuilder.setDatabaseEnabled(true)
                        configBuilder.setReadTimeout(30000)
                        configBuilder.setConnectTimeout(30000)
                        val downloaderConfig = configBuilder.build()
                        FileDownloader.initialize(
                            applicationContext,
                            downloaderConfig
                        )
                        val request = FileDownloader.download(
                            zip,
                            "$cacheDir/Story", zipFileName
                        ).build()
                        // Progress goes to the tagged callback, and the completion callback is
                        // given the zip file name.
                        request.setOnProgressListener(TaggedCallback(
                            this@VideoStoryActivity, 19
                        ))
                        request.start(
                            SaveDialogCallback(
                                this@VideoStoryActivity, zipFileName, 2
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // This launch runs whichever branch was taken above, including after the back press for a
        // missing model.
        lifecycleScope.launch {
            VideoStoryCleanupLauncher(
                this@VideoStoryActivity
            )
        }

        // The buttons below each get their own VideoStoryClickListener created with a different
        // integer; the export button, disabled above, is enabled again in onResume.
        ViewUtils.onClick(
            getBinding().layoutContent.btnPro,
            VideoStoryClickListener(
                this, 0
            )
        )

        ViewUtils.onClick(
            getBinding().layoutContent.btnLayers,
            VideoStoryClickListener(
                this, 1
            )
        )
        ViewUtils.onClick(
            getBinding().layoutContent.btnPlayPause,
            VideoStoryClickListener(
                this, 2
            )
        )

        ViewUtils.onClick(
            getBinding().layoutContent.btnBack as ImageButton,
            VideoStoryClickListener(
                this, 3
            )
        )
        ViewUtils.onClick(
            getBinding().layoutContent.btnUndo as ImageButton,
            VideoStoryClickListener(
                this, 4
            )
        )

        ViewUtils.onClick(
            getBinding().layoutContent.btnRedo as ImageButton,
            VideoStoryClickListener(
                this, 5
            )
        )
        (getBinding().layoutContent.flyingStickerView as com.xiaopo.flying.sticker.StickerView).setOnStickerOperationListener(
            FlyingStickerListener(
                this, 10
            )
        )

        ViewUtils.onClick(
            getBinding().layoutContent.btnExport as ImageButton,
            VideoStoryClickListener(
                this, 6
            )
        )
    }

    // The image path this relies on is never assigned, so this always fails.
    fun addBackground(value: Any?) {
        getStickerView()
        StickerItemView(hostContext)
        throw UninitializedPropertyAccessException("lateinit property mImagePath has not been initialized")
    }

    /**
     * Adds a picked image to the sticker canvas, or loads it for replacing the selected image.
     *
     * @param imgPath Path of image to be added
     * @param isReplace Whether the image replaces the selected sticker's image
     */
    fun addPickedImage(imgPath: String, isReplace: Boolean) {
        // A new image sticker is added straight from the path with an empty second argument; the
        // navigation lookup that follows only feeds a log line.
        if (!isReplace) {
            getStickerView().addImagePath(imgPath, "")
            val value = Navigation.findNavController(
                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
            ).currentBackStackEntry
            Log.d(
                screenName, "addImageSticker: sticker_View " +
                        (value != null && value.destination.id ==
                                ResourceIds.textEditOptionFragment)
            )
            Log.d(
                screenName,
                "onStickerAdded: stickers 3"
            )
        } else {
            // For a replacement the image is decoded to at most 800 by 800 pixels and delivered to
            // BlurLoadCallback asynchronously, after this method has returned.
            val context = hostContext
            val request = Glide.with(context).load(imgPath)
                .override(800, 800)
            request.into(BlurLoadCallback(this, imgPath, 1))
        }

        // The sheet is hidden only when it is expanded, collapsed or half-expanded. In any other
        // state nothing is done.
        val state: Int = bottomSheetBehavior.state
        if (state != BottomSheetBehavior.STATE_HALF_EXPANDED && state != BottomSheetBehavior.STATE_EXPANDED && state != BottomSheetBehavior.STATE_COLLAPSED) {
            return
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Checks whether the storage/media permissions are granted.
     */
    fun hasStoragePermission(): Boolean {
        // TIRAMISU is API 33, where READ_MEDIA_IMAGES is checked; older levels need both
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextPermissionCompat.checkSelfPermission(
                hostContext,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextPermissionCompat.checkSelfPermission(
                        hostContext,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextPermissionCompat.checkSelfPermission(
                hostContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextPermissionCompat.checkSelfPermission(
                        hostContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Converts milliseconds to a formatted time string (HH:mm:ss or mm:ss).
     *
     * @param milliseconds Time in milliseconds.
     * @return Formatted string of time.
     */
    @SuppressLint("DefaultLocale")
    fun formatTime(milliseconds: Long): String {
        // Integer division drops the milliseconds: 3725000 ms gives sec 3725, seconds 5, minutes
        // 2, hours 1 and "01:02:05"; 65000 ms gives "01:05"; 999 ms gives "00:00".
        val sec = milliseconds / 1000
        val seconds = sec % 60
        val minutes = sec / 60 % 60
        // Hours are taken modulo 24, so 90000000 ms (25 hours) prints as "01:00:00"; with zero
        // hours the shorter form is used.
        val hours = sec / 3600 % 24

        // Include hours if available
        return if (hours > 0) String.format(
            "%02d:%02d:%02d",
            hours,
            minutes,
            seconds
        ) else String.format("%02d:%02d", minutes, seconds)
    }

    // Helper function to delete a folder and all its contents recursively
    fun deleteRecursively(file: File) {
        // Children are deleted before their parent because File.delete removes only empty
        // directories. A path that does not exist is not a directory, so only the delete call runs
        // and its result is ignored; a directory that cannot be listed makes listFiles()!! throw.
        if (file.isDirectory) {
            for (child in file.listFiles()!!) deleteRecursively(child!!)
        }
        file.delete()
    }

    /**
     * Adds stickers from `mStickerList` into the video editor,
     * staggering their animation delays and durations.
     */
    fun addStickersToEditor() {

        val stickerView = getStickerView()
        val animAreaWidth = stickerView.width
        val animAreaHeight = getStickerView().height
        // Timings come from a fixed budget of 1500 split over mStickerList: with 3 stickers each
        // slot is 500, delays in sorted order are 0, 250 and 500, and durations (2 × delay + 500)
        // are 500, 1000 and 1500.
        val totalVideoDuration = 1500f
        // An empty list divides by zero in Float, giving Infinity, but neither loop then runs, so
        // nothing is sent to the editor.
        val timePerSticker = totalVideoDuration / mStickerList.size

        val animations = HashMap<String?, Anim>()
        var currentDelay = 0f
        // sortedWith returns a new list holding the same objects, so setDelay and setDuration
        // change the Anim of the entries in mStickerList itself; the comparator only fixes the
        // order in which delays grow.
        for (sticker1 in mStickerList.sortedWith(SortComparator(25))) {
            sticker1.anim?.setDelay(currentDelay)
            sticker1.anim?.setDuration(2 * currentDelay + timePerSticker)
            // Animations are keyed by the unique sticker name, so each sticker keeps its own Anim.
            // A sticker without an Anim throws here.
            animations[sticker1.name] = sticker1.anim!!

            // Set delay for next sticker (start later than previous)
            currentDelay += timePerSticker / 2
        }
        // Add stickers to editor with time range
        for (sticker in mStickerList) {

            // Each sticker takes back the Anim stored under its name; if two stickers shared a
            // name, both would get the one stored last.
            sticker.anim = animations[sticker.name]

            // Convert sticker model to JSON
            val stickerJson = Gson().toJson(sticker)

            // Add sticker to video editor
            val stickerId = mVideoEditor.addSticker(
                stickerJson
            )

            // Save its ID so we can modify or remove later
            stickerIdMap[sticker.name] = stickerId

            // Every sticker gets the range from 0 to the end of the first time range, converted to
            // Int, so all of them share the same time span.
            mVideoEditor.updateSticker(
                0, mTimeRange[0].end.toInt(),
                stickerId
            )
        }
    }

    fun getQrFramesCard(): CardView {
        return getBinding().layoutContent.mQrFramesCard as CardView
    }

    /**
     * The canvas is the binding's textStickerView; the cast fails if that view is of another type.
     */
    override fun getStickerView(): StickerView {
        return getBinding().layoutContent.textStickerView as StickerView
    }

    fun hideOpenPanel() {
        // toggleDragPanel closes for any tag other than "close", so checking for "open" here makes
        // the call close the panel and leaves a closed panel alone.
        if ((getBinding().layoutContent.layersCard as CardView).tag == "open") {
            toggleDragPanel()
        }
    }

    /**
     * Opens StoreActivity for picking graphics.
     *
     * @param type   Type of store content
     * @param isReplace Whether the picked graphic replaces the selected one
     * @param isAnims  Whether animated content is requested
     */
    fun openStore(type: String, isReplace: Boolean, isAnims: Boolean) {
        // Without permission the request is made and the store is not opened; the user has to
        // trigger the action again after granting.
        if (!hasStoragePermission()) {
            requestStoragePermission()
            return
        }
        // onActivityResult skips addBackground for request 5001 when lastMessage is "Graphics", so
        // picks made through this store are added as stickers only.
        AppGlobals.lastMessage = "Graphics"
        val storeIntent = Intent(
            hostContext, StoreActivity::class.java
        ).apply {
            putExtra("type", "Graphics")
            putExtra("parentName", imageDataModel?.name ?: "")
            putExtra("size", imageDataModel?.ratio)
            putExtra("keyword", imageDataModel?.name)
            putExtra("isStory", false)
            putExtra("isAnims", isAnims)
            // In replace mode (set by onFlip) the selected sticker's size is sent along;
            // getCurrentSticker throws when neither a selected nor a temporary sticker exists.
            if (AppGlobals.lastStatus == "replace") {
                putExtra("width", getCurrentSticker().width)
                putExtra("height", getCurrentSticker().height)
            }
        }
        // Results arrive in onActivityResult under 5001, the same code openShapeEditor uses, and
        // are read from the "path" and "fromGallery" extras.
        startActivityForResult(storeIntent, 5001)

    }

    /**
     * Toggles the layers panel open/close
     * with a slide animation based on current state.
     */
    fun toggleDragPanel() {
        // While btnLayers is disabled any call returns at once, so a toggle during the 200 ms
        // slide is ignored; this method disables the button but never re-enables it itself.
        if ((getBinding().layoutContent.layersCard as CardView?) == null ||
            !getBinding().layoutContent.btnLayers.isEnabled
        ) return
        getBinding().layoutContent.btnLayers.isEnabled = false

        // If panel is closed, open it
        if ((getBinding().layoutContent.layersCard as CardView).tag == "close") {

            // A tag of "close" opens the panel; any other tag, null included, takes the closing
            // branch. Opening first refreshes the adapter with the canvas stickers so the list
            // matches the current layers.
            mDragDropAdapter.updateStickers(
                getStickerView()
                    .stickers
            )
            (getBinding().layoutContent.layersCard as CardView).tag = "open"
            // The button, the card and the content frame all move by the card's width with
            // translationXBy, which is relative: a 300 px card shifts each view by +300 on open
            // and −300 on close, and the alternating tag keeps the two moves paired.
            getBinding().layoutContent.btnLayers
                .animate().translationXBy(
                    (getBinding().layoutContent.layersCard as CardView).width.toFloat()
                )
                .withEndAction(
                    VideoStoryRunnable(
                        this, 2, 0.toByte()
                    )
                ).setDuration(200).start()

            (getBinding().layoutContent.layersCard as CardView).animate()
                .translationXBy(
                    (getBinding().layoutContent.layersCard as CardView).width.toFloat()
                )
                .withEndAction(
                    VideoStoryRunnable(
                        this, 3, 0.toByte()
                    )
                ).setDuration(200).start()

            getBinding().layoutContent.contentFrame
                .animate()
                .translationXBy((getBinding().layoutContent.layersCard as CardView).width.toFloat())
                .withEndAction(
                    VideoStoryRunnable(
                        this, 4, 0.toByte()
                    )
                )
                .setDuration(200)
                .start()
        } else {
            // Panel is open — close it
            (getBinding().layoutContent.layersCard as CardView).tag = "close"
            getBinding().layoutContent.btnLayers
                .animate().translationXBy(
                    -((getBinding().layoutContent.layersCard as CardView).width.toFloat())
                ).withEndAction(
                    VideoStoryRunnable(
                        this@VideoStoryActivity, 5, 0.toByte()
                    )
                )
                .setDuration(200).start()

            (getBinding().layoutContent.layersCard as CardView).animate()
                .translationXBy(
                    -((getBinding().layoutContent.layersCard as CardView).width.toFloat())
                )
                .withEndAction(
                    VideoStoryRunnable(
                        this, 6, 0.toByte()
                    )
                ).setDuration(200).start()

            getBinding().layoutContent.contentFrame.animate()
                .translationXBy(
                    -((getBinding().layoutContent.layersCard as CardView).width.toFloat())
                )
                .withEndAction(
                    VideoStoryRunnable(
                        this, 7, 0.toByte()
                    )
                ).setDuration(200).start()
        }
    }

    /**
     * Updates the play/pause button icon and toggles playing state.
     */
    fun setPlayingState(playing: Boolean) {
        // The stored value is the opposite of the argument: setPlayingState(true) shows the play
        // icon, tags the button "pause" and leaves isPlaying false; false shows the stop icon,
        // tags "play" and sets isPlaying true.
        this.isPlaying = !playing

        if (playing) {
            getBinding().layoutContent.btnPlayPause.setImageResource(DrawableIds.ic_play)
            getBinding().layoutContent.btnPlayPause.tag = "pause"
        } else {
            getBinding().layoutContent.btnPlayPause.setImageResource(DrawableIds.ic_stop)
            getBinding().layoutContent.btnPlayPause.tag = "play"
        }
    }

    override fun setLocked(z: Boolean) {
        // true shows the undo and redo buttons and false removes them from layout with gone;
        // onBackPressed and onStickerTouchDown call it with true after returning to the main
        // option screen.
        if (z) {
            ViewUtils.show(
                getBinding().layoutContent.btnUndo as ImageButton
            )
            ViewUtils.show(
                getBinding().layoutContent.btnRedo as ImageButton
            )

        } else {
            ViewUtils.gone(
                getBinding().layoutContent.btnUndo as ImageButton
            )
            ViewUtils.gone(
                getBinding().layoutContent.btnRedo as ImageButton
            )

        }
    }

    fun requestStoragePermission() {
        try {
            // The "ActivityOpen" flag in "MySetting" is cleared with commit, which writes
            // synchronously; any failure there is ignored and the request still goes out.
            val sharedPref = getSharedPreferences("MySetting", MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putBoolean("ActivityOpen", false)
            editor.commit()
        } catch (e: Exception) {
        }
        // Request code 1002 is what onRequestPermissionsResult handles; on API 33 and up only
        // READ_MEDIA_IMAGES is asked for.
        PermissionCompat.requestPermissions(
            this.hostActivity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES
            ) else arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), 1002
        )
    }

    override fun onStickerSelected() {
        // Selecting a sticker closes the layers panel if it is open.
        hideOpenPanel()

    }

    /**
     * Saves a bitmap to local cache directory and returns its path.
     *
     * @param bitmap Bitmap to save
     * @return Cache path of saved image
     */
    fun saveBitmapToCache(
        bitmap: Bitmap
    ): String {
        // Files go to cacheDir/sticker, which mkdirs creates when missing; onShapeChanged deletes
        // this folder before writing a fresh set.
        val imageFile = File(
            cacheDir?.absolutePath!! + "/sticker"
        )
        imageFile.mkdirs()
        // The name is the current time in milliseconds plus ".png"; two calls in the same
        // millisecond share a name, and the older file is deleted and overwritten.
        val fileUrl: String = System.currentTimeMillis().toString() + ".png"
        val filePath =
            File(imageFile, fileUrl)
        if (filePath.exists()) {
            filePath.delete()
        }
        var path: String
        try {
            val out =
                FileOutputStream(
                    filePath
                )
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                out
            )
            out.flush()
            out.close()
            path = filePath.absolutePath

        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the path is "", and onShapeChanged skips the sticker for that empty
            // string.
            path = ""
        }
        // The bitmap is recycled on success and on failure alike, so the caller must not use it
        // after this call.
        bitmap.recycle()
        return path
    }

    /**
     * Opens the shape editor for an image.
     *
     * @param imgUrl Image to edit
     * @param des    Destination folder path
     * @param name   Destination file name
     */
    fun openShapeEditor(
        imgUrl: String?,
        des: String,
        name: String
    ) {
        val shapeIntent = Intent(hostContext, ShapeActivity::class.java)
        shapeIntent.putExtra("imgUrl", imgUrl)
        shapeIntent.putExtra("desPath", des)
        shapeIntent.putExtra("desName", name)
        // The shape editor shares request code 5001 with the store, so its result is read from the
        // same "path" extra.
        startActivityForResult(shapeIntent, 5001)
    }

    override fun onStickerAttached(sticker: StickerItemView) {
        // The layers button is enabled once the canvas holds at least one sticker;
        // onStickerRemoved disables it again when the count is one.
        if (getStickerView()
                .stickers.size > 0
        ) {
            ViewUtils.enable(
                getBinding().layoutContent.btnLayers, true
            )
        }
        Log.d(
            screenName,
            "onStickerAdded: stickers 1"
        )
    }

    override fun onStickerDetached() {
        // The edit dialog gets the current text; for an image sticker the safe call yields null
        // and toString turns it into the string "null". getCurrentSticker throws if there is
        // neither a selected nor a temporary sticker.
        val ff = EditDialog()
        val args = Bundle()
        val textSticker = getCurrentSticker().getTextStickerOrNull()
        args.putString("text", textSticker?.text.toString())
        ff.arguments = args
        ff.show(supportFragmentManager, "edit_dialog")

        val currentDId =
            Navigation.findNavController(
                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
            ).currentBackStackEntry

        // On the main option screen nothing more is done; otherwise the loop below pops screens.
        if (currentDId != null &&
            currentDId.destination.id == ResourceIds.mainEditOptionFragment
        ) {
            return
        }

        // Each pass stops on the text edit screen or on the main option screen and otherwise
        // presses back; the loop only ends once onBackPressed changes the current destination to
        // one of them.
        while (true) {
            val value = Navigation.findNavController(
                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
            ).currentBackStackEntry
            if (value != null &&
                value.destination.id ==
                ResourceIds.textEditOptionFragment
            ) {
                return
            }

            val value2 = Navigation.findNavController(
                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
            ).currentBackStackEntry
            if (value2 != null &&
                value2.destination.id == ResourceIds.mainEditOptionFragment
            ) {
                break
            }
            onBackPressed()
            Log.d(
                screenName,
                "onStickerTouchDownOnlyEffect: 1111113456"
            )
        }
    }

    override fun onFontChanged(effect: String) {

        // Premium users are left alone. For others the export button is tagged "premium" when the
        // effect is CURVE and "normal" for anything else; onStickerRemoved and onStickerFocused
        // pass "NORMAL" to reset it.
        if (!isPremiumUser()) {

            for (objStickers in getStickerView().getStickers()) {
                if (objStickers is StickerItemView) {
                    if (objStickers.isTextSticker) {
                        objStickers.getTextStickerOrNull()?.textEffect == "CURVE"
                    }
                }
            }

            if (effect == "CURVE") (getBinding().layoutContent.btnExport as ImageButton)
                .setTag("premium")
            else (getBinding().layoutContent.btnExport as ImageButton)
                .setTag("normal")

        }
    }

    override fun onFlip() {
        ViewUtils.logEvent("onReplace Image Video Storys", "STORYDEBUGTAG")

        // Setting lastStatus to "replace" makes openStore send the selected sticker's size and
        // makes onActivityResult replace instead of add.
        AppGlobals.lastStatus = "replace"

        openStore("Graphics", true, false)
    }

    override fun onTypefaceChanged(typeface: Typeface?, fontName: String) {

        val currentSticker = getStickerView().mSticker

        // mSticker must be non-null here; unlike the handlers with try blocks, a missing selection
        // throws out of this method.
        if (currentSticker!!.isTextSticker) {
            getStickerView().mSticker!!.getTextStickerOrNull()?.typeface = typeface
            getStickerView().mSticker!!.getTextStickerOrNull()?.mFontName = fontName
        }
    }

    /**
     * Marks playback as complete and shows the stop icon.
     */
    override fun onRender() {
        // The "complete" tag makes every later onProgress call pin the bar at 100 and copy the
        // total time into the current-time label, until setPlayingState changes the tag again.
        getBinding().layoutContent.btnPlayPause
            .setTag("complete")
        getBinding().layoutContent.btnPlayPause
            .setImageResource(DrawableIds.ic_stop)
    }

    override fun onOpacityChanged(progress: Int) {
        // The progress value becomes a text size in pixels: curved text goes through
        // changeTextSize, plain text through setTextSize with COMPLEX_UNIT_PX followed by
        // onResizeSizeChange, so 48 gives 48 px. Stickers in SCALE_D mode are left unchanged, and
        // a missing selection is caught and printed.
        try {
            if (getStickerView().mSticker!!.getTextStickerOrNull()?.textEffect == "CURVE" &&
                getStickerView().mSticker!!.currentMode != StickerAction.SCALE_D
            ) {

                getStickerView().mSticker!!.changeTextSize(progress)
            } else {

                if (getStickerView().mSticker!!.isTextSticker &&
                    getStickerView().mSticker!!.currentMode != StickerAction.SCALE_D
                ) {

                    getStickerView().mSticker!!.getTextStickerOrNull()
                        ?.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, progress.toFloat()
                        )
                    getStickerView().mSticker!!.getTextStickerOrNull()?.onResizeSizeChange?.invoke()

                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun accept(result: String) {
        // Receives edited text, applies it, relays it out and refits it, then notifies the
        // sticker's editor listener if one is set. The cast to AutoResizingTextView throws when
        // the current sticker has no text view.
        val tv = getCurrentSticker().getTextStickerOrNull()
        tv?.setText(result)
        getCurrentSticker().updateTextLayout()
        (getCurrentSticker().getTextStickerOrNull() as AutoResizingTextView).refitText()
        val editorListener = getCurrentSticker().mEditorListener
        if (editorListener != null) {
            editorListener.notifyChanged()
        }
    }

    override fun onStickerRotated() {
        // The current sticker is duplicated: its state is copied into a model and a new sticker is
        // added with an offset. A failing getCurrentSticker is printed and the method returns.
        val sticker = try {
            getCurrentSticker()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (sticker == null) return

        if (sticker.isTextSticker) {

            val tv_ = sticker.getTextStickerOrNull() ?: return

            // The model snapshots the text view's size, text and style plus the sticker's
            // position, rotation and child index, so the duplicate starts with the same look.
            val ttsObj = TextStickerModel(
                tv_.width,
                tv_.height,
                sticker.rotation,
                sticker.x,
                sticker.y,
                tv_.text.toString(),
                tv_.mFontName,
                tv_.mTextColor,
                tv_.mTextAlignment,
                tv_.lettersSpacing,
                tv_.lineSpacing,
                tv_.bold,
                tv_.italic,
                tv_.textEffect,
                tv_.mProgress,
                getStickerView()
                    .indexOfChild(
                        sticker
                    ),
                sticker.editable,
                isUnderLine = tv_.underline,
                isCapital = tv_.capital,
                textFormat = tv_.mTextFormat,
                isNumberList = tv_.numberList,
                rotateX = sticker.rotationX,
                rotateY = sticker.rotationY,
                mShader = tv_.mShader
            )

            val stickerView = getStickerView()
            val fontName = ttsObj.fontName
            val cachePath = cacheDir.absolutePath
            // Font names under the cache directory are loaded as files and all others as assets:
            // "fonts/a.ttf" comes from assets, a path inside cacheDir from disk. A name found in
            // neither place throws.
            val typeface = if (!fontName.contains(cachePath))
                Typeface.createFromAsset(assets, ttsObj.fontName)
            else
                Typeface.createFromFile(File(ttsObj.fontName))
            // Offset the duplicate so it does not cover the original
            val x = if (ttsObj.x < 0.0f) ttsObj.x + 20 else ttsObj.x - 20
            // Worked offset: x 100 becomes 80 and x −5 becomes 15; y follows the same rule.
            val y = if (ttsObj.y < 0.0f) ttsObj.y + 20 else ttsObj.y - 20
            ttsObj.isNumberList
            ttsObj.radius
            ttsObj.mShader
            // The duplicate goes in at the original's child index with the true flag, and
            // DuplicateStickerCallback receives the model, this activity and the source text view.
            stickerView.addStyledText(
                ttsObj.text,
                typeface,
                ttsObj.width,
                ttsObj.height,
                x,
                y,
                ttsObj.textColor,
                ttsObj.fontName,
                ttsObj.textAlign,
                ttsObj.isBold,
                ttsObj.isItalic,
                ttsObj.lineSpacing,
                ttsObj.lettersSpacing,
                ttsObj.isEditable,
                ttsObj.effect,
                ttsObj.index,
                true,
                ttsObj.isUnderLine,
                ttsObj.textFormat,
                DuplicateStickerCallback(ttsObj, this, tv_, 6)
            )

        } else {
            val imageSticker = sticker.getImageStickerOrNull()
            if (imageSticker != null) {
                Log.d(
                    screenName,
                    "onDuplicateView:  " + imageSticker.loadedPath
                )
                // Alpha is scaled from the 0 to 255 range to a fraction, 255 giving about 0.996
                // and 0 giving 0. A shape detail is built only when shapeType is non-empty,
                // passing corner entries 0, 2, 1 and 3 in that order.
                val imgModel = ImageStickerModel(
                    imageSticker.width,
                    imageSticker.height,
                    sticker.rotation,
                    sticker.x,
                    sticker.y,
                    (sticker.newAlpha / 255.999).toFloat(),
                    imageSticker.blurImage,
                    imageSticker.loadedPath,
                    if (imageSticker.shapeType != "")
                        ShapeDetailModel(
                            imageSticker.shapeColor,
                            imageSticker.shapeType,
                            imageSticker.cororner[0]
                                .toFloat(),
                            imageSticker.cororner[2]
                                .toFloat(),
                            imageSticker.cororner[1]
                                .toFloat(),
                            imageSticker.cororner[3]
                                .toFloat(),
                            null
                        )
                    else null,
                    imageSticker.portShape,
                    sticker.editable,
                    imageSticker.scaleType.ordinal,
                    imageSticker.rotateX,
                    imageSticker.rotateY,
                    imageSticker.shapePosition,
                    sticker.mColor,
                    getStickerView()
                        .indexOfChild(
                            sticker
                        )
                )

                val stickerView = getStickerView()
                // icon must be non-null; otherwise the !! throws and no duplicate is added.
                val icon = imgModel.icon!!
                val x = if (imgModel.x < 0.0f) imgModel.x + 20 else imgModel.x - 20
                val y = if (imgModel.y < 0.0f) imgModel.y + 20 else imgModel.y - 20
                imgModel.shapePosition
                // A porter shape counts only when the string is both non-null and non-empty.
                val hasPorterShape = if (imgModel.porterShape != null) {
                    imgModel.porterShape!! != ""
                } else {
                    false
                }
                stickerView.addImageSticker(
                    icon,
                    imgModel.width,
                    imgModel.height,
                    x,
                    y,
                    imgModel.isEditable,
                    imgModel.blur,
                    imgModel.shape,
                    hasPorterShape,
                    imgModel.scaleType,
                    imgModel.porterShape,
                    imgModel.index,
                    true,
                    DuplicateStickerCallback(imgModel, sticker, imageSticker, 7)
                )
            }
        }
    }

    override fun getCurrentSticker(): StickerItemView {
        // The selected sticker is preferred; when none is selected the temporary sticker is used,
        // and if that is null too the !! throws NullPointerException.
        var mSticker = getStickerView().mSticker
        if (mSticker == null) {
            mSticker = getStickerView().mTempSticker!!
        }
        return mSticker
    }

    /**
     * Handles back press: cancels downloads while the story is not loaded, closes the
     * QR frame panel, navigation screens, bottom sheet or layer panel, or asks to discard the edit.
     */
    override fun onBackPressed() {
        // Handle back press when story is not fully loaded
        if (!isStoryLoaded) {
            // cancelAll stops every pending download, so backing out during the template download
            // leaves no transfer running.
            FileDownloader.cancelAll()
            super.onBackPressed()
            return
        }
        // Back does nothing until the delayed start step (2 s after setup) clears this flag
        if (isEditingEnabled) return

        // Handle back press when QR frame UI is visible
        if (supportFragmentManager.findFragmentById(ResourceIds.mQrFrames) != null) {
            // An attached fragment in the mQrFrames container is removed first and the back press
            // stops there; if the text edit screen is current the canvas also gets a click. An
            // exception in that block falls through to the remaining back handling.
            val qrFragment = supportFragmentManager.findFragmentById(ResourceIds.mQrFrames)
            if (qrFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.remove(qrFragment)
                transaction.commit()
                try {
                    Log.d(
                        screenName,
                        "onStickerAdded: stickers 2"
                    )
                    val value2 = Navigation.findNavController(
                        (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                    ).currentBackStackEntry
                    if (value2 != null && value2.destination.id == ResourceIds.textEditOptionFragment) {
                        getStickerView()
                            .performClick()
                    }
                    (getBinding().layoutContent.mQrFramesCard as CardView).visibility = View.GONE
                    return
                } catch (e: Exception) {
                }
            }
        }

        // This whole block is skipped while canNavigateBack is false or the discard dialog is
        // showing, so such a back press does nothing.
        if (canNavigateBack && !isDiscardDialogShown) {
            // Leave a secondary editing screen first
            if (Navigation.findNavController(
                    getBinding().layoutContent.navHostFragment as FragmentContainerView
                ).currentBackStackEntry != null
            ) {
                val current = Navigation.findNavController(
                    getBinding().layoutContent.navHostFragment as FragmentContainerView
                ).currentBackStackEntry
                // Any destination other than the main option screen counts as a secondary screen.
                if (current == null || current.destination.id != ResourceIds.mainEditOptionFragment) {
                    // On a secondary edit screen, an open sheet is handled
                    // first. Otherwise the navigation back stack is popped.
                    val state = bottomSheetBehavior.state
                    if (state != BottomSheetBehavior.STATE_HALF_EXPANDED && state != BottomSheetBehavior.STATE_EXPANDED && state != BottomSheetBehavior.STATE_COLLAPSED) {
                        // With the sheet not visible the press goes to the superclass. When that
                        // lands on the main option screen the navigation tag is cleared, so the
                        // next touch on the same sticker navigates again, and the selection,
                        // border and icons are removed while undo and redo are shown.
                        super.onBackPressed()
                        val afterBack = Navigation.findNavController(
                            getBinding().layoutContent.navHostFragment as FragmentContainerView
                        ).currentBackStackEntry
                        if (afterBack != null && afterBack.destination.id == ResourceIds.mainEditOptionFragment) {
                            (getBinding().layoutContent.navHostFragment as FragmentContainerView).tag = ""
                            getStickerView().resetSelection()
                            val stickerView = getStickerView()
                            stickerView.showBorder = false
                            stickerView.showIcons = false
                            stickerView.invalidate()
                            setLocked(true)
                        }
                        return
                    }
                    // With the sheet visible on a secondary screen, only the sheet is hidden.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    return
                }
            }
            // Close bottom sheet if expanded
            val state = bottomSheetBehavior.state
            // On the main option screen, presses close things in order: a visible sheet, then an
            // open layers panel, and only then the discard dialog.
            if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                return
            }

            // Hide the opened drag panel if visible
            if ((getBinding().layoutContent.layersCard as CardView).tag == "open") {
                toggleDragPanel()
                return
            }
            // Pause video and show confirmation dialog for discard
            if (::mVideoEditor.isInitialized) mVideoEditor.pause()
            setPlayingState(false)
            val dialog: DialogFragment = CustomDialog(
                "Discard Template",
                "Are you sure you want to\ndiscard without saving the changes?",
                "Continue",
                "Discard",
                DrawableIds.ic_draft_dialog,
                DiscardDialogListener(this)
            )
            // The dialog cannot be cancelled by back or outside taps, and the flag set next stops
            // later back presses from building a second one.
            dialog.isCancelable = false
            isDiscardDialogShown = true
            try {
                // Showing a DialogFragment commits a fragment transaction, which fails after the
                // state is saved, so an activity that is not resumed finishes instead; any
                // exception while showing also finishes it.
                if (isResumed) {
                    if (!isFinishing) dialog.show(
                        supportFragmentManager, "discard_dialog"
                    )
                } else {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The first getBinding call builds the binding here, so insets are applied to the top and
        // bottom bars before the root is set as content view.
        ViewUtils.applyWindowInsets(
            this,
            getBinding().layoutContent.topBar,
            getBinding().layoutContent.bottomBar
        )
        setContentView(getBinding().rootLayout)

        try {
            // Light status and navigation bar icons with layout behind both bars; clearing
            // FLAG_TRANSLUCENT_STATUS lets the transparent status bar colour take effect. Any
            // failure here is ignored.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val attributes = window.attributes
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = attributes
            window.statusBarColor = Color.TRANSPARENT
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        if (::mVideoEditor.isInitialized) {
            // Editor stickers are deleted by the ids in stickerIdMap before the editor is stopped
            // and destroyed; the map is cleared so no id outlives the engine.
            val stickerIds = stickerIdMap
            for (entry in stickerIds.entries) {
                mVideoEditor.deleteSticker(entry.value)
            }

            stickerIds.clear()
            mVideoEditor.stop()

            // mRunnable is removed before destroy so no pending copy runs after teardown.
            mHandler.removeCallbacks(mRunnable)
            mVideoEditor.destroy()
        }

        try {
            // Cached bitmaps of the canvas stickers are recycled. The cast throws for a child that
            // is not a StickerItemView, and the catch then ends the loop for the remaining
            // children.
            for (view in getStickerView().getStickers()) {
                val sticker = view as StickerItemView
                val bitmap = sticker.cachedBitmap
                if (bitmap != null && !bitmap.isRecycled) {
                    sticker.cachedBitmap!!.recycle()
                }
            }
        } catch (_: Exception) {
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        try {
            // The back button is enabled again whenever the screen pauses.
            ViewUtils.enable(getBinding().layoutContent.btnBack as ImageButton, true)

            if (::mVideoEditor.isInitialized) {
                // The surface view is handed to the editor again, as in onResume.
                mVideoEditor.setSurfaceView(getBinding().layoutContent.surfaceView as SurfaceView)
            }

            // Open edit, save and discard dialogs are dismissed by tag so none stays over a paused
            // screen; each cast requires the tag to hold the expected dialog type.
            if (supportFragmentManager.findFragmentByTag("edit_dialog") != null) {
                (supportFragmentManager.findFragmentByTag("edit_dialog") as EditDialog).dismiss()
            }

            if (supportFragmentManager.findFragmentByTag("save_dialog") != null) {
                (supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog).dismiss()
            }

            if (supportFragmentManager.findFragmentByTag("discard_dialog") != null) {
                (supportFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog).dismiss()
            }

            // Controls are hidden unless a gallery or crop round trip is in progress.
            if (!isPermissionGranted) {
                getStickerView()
                    .hideControls()
            }

            val state: Int = bottomSheetBehavior.state
            if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {

        // Only request code 1002 is handled here, and the method returns for it; other codes go to
        // the superclass.
        if (requestCode == 1002) {

            // Every entry is checked because requestStoragePermission asks for one or two
            // permissions depending on the API level.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                // The explanation dialog appears only when the system gives no rationale for
                // WRITE_EXTERNAL_STORAGE, which is also its answer after the user chose not to be
                // asked again; PermissionDialogListener is built with 0 for Cancel and 1 for OK.
                if (!PermissionCompat.shouldShowRequestPermissionRationale(
                        hostActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    Log.d(
                        screenName,
                        "onRequestPermissionsResult: "
                    )
                    val builder =
                        AlertDialogBuilder(hostContext)

                    builder.setMessage(
                        "Storage Permission Required To Load Image From External Storage.")

                    builder.setNegativeButton(
                        "Cancel",
                        PermissionDialogListener(
                            this@VideoStoryActivity, 0
                        )
                    )

                    builder.setPositiveButton(
                        "OK",
                        PermissionDialogListener(
                            this@VideoStoryActivity, 1
                        )
                    )

                    builder.show()
                }

            } else {
                // On a full grant, a "permission" flag of true is stored in the "data" preferences
                // with apply, which writes in the background.
                this.hostContext.getSharedPreferences(
                    "data",
                    MODE_PRIVATE
                ).edit().putBoolean(
                    "permission",
                    true
                ).apply()
            }
            return
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        if (::mVideoEditor.isInitialized) {
            mVideoEditor.setSurfaceView(
                (getBinding().layoutContent.surfaceView as SurfaceView)
            )
        }

        // Premium users do not see the upgrade button.
        if (isPremiumUser()) {
            ViewUtils.gone(getBinding().layoutContent.btnPro)
        }

        // Returning to the screen allows the discard dialog to be shown again.
        isDiscardDialogShown = false

        ViewUtils.enable(getBinding().layoutContent.btnExport as ImageButton, true)
        // The editor is resumed only after playback has reported progress, when it exists and is
        // not locked. A 9:16 template gets a 1080 by 1920 frame, and a VideoStoryRunnable built
        // with 11 runs 500 ms later.
        if (progressPercent > 0 && ::mVideoEditor.isInitialized && !isVideoLocked) {
            mVideoEditor.resume()

            val model =
                imageDataModel

            if (model != null) {
                if ((model.ratio == "9:16")) {
                    mVideoEditor.setFrameSize(1080, 1920)
                }
            }

            Handler(
                Looper.getMainLooper()
            ).postDelayed(
                VideoStoryRunnable(this, 11, 0.toByte()), 500L
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // A loaded story hides the download card and publishes true on loadingState each time the
        // screen starts.
        if (isStoryLoaded) {
            loadingState.value = true
            ViewUtils.gone(getBinding().layoutContent.downloadCard as CardView)
        }
        if (isExportPending) {
            isExportPending = false
            Log.d(screenName, "binding.layoutContent.btnExport: 5")
            ViewUtils.enable(getBinding().layoutContent.btnExport as ImageButton, true)
        }
    }

    override fun onStop() {
        super.onStop()
        // The editor is stopped only when isPlaying is false; since setPlayingState(false) right
        // here sets isPlaying to true, a second onStop with nothing in between skips this block.
        if (::mVideoEditor.isInitialized && !isVideoLocked && !isPlaying) {
            setPlayingState(false)

            mVideoEditor.stop()

            mHandler.removeCallbacks(mRunnable)
        }
    }

    /**
     * Handles screen touch to hide the layer panel if open.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches that no child view consumed reach the activity; such a touch closes an open
        // layers panel before normal handling.
        hideOpenPanel()
        return super.onTouchEvent(event)
    }

    override fun onProgress(current: Long, total: Long, method: Boolean) {
        // The label is rewritten only when the formatted text differs, which avoids setting the
        // same text on every tick.
        val timeRange = formatTime(current)
        // Update time label
        if (timeRange != getBinding().layoutContent.tvCurrentTime.text) {
            getBinding().layoutContent.tvCurrentTime
                .setText(timeRange)
        }

        // The "complete" tag set by onRender pins the bar at 100 and copies the total time into
        // the current-time label.
        if (getBinding().layoutContent.btnPlayPause.tag != "complete") {
            if (!isPlaying) {
                // Percent is computed in Long and then truncated: current 4500 of total 15000
                // gives 30. A total of 0 throws ArithmeticException.
                progressPercent =
                    (current * 100 / total).toInt()

                if (progressPercent != (getBinding().layoutContent.progressBar as ProgressBar).progress) {
                    (getBinding().layoutContent.progressBar as ProgressBar)
                        .progress = progressPercent
                }

                // From 98 percent on, the bar is snapped to 100 and the label to the first time
                // range's end, so a story ending between ticks still shows as finished.
                if (progressPercent >= 98) {
                    (getBinding().layoutContent.progressBar as ProgressBar)
                        .progress = 100

                    if (mTimeRange.size > 0) {
                        val re =
                            formatTime(mTimeRange[0].end)

                        if (getBinding().layoutContent.tvCurrentTime.text != re) {
                            getBinding().layoutContent.tvCurrentTime
                                .setText(re)
                        }
                    }
                }
            }

        } else {
            (getBinding().layoutContent.progressBar as ProgressBar)
                .progress = 100

            progressPercent = 100
            getBinding().layoutContent.tvCurrentTime
                .setText(
                    getBinding().layoutContent.tvTotalTime
                        .getText().toString()
                )
        }

        // When method is true, onRender runs and sets the "complete" tag that the branch above
        // checks on the next call.
        if (method) {
            onRender()
        }
    }

    override fun onStickerRemoved(sticker: StickerItemView) {
        val size =
            getStickerView()
                .stickers.size
        // A count of one disables the layers button; the style reset then puts the export tag back
        // to "normal" for non-premium users.
        if (size == 1) {
            ViewUtils.disable(getBinding().layoutContent.btnLayers)
        }

        onFontChanged("NORMAL")
    }

    override fun onShapeChanged(mode: Int, clear: Boolean) {
        Log.d(
            screenName,
            "onAnimationSelect: $clear $mode"
        )
        val stickerIdMap = stickerIdMap
        // Mode -1 with clear rebuilds the animation list from the canvas, and mode -1 without
        // clear shows the canvas again. Any other mode hides the canvas, stamps the mode on every
        // Anim and sends the stickers to the editor.
        if (mode == -1) {
            if (clear) {

                getStickerView()
                    .resetSelection()

                // The old PNGs are removed before new ones are saved, and saveBitmapToCache
                // recreates the folder. Editor stickers and their ids are dropped too, so the list
                // and the editor start empty together.
                val stickerDir =
                    File(cacheDir?.absolutePath + "/sticker")
                deleteRecursively(stickerDir)

                mStickerList.clear()

                for (stickerId in stickerIdMap.values) {
                    mVideoEditor.deleteSticker(stickerId)
                }

                stickerIdMap.clear()

                // Export each animatable sticker as an image sticker for the video editor
                for (view in getStickerView().sticker) {
                    if (view is StickerItemView) {
                        // Only stickers marked includeInAnimation that have a bitmap are exported;
                        // a failed save ("" path) skips that sticker.
                        if (view.includeInAnimation) {
                            val bitmap = view.bitmap
                            if (bitmap != null) {
                                val imgPath: String =
                                    saveBitmapToCache(
                                        bitmap
                                    )

                                if (imgPath != "") {
                                    val imgX = view.x
                                    val imgY = view.y
                                    // Rotation is negated for the editor. The centre is the
                                    // position plus half the size, with the size halved in Int
                                    // first: x 100 and width 51 give 125.
                                    val imgRotation = -view.rotation
                                    // The Anim starts with type -1, this mode's value, and 400 and
                                    // 0 as its other arguments; the next mode change overwrites
                                    // its type.
                                    val imgAnims =
                                        Anim(mode, 400.0f, 0.0f)
                                    // The name uses the current millisecond; two stickers saved in
                                    // the same millisecond get the same name, and stickerIdMap
                                    // would then keep only one id for them.
                                    val sticker2 =
                                        StickerConfigModel(
                                            "Sticker" + System.currentTimeMillis(),
                                            imgPath,
                                            imgX,
                                            imgY,
                                            1.0f,
                                            imgRotation,
                                            view.width.toFloat(),
                                            view.height.toFloat(),
                                            getStickerView().width,
                                            getStickerView().height,
                                            view.x + view.width / 2,
                                            view.y + view.height / 2,
                                            imgAnims
                                        )

                                    // The bottom and right edges are stored as the position plus
                                    // height and width.
                                    sticker2.setTempTyBottom(imgY + view.height)
                                    sticker2.setTempTxRight(imgX + view.width)

                                    mStickerList.add(sticker2)

                                }
                            }
                        }
                    }
                }

            } else {

                ViewUtils.show(
                    getStickerView()
                )
            }
            return
        } else {
            if (getStickerView()
                    .visibility == View.VISIBLE
            ) {
                getStickerView()
                    .resetSelection()
            }
            // INVISIBLE hides the canvas but keeps its size, so getStickerView().width and height
            // stay valid for the configs.
            getStickerView().visibility = View.INVISIBLE
            Log.d(
                screenName,
                ("onAnimationSelect: " + mode)
            )

            // The mode is written into every Anim before the editor receives them.
            for (model in mStickerList) {
                model.anim?.setType(mode)
            }

            // Modes 2 and 3 go through addStickersToEditor, and mode 1 repeats the same stagger
            // inline with SortComparator(27) in place of 25; any other mode only records the type.
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        addStickersToEditor()
                    }
                } else {
                    addStickersToEditor()
                }
            } else {
                val videoWidth = getStickerView().width
                val videoHeight = getStickerView().height

                val animsList =
                    HashMap<String?, Anim>()
                val videoDuration = 1500f
                val delayPerSticker =
                    videoDuration / mStickerList.size

                var delay = 0.0f
                for (imgStickerConfigModel in mStickerList.sortedWith(SortComparator(27))) {
                    imgStickerConfigModel.anim?.setDelay(delay)
                    imgStickerConfigModel.anim?.setDuration(2 * delay + delayPerSticker)

                    animsList[imgStickerConfigModel.name] =
                        imgStickerConfigModel.anim!!
                    delay += delayPerSticker / 2
                }

                for (sticker3 in mStickerList) {
                    sticker3.anim = animsList[sticker3.name]

                    val json =
                        Gson().toJson(sticker3)

                    val stickerId = mVideoEditor.addSticker(json)

                    stickerIdMap[sticker3.name] = stickerId
                    mVideoEditor.updateSticker(
                        0,
                        mTimeRange[0].end.toInt(),
                        stickerId
                    )
                }
            }
        }
    }

    override fun onGalleryRequested() {
        // With permission, the flag keeps the sticker controls visible during the picker trip;
        // without it the permission is requested and the flag keeps its value.
        if (hasStoragePermission()) {
            isPermissionGranted = true
        } else {
            requestStoragePermission()
        }
    }

    override fun onShowOverlay() {
        // A visible sheet is hidden; a sheet in any other state is left as it is.
        val behavior: BottomSheetBehavior<*> = bottomSheetBehavior
        val state: Int = behavior.state
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onHideOverlay() {
        val state: Int = bottomSheetBehavior.state
        // A visible sheet is only hidden. Otherwise screens are popped until the main option or
        // animation screen is current, and the loop relies on each back press changing the
        // destination.
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            while (true) {
                val animFrag = Navigation.findNavController(
                    getBinding().layoutContent.navHostFragment as FragmentContainerView
                ).currentBackStackEntry
                if (animFrag != null && animFrag.destination.id == ResourceIds.mainEditOptionFragment) {
                    return
                }

                val animFrag2 = Navigation.findNavController(
                    getBinding().layoutContent.navHostFragment as FragmentContainerView
                ).currentBackStackEntry
                if (animFrag2 != null && animFrag2.destination.id == ResourceIds.animationFragment) {
                    return
                }

                onBackPressed()
            }
        }
    }

    override fun onSpacingChanged(color: Int) {
        // The value is a colour: text stickers get it as text colour, image stickers as a colour
        // filter. A missing selection or image view throws, and the exception is ignored.
        try {
            if (getStickerView().mSticker!!.isTextSticker) {
                getStickerView().mSticker!!.getTextStickerOrNull()?.setTextColor(color)
            } else {
                getStickerView().mSticker!!.getImageStickerOrNull()!!.setColorFilter(
                    color
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onStickerTouchDown(sticker: StickerItemView) {
        // Any touch on a sticker first closes the layers panel; while the animation screen is
        // current, touches do nothing else.
        hideOpenPanel()
        try {
            var activeNavFragment = Navigation.findNavController(
                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
            ).currentBackStackEntry
            if (activeNavFragment != null &&
                activeNavFragment.destination.id == ResourceIds.animationFragment
            ) {
                return
            }
            // A guard against re-entry: the nested onBackPressed calls below can trigger more
            // touch callbacks. It is released after the navigation tag is set and on the early
            // return for an open sheet, but not on an exception, and then it stays false.
            if (isTouchAllowed) {
                isTouchAllowed = false
                val state = bottomSheetBehavior.state
                // If the sheet is visible, this touch only hides it and releases the guard.
                if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    isTouchAllowed = true
                    return
                }
                Log.d(screenName, "onStickerTouchDown: ")
                activeNavFragment = Navigation.findNavController(
                    (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                ).currentBackStackEntry
                // This branch is taken on the text edit screen or when the tag already holds this
                // sticker. Its loop runs only in the second case with the text effect screen
                // current: it pops to the main option screen, reopens text editing for an editable
                // text sticker and shows undo and redo.
                if ((activeNavFragment != null &&
                            activeNavFragment.destination.id == ResourceIds.textEditOptionFragment)
                    || ((getBinding().layoutContent.navHostFragment as FragmentContainerView).tag == sticker)
                ) {
                    activeNavFragment = Navigation.findNavController(
                        (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                    ).currentBackStackEntry
                    if (activeNavFragment != null &&
                        activeNavFragment.destination.id == ResourceIds.textEffectFragment
                    ) {
                        while (true) {
                            val value2 = Navigation.findNavController(
                                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                            ).currentBackStackEntry
                            if (value2 != null &&
                                value2.destination.id == ResourceIds.mainEditOptionFragment
                            ) {
                                if (sticker.isTextSticker && sticker.editable) {
                                    Navigation.findNavController(
                                        (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                                    ).navigate(
                                        ResourceIds.action_mainEditOptionFragment_to_textEditOptionFragment,
                                        Bundle()
                                    )
                                }
                                setLocked(true)
                                break
                            }
                            onBackPressed()
                        }
                    }

                } else {
                    Log.d(
                        screenName,
                        "onStickerTouchDown: "
                    )
                    // A different sticker was touched: screens are popped to the main option
                    // screen, text editing opens for an editable text sticker, and undo and redo
                    // are shown.
                    if ((getBinding().layoutContent.navHostFragment as FragmentContainerView).tag != sticker) {
                        while (true) {
                            val value2 = Navigation.findNavController(
                                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                            ).currentBackStackEntry
                            if (value2 != null &&
                                value2.destination.id == ResourceIds.mainEditOptionFragment
                            ) {
                                if (sticker.isTextSticker && sticker.editable) {
                                    Navigation.findNavController(
                                        (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                                    ).navigate(
                                        ResourceIds.action_mainEditOptionFragment_to_textEditOptionFragment,
                                        Bundle()
                                    )
                                }
                                setLocked(true)
                                break
                            }
                            onBackPressed()
                        }
                    }

                }

                onStickerTouchAction.invoke()

                // For an image sticker not yet tagged, this loop finds the main screen at once
                // when the branch above already popped to it, then opens image editing if the
                // sticker is editable.
                if (!sticker.isTextSticker &&
                    (getBinding().layoutContent.navHostFragment as FragmentContainerView).tag != sticker
                ) {

                    while (true) {
                        val value2 = Navigation.findNavController(
                            (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                        ).currentBackStackEntry
                        if (value2 != null && value2.destination.id == ResourceIds.mainEditOptionFragment) {
                            if (sticker.editable) {
                                Navigation.findNavController(
                                    (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                                ).navigate(
                                    ResourceIds.action_mainEditOptionFragment_to_imageEditOptionFragment,
                                    Bundle()
                                )
                            }
                            setLocked(true)
                            break
                        }
                        onBackPressed()
                    }
                }

                (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                    .setTag(sticker)

                // The navigation host's tag now names this sticker, so the next touch on it skips
                // navigation; the guard is released only after that.
                isTouchAllowed = true

                try {
                    // The base image's isReplaceable value is published in AppGlobals.isLoading,
                    // false when there is no base image; errors are ignored.
                    if (sticker.hasBaseImageSticker()) {
                        AppGlobals.isLoading =
                            sticker.mBaseImageSticker.isReplaceable
                    } else {
                        AppGlobals.isLoading = false
                    }
                } catch (_: Exception) {
                }

                if (sticker.isTextSticker && sticker.editable) {

                    // The !! calls hold because this branch requires a text sticker. The snapshot
                    // is posted to the navigation host with ActionRunnable and 1, so it runs on a
                    // later main-thread turn, after the navigate calls above.
                    val mStickerDataModel = StickerDataModel(
                        sticker.getTextStickerOrNull()?.text.toString(),
                        sticker.getTextStickerOrNull()?.currentTextColor!!,
                        sticker.getTextStickerOrNull()?.mFontName!!,
                        sticker.getTextStickerOrNull()?.mTextAlignment!!,
                        sticker.getTextStickerOrNull()?.bold!!,
                        sticker.getTextStickerOrNull()?.italic!!,
                        sticker.getTextStickerOrNull()?.textSize!!,
                        sticker.getTextStickerOrNull()?.lettersSpacing!!,
                        sticker.getTextStickerOrNull()?.lineSpacing!!,
                        sticker.getTextStickerOrNull()?.textEffect!!,
                        sticker.getTextStickerOrNull()?.mProgress!!,
                        sticker.getTextStickerOrNull()?.underline!!,
                        sticker.getTextStickerOrNull()?.capital!!,
                        sticker.getTextStickerOrNull()?.numberList!!,
                        sticker.getTextStickerOrNull()?.mTextFormat!!,
                        sticker.rotationX,
                        sticker.rotationY,
                        sticker.getTextStickerOrNull()?.mShader
                    )
                    (getBinding().layoutContent.navHostFragment as FragmentContainerView)
                        .post(
                            ActionRunnable(
                                1, this,
                                mStickerDataModel
                            )
                        )
                    Log.d("addStickerOnVideo", "T " + sticker.x + " " + sticker.y)
                    stickerLayerFragment?.highlightSticker(sticker)

                } else if (sticker.editable) {
                    Log.d("addStickerOnVideo", "TC " + sticker.x + " " + sticker.y + " ")
                    // Editable image stickers go to onStickerTouchCallback and are highlighted in
                    // the layer fragment.
                    onStickerTouchCallback?.invoke(
                        sticker
                    )
                    stickerLayerFragment?.highlightSticker(sticker)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The edit dialog sees every result first, whatever the request code.
        val editDialog = supportFragmentManager.findFragmentByTag(
            "edit_dialog"
        )
        editDialog?.onActivityResult(requestCode, resultCode, data)

        // Any returning screen ends the picker round trip, so onPause may hide controls again.
        isPermissionGranted = false

        when (requestCode) {
            69 -> {
                if (resultCode == RESULT_OK) {
                    val resultData = data!!
                    // The output URI is read from the crop library's result extra; loadShape runs
                    // on every successful crop, even without a URI.
                    val resultUri = resultData.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")

                    loadShape()

                    if (resultUri != null) {
                        if (AppGlobals.lastMessage != "Graphics") {
                            addBackground(resultUri.path!!)
                        }
                        // In replace mode the file size is measured in whole megabytes, truncated:
                        // 5.9 MB counts as 5 and loads at full size, while 6 MB is over 5 and
                        // loads at most 800 by 800. LoadedImageTarget receives 0 for the
                        // downscaled load and 1 for the full one.
                        if (AppGlobals.lastStatus == "replace") {
                            // Large images are loaded downscaled
                            var loadS3 = false
                            try {
                                val getUcropPath = resultUri.path!!
                                Log.d(screenName, "addImageSticker: $getUcropPath")
                                if (File(getUcropPath).exists()) {
                                    val fileSize = File(getUcropPath).length() / 1024 / 1024
                                    Log.d(
                                        screenName,
                                        "addImageSticker: false $fileSize"
                                    )
                                    if (fileSize > 5L) {
                                        loadS3 = true
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            val context = hostContext
                            val requestManager = Glide.with(context)
                            if (loadS3) {
                                val request =
                                    requestManager.load(resultUri.path!!).override(800, 800)
                                request.into(LoadedImageTarget(this, resultUri, 0))
                            } else {
                                val request = requestManager.load(resultUri.path!!)
                                request.into(LoadedImageTarget(this, resultUri, 1))
                            }
                        } else {
                            // Outside replace mode, the cropped file becomes a new image sticker.
                            getStickerView().addImagePath(resultUri.path!!, "")
                        }
                        val state: Int = bottomSheetBehavior.state
                        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    } else {
                        Toast.makeText(hostActivity, "Image Crop failed", Toast.LENGTH_SHORT).show()
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled crop clears lastStatus so the next pick adds rather than
                    // replaces.
                    AppGlobals.lastStatus = ""
                } else if (resultCode == 96) {
                    // Result code 96 carries the crop error extra and needs a non-null data
                    // intent; both outcomes show the same toast, and only a non-null error is
                    // logged.
                    val cropError = data!!.getSerializableExtra(
                        "com.yalantis.ucrop.Error"
                    ) as Throwable?
                    if (cropError != null) {
                        Log.e(screenName, "handleCropError: ", cropError)
                        Toast.makeText(hostContext, "Please try again", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(hostContext, "Please try again", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            100 -> {

                Log.d(screenName, "onActivityResult: $resultCode")
                // Only result code 103 is handled. The picked URI is saved on GlobalScope, which
                // is not tied to this activity and keeps running after it closes, and then added
                // or used as a replacement; a missing extra makes imageUrl!! throw after the save
                // was launched.
                if (resultCode == 103) {

                    val imageUrl =
                        data?.getStringExtra(
                            "EXTRA_SELECTED_URI"
                        )

                    Log.d(
                        screenName,
                        "onActivityResult: 123456789"
                    )
                    val appDatabase =
                        DatabaseProvider.getInstance(hostContext)
                    GlobalScope.launch {
                        DatabaseSaveLauncher(
                            appDatabase, imageUrl
                        ).launch()
                    }

                    addPickedImage(imageUrl!!, AppGlobals.lastStatus == "replace")

                    // When AppGlobals.isReady is set, a back press follows the pick.
                    if (AppGlobals.isReady) {
                        this.onBackPressed()
                    }
                }
            }

            2022 -> {
                // A successful result here replaces the selected sticker's image with the file at
                // AppConfig.stickerPath.
                if (resultCode == RESULT_OK) addPickedImage(AppConfig.stickerPath, true)
            }

            3030 -> {
                // Result 4303 restarts the screen with its own intent, with no transition
                // animation on either side.
                if (resultCode == 4303) {
                    finish()
                    overridePendingTransition(0, 0)
                    startActivity(intent)
                    overridePendingTransition(0, 0)
                }
            }

            5001 -> {
                if (resultCode == RESULT_OK) {
                    // fromGallery defaults to false, and a null data intent makes the !! below
                    // throw. Store picks refresh the layers adapter even without a path; gallery
                    // picks refresh it only when a path came back.
                    val prop = data?.getStringExtra("path")
                    val isFromGallery = data?.getBooleanExtra("fromGallery", false)
                    Log.d(screenName, "onActivityResult12212: $prop")
                    if (AppGlobals.lastMessage != "Graphics") {
                        if (prop == null) {
                            addBackground(data?.getIntExtra("color", -1) ?: -1)
                        } else {
                            addBackground(prop)
                        }
                    }
                    if (!isFromGallery!!) {
                        if (prop != null) {
                            addPickedImage(prop, AppGlobals.lastStatus == "replace")
                        }
                        mDragDropAdapter.updateStickers(getStickerView().getStickers())
                    } else if (prop != null) {
                        addPickedImage(prop, AppGlobals.lastStatus == "replace")
                        mDragDropAdapter.updateStickers(getStickerView().getStickers())
                    }
                } else {
                    // Any non-OK result resumes the editor, restarts mRunnable after 10 ms and
                    // shows the stop icon through setPlayingState(false).
                    mVideoEditor.resume()
                    mHandler.removeCallbacks(mRunnable)
                    mHandler.postDelayed(mRunnable, 10L)
                    setPlayingState(false)
                }

                // Premium users get the export tag reset to "normal" after any store result.
                if (isPremiumUser()) {
                    resources.getDimension(DimenRes.square9)

                    (getBinding().layoutContent.btnExport as ImageButton)
                        .setTag("normal")
                }
            }

            6001 -> {
                // The export screen's return always clears isExporting and enables the export
                // button; only an OK result resets the tag to "normal".
                if (resultCode == RESULT_OK) {
                    resources.getDimension(DimenRes.square9)
                    (getBinding().layoutContent.btnExport as ImageButton)
                        .setTag("normal")
                }

                // Re-enable export button
                isExporting = false
                Log.d(screenName, "binding.layoutContent.btnExport: 11")
                (getBinding().layoutContent.btnExport as ImageButton)
                    .setEnabled(true)
            }
        }
    }

    private fun loadShape() {
        try {
            // Every file in the shape and shapeoutlines asset folders is decoded, and shapes and
            // outlines are paired by list index. Fewer outlines than shapes throws
            // IndexOutOfBoundsException, which is logged; items added before that point stay in
            // shapeItems.
            val listShapeForWelbeTix = assets.list("shape")
            val listShapeOutlines = assets.list("shapeoutlines")

            val listShapeForWelbeTixName: MutableList<String> = ArrayList()
            val listShapeOutlinesName: MutableList<String> = ArrayList()

            val listShapeBitmapForWelbeTix: MutableList<Bitmap> = ArrayList()
            val listShapeBitmapOutlines: MutableList<Bitmap> = ArrayList()

            listShapeForWelbeTixName.addAll(listShapeForWelbeTix!!)
            listShapeOutlinesName.addAll(listShapeOutlines!!)

            Log.d("TAG", "loadShape1: " + listShapeOutlines.size)
            for (i in listShapeForWelbeTixName.indices) {
                listShapeBitmapForWelbeTix.add(
                    BitmapFactory.decodeStream(
                        assets.open(
                            "shape/" + listShapeForWelbeTixName[i]
                        )
                    )
                )
            }
            for (i in listShapeOutlinesName.indices) {
                listShapeBitmapOutlines.add(
                    BitmapFactory.decodeStream(
                        assets.open(
                            "shapeoutlines/" + listShapeOutlinesName[i]
                        )
                    )
                )
            }
            for (i in listShapeForWelbeTixName.indices) {
                val shapeItem = ShapeItem()
                shapeItem.shapeBitmap = listShapeBitmapForWelbeTix[i]
                shapeItem.outlineBitmap = listShapeBitmapOutlines[i]
                shapeItems.add(shapeItem)
            }
            val compressFormat: Bitmap.CompressFormat = UCropActivity.COMPRESS_FORMAT
        } catch (e: Exception) {
            Log.d("TAG", "loadShape: " + e.message)
        }
    }

    // ---- Members the video editor's helpers (app.callbacks3 VideoStory* ...) read under these
    // names; each one says what it stands for. ----

    /** The screen's view binding (getBinding()). */
    @get:JvmName("getBindingAlias")
    val binding: ActivityVideoStoryBinding
        get() = getBinding()

    /**
     * Same canvas as getStickerView(), under a property with its own JVM getter name.
     */
    @get:JvmName("getStickerViewAlias")
    val stickerView: StickerView
        get() = getStickerView()

    /** The log tag of this screen. */
    val tag: String
        get() = screenName ?: "VideoStoryActivity"
    /**
     * logTag and TAG both return tag, which is screenName, or "VideoStoryActivity" when that is
     * null.
     */
    val logTag: String
        get() = tag
    val TAG: String
        get() = tag

    /** The Trinity editor, its sticker configs and time ranges, under the helpers' names. */
    val videoEditor: VideoEditor
        get() = mVideoEditor
    /**
     * The setter replaces the list object itself; reading before mStickerList is assigned throws,
     * as it is lateinit.
     */
    var stickerList: ArrayList<StickerConfigModel>
        get() = mStickerList
        set(value) { mStickerList = value }

    /** The template's own size (its width and height), under the helpers' names. */
    var width: Int
        get() = originalWidth
        set(value) { originalWidth = value }
    /**
     * width, height, pendingPosition and lastIndex all share originalWidth and originalHeight, so
     * writing any of them changes the scaling used by addImageSticker and addTextSticker.
     */
    var height: Int
        get() = originalHeight
        set(value) { originalHeight = value }

    /** The card's size as laid out when the template's stickers are applied: the canvas they are scaled to. */
    var cardWidth: Int
        get() = canvasWidth
        set(value) { canvasWidth = value }
    /**
     * cardWidth and cardHeight write straight into the canvas size that the companion scaling
     * multiplies by.
     */
    var cardHeight: Int
        get() = canvasHeight
        set(value) { canvasHeight = value }

    /**
     * The template's stickers in layer order: ActionRunnable kind 2 puts the texts in by index and
     * sorts them with the pictures ImageStickerLoader adds; VideoStickerExporter lays all of them out.
     */
    val textStickerList: ArrayList<Any>
        get() = undoList

    /**
     * A sticker is about to be deleted (StickerInvoker): when it is the last one the layer button
     * is disabled, and the text style panel goes back to normal.
     */
    override fun onStickerFocused(view: StickerItemView) {
        // Same body as onStickerRemoved.
        if (getStickerView().stickers.size == 1) {
            ViewUtils.disable(getBinding().layoutContent.btnLayers)
        }
        onFontChanged("NORMAL")
    }

    /** The option panels' third button: the selected sticker is duplicated (onStickerRotated). */
    override fun onRotate() {
        onStickerRotated()
    }

    /** A font file is to be imported: storage permission is checked, or asked for. */
    override fun onResize() {
        onGalleryRequested()
    }

    /** A picked picture becomes a new sticker, or replaces the selected sticker's picture. */
    fun addImageStickerFromPath(path: String, replace: Boolean) = addPickedImage(path, replace)

    /** The template being edited (its item model), under the name the listeners use. */
    var itemModel: ItemModel?
        get() = currentItemModel
        set(value) { currentItemModel = value }

    /** A sticker was added to the canvas (the layers button needs at least one). */
    override fun onStickerAdded(sticker: StickerItemView) = onStickerAttached(sticker)

    /**
     * The sticker view reports to its context as OnStickerOperations: a touched sticker opens its
     * option panel (onStickerTouchDown); a duplicate is onStickerRotated.
     */
    override fun onStickerSelected(sticker: StickerItemView) = onStickerTouchDown(sticker)
    /**
     * A duplicate request runs the copy logic of onStickerRotated; editing state is stored in
     * isEditing, and the last four callbacks are accepted without any action.
     */
    override fun onDuplicateView() = onStickerRotated()
    override fun onStickerEditing(allowed: Boolean) { isEditing = allowed }
    override fun onStickerDeselected() {}
    override fun onStickerListChanged(enabled: Boolean) {}
    override fun onViewRemoved(allowed: Boolean) {}
    override fun onStickerAdded() {}

    /** A text effect picked for the selected text sticker (onTextEffectSelected). */
    fun applyEffect(effect: String) = onTextEffectSelected(effect)

    /** A cropped picture replaces the selected sticker's picture. */
    fun applyCroppedImage(path: String, directory: String, fileName: String) {
        Log.d(screenName, "applyCroppedImage: $directory/$fileName")
        addPickedImage(path, true)
    }

    /** The recent-pictures card and the frame its fragment goes into. */
    fun recentPanel(): View = getQrFramesCard()

    /**
     * Both names return the QR frames card.
     */
    fun getQrFrame(): View = getQrFramesCard()

    /** The canvas view, whose size gives the custom crop ratio. */
    fun storyView(): View = getStickerView()

    /** A crop was started from the picture panel; its result comes back under request code 69. */
    fun onCropLaunched() {
        isPermissionGranted = true
    }

    /** Told true/false to hide/show the add-option rows of the main option panel. */
    @JvmField
    var optionListener: Callback2? = null

    /** Told the data of a sticker picked in the layer panel. */
    var onStickerItemSelected: ((StickerDataModel) -> Unit)? = null
    /**
     * The same list object as mTimeRange, so changes made through either name are seen by both.
     */
    val timeRanges: ArrayList<TimeRange>
        get() = mTimeRange

    /** The play-position ticker: its handler and runnable. */
    val handler: Handler
        get() = mHandler
    /**
     * The same runnable that onStop, onDestroy and the store result remove from or post on
     * mHandler.
     */
    val progressRunnable: DispatchRunnable
        get() = mRunnable

    /** The template's stickers waiting to be laid out, in layer order. */
    val stickerHistory: ArrayList<Any>
        get() = undoList

    /** The export size of the video (the template's size), handed to the export dialog. */
    var pendingPosition: Int
        get() = originalWidth
        set(value) { originalWidth = value }
    var lastIndex: Int
        get() = originalHeight
        set(value) { originalHeight = value }

    /** Told true for each template sticker laid out and false once all are (set by the panels). */
    var onStickerDeleted: ((Boolean) -> Unit)? = null

    /**
     * Forwards to setPlayingState, which stores the opposite of the argument in isPlaying.
     */
    fun setPlayState(playing: Boolean) {
        setPlayingState(playing)
    }

    /**
     * clearFolder and deleteRecursive both delete the file or whole folder tree through
     * deleteRecursively.
     */
    fun clearFolder(file: File) {
        deleteRecursively(file)
    }

    fun deleteRecursive(file: File) {
        deleteRecursively(file)
    }

    /**
     * Forwards to saveBitmapToCache, which recycles the bitmap and returns "" on failure.
     */
    fun saveBitmap(bitmap: Bitmap): String = saveBitmapToCache(bitmap)

    /** Editing stops for the export: no sticker stays selected. */
    fun resetEditingState() {
        getStickerView().deselectAll()
    }

    /**
     * Returns this activity as a plain Context.
     */
    fun resultContext(): android.content.Context = this

    /** The picture slot a picked or cropped picture goes into (the selected sticker's picture). */
    fun other(): app.callbacks3.VideoImageSlots = app.callbacks3.VideoImageSlots(this)

    /** A text effect chosen for the selected text sticker (CURVE for a curved template text). */
    fun onTextEffectSelected(effect: String) {
        // Forwards to onFontChanged, which only retags the export button for non-premium users.
        onFontChanged(effect)
    }

    companion object {

        @JvmField
        val INITIAL_INDEX = 0

        // Scales a template image sticker from the template size to the canvas size and adds it.
        @JvmStatic
        fun addImageSticker(
            activity: VideoStoryActivity, item: ImageStickerItem, path: String?
        ) {

            // Calculate position and size based on original dimensions
            val scaledX: Float = item.x!! * 100.0f / activity.originalWidth * activity.canvasWidth / 100.0f
            // The position scale reduces to x × canvasWidth / originalWidth in Float: a 1080-wide
            // template, a 360-wide canvas and x 540 give 180. Sizes are scaled in Int after
            // truncating w: w 500.7 gives 360 × 500 / 1080 = 166.
            val scaledY: Float = item.y!! * 100.0f / activity.originalHeight * activity.canvasHeight / 100.0f
            val scaledW: Int = activity.canvasWidth * item.w!!.toInt() / activity.originalWidth
            val scaledH: Int = activity.canvasHeight * item.h!!.toInt() / activity.originalHeight

            // Log sticker properties
            Log.d(activity.screenName, "addSticker: $item")
            // A null path with a non-empty icon gives the string "null" followed by the icon,
            // since Kotlin string concatenation prints null.
            val iconPath = if (item.icon != "") path + item.icon else ""
            Log.d(
                activity.screenName,
                "addSticker: $iconPath ${activity.canvasWidth} ${activity.canvasHeight} ${activity.originalWidth} " +
                        "${activity.originalHeight} $scaledX $scaledY $scaledW $scaledH"
            )

            val stickerView = activity.getStickerView()
            var finalPath = ""
            if (item.icon != "") {
                finalPath = path + item.icon
            }
            // The position is moved up and left by half of dpToPx(22); if that returns 66, by 33.
            val x = scaledX - DimensionUtils.dpToPx(22.0f, activity) / 2
            val y = scaledY - DimensionUtils.dpToPx(22.0f, activity) / 2
            val shape = if (item.shape != null) {
                ShapeDetailModel(
                    item.shape!!.color,
                    item.shape!!.type,
                    item.shape!!.leftTop!!,
                    item.shape!!.leftBottom!!,
                    item.shape!!.rightTop!!,
                    item.shape!!.rightBottom!!,
                    item.shape!!.colors,
                    item.shape!!.angle
                )
            } else {
                null
            }
            // Porter shapes that are URLs are used as given; others are joined to
            // AppGlobals.lastTitle, the template folder set in setupViews or by the latest
            // addTextSticker.
            val porterShape = if (item.porterShapeIsUrl) item.porterShape
            else AppGlobals.lastTitle + "/" + item.porterShape

            // Add the image sticker to the sticker view; once it is laid out, ActionHandler kind 2
            // gives the sticker just added its template rotation.
            var added: StickerItemView? = null
            // added is assigned only after addImageSticker returns, so the callback's added!!
            // holds only if the view invokes the callback after that assignment; a call from
            // inside addImageSticker would throw.
            stickerView.addImageSticker(
                finalPath,
                scaledW,
                scaledH,
                x,
                y,
                item.editable,
                1,
                shape,
                item.porter,
                item.scaleType,
                porterShape,
                item.index,
                false,
                { ActionHandler(item, 2).invoke(added!!) }
            )
            // The child at the item's index is taken, or the last child when the index is null,
            // which assumes the index matches the child position.
            added = stickerView.getChildAt(item.index ?: (stickerView.childCount - 1)) as StickerItemView
        }

        // Scales a template text sticker from the template size to the canvas size and adds it.
        @JvmStatic
        fun addTextSticker(activity: VideoStoryActivity, item: TextStickerItem, path: String) {

            // Setting lastTitle here makes later image stickers resolve non-URL porter shapes
            // under this same path.
            AppGlobals.lastTitle = path

            // Calculate position and size
            val x: Float = item.x!! * 100.0f / activity.originalWidth * activity.canvasWidth / 100.0f
            val y: Float = item.y!! * 100.0f / activity.originalHeight * activity.canvasHeight / 100.0f
            val w: Int = activity.canvasWidth * item.w!!.toInt() / activity.originalWidth
            val h: Int = activity.canvasHeight * item.h!!.toInt() / activity.originalHeight

            Log.d(activity.screenName, "addTextSticker: " + File(path).name)
            Log.d(
                activity.screenName,
                "addTextSticker: ${activity.canvasWidth} ${activity.canvasHeight} ${activity.originalWidth} " +
                        "${activity.originalHeight} $x $y $w $h"
            )

            // Try to load custom font
            val fontDir = File(activity.cacheDir, "Story/" + File(path).name).path
            val fontFile = File(fontDir, item.fontName!!)
            var customFont: Typeface? = null
            try {
                if (fontFile.exists()) customFont = Typeface.createFromFile(fontFile)
            } catch (e: Exception) {
            }

            val stickerView = activity.getStickerView()
            // For a template that is not new, width and height grow by half of dpToPx(22);
            // currentItemModel must be set or the !! throws.
            val width = if (!activity.currentItemModel!!.isNew)
                (DimensionUtils.dpToPx(22.0f, activity) / 2 + w).toInt() else w
            val height = if (!activity.currentItemModel!!.isNew)
                (DimensionUtils.dpToPx(22.0f, activity) / 2 + h).toInt() else h
            val offsetX = x - DimensionUtils.dpToPx(22.0f, activity) / 2
            val offsetY = y - DimensionUtils.dpToPx(22.0f, activity) / 2
            val color = item.color
            // A null colour becomes black; a malformed colour string makes parseColor throw
            // IllegalArgumentException.
            val parseColor = Color.parseColor(color ?: "#000000")

            // Add styled text to sticker view
            var added: StickerItemView? = null
            stickerView.addStyledText(
                item.text,
                customFont,
                width,
                height,
                offsetX,
                offsetY,
                parseColor,
                fontFile.absolutePath,
                item.align,
                item.bold,
                item.italic,
                item.lineSpacing,
                item.laterSpacing,
                item.editable,
                item.effect,
                item.index,
                callback = { DispatchLambda(17, item, activity).invoke(added) }
            )
            // added is the view's mSticker after the call, taken as the sticker just added; the
            // callback passes whatever added holds when it runs, null if that is before this line.
            added = stickerView.mSticker
        }

        @JvmStatic
        fun setupLayoutListeners(activity: VideoStoryActivity) {

            // Ref.FloatRef holders let the posted runnable and the layout listener share mutable
            // floats; the ratio starts at 1.
            val lastCalledWidth = Ref.FloatRef()
            val lastCalledRatio = Ref.FloatRef()
            lastCalledRatio.element = 1.0f

            activity.resources.getDimension(
                DimenRes.square5
            )

            val originalRect = Ref.FloatRef()
            // The posted runnable and the layout listener get the same originalRect holder, so a
            // value stored by one is visible to the other.
            activity.getBinding().layoutContent.contentFrame
                .post(
                    app.callbacks3.VideoStoryRunnable2(
                        lastCalledWidth,
                        activity,
                        originalRect,
                        1
                    )
                )

            activity.getBinding().layoutContent.previewFrame
                .addOnLayoutChangeListener(
                    VideoLayoutChangeListener(
                        activity, originalRect, lastCalledRatio
                    )
                )
        }

        init {
            // The native library is loaded when the companion is initialised, before any static
            // call into native code.
            // As in NativeHelper and the application's loader, a device without the library
            // keeps the screen usable; the video engine itself is the Trinity editor's.
            try {
            // loadLibrary("native-lib") looks for libnative-lib.so in the app's native library
            // directory.
            System.loadLibrary("native-lib")
            } catch (e: UnsatisfiedLinkError) {
                Log.e("VideoStoryActivity", "native-lib not loaded: " + e.localizedMessage)
            }
        }
    }
}
