/*
 * Runs the story and poster editor: a StickerView canvas of text and image stickers over a
 * background picture or colour, a drag-sortable layer list and, on ARM devices only, a VideoEditor
 * that plays the background as a 5-second clip with stickers attached as timed JSON configs.
 * initFromIntent picks the mode: blank canvas, draft, or a template zip taken from the cache or
 * downloaded. Picker, store and crop results arrive in onActivityResult by request code. saveStory
 * writes still designs as PNG, JPG or PDF, and animated or GIF designs go through saveVideo.
 * orderedStickerMap, mStickerList and mTimeRange hold the timeline, and AppGlobals flags steer how
 * results are handled.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout
import com.trinity.editor.MediaClip
import com.trinity.editor.TimeRange
import com.trinity.editor.VideoEditor
import app.sizing.DispatchLambda
import app.base.BaseActivity
import app.binding.ActivityBindingHolder
import app.callbacks3.ActivityTaskRunnable
import app.callbacks3.AppGlobals
import app.callbacks3.LoadStoriesJob
import app.callbacks3.StickerExportCoroutine
import app.callbacks3.StoriesClickHandler
import app.callbacks3.StoriesClickListener
import callbacks.StoriesZoomGestureListener
import callbacks.StoriesZoomListener
import callbacks.SurfaceClickListener
import app.editor.callbacks.FunctionAdapter as FunctionObserver
import app.creation.StringConsumer
import app.data.BottomSheetBinding
import app.dialogs.DialogHost
import app.ui.editor.EditorBinding
import app.provider.ServiceFactory as AdapterCallback
import app.ui2.LayerAdapter
import listener.StoryStickerListener
import app.dispatch.DatabaseProvider
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.results.ResultListener
import app.scroll.MediaProcessor
import selection.LayerClickCallback
import sheet.BottomSheetStateCallback
import app.sticker2.AdActionHandler as StickerCallback
import app.sticker2.StickerEditorCallback
import androidx.recyclerview.widget.ItemTouchHelper as DragItemTouchHelper
import app.ui.NetworkStateLiveData
import app.ui.SwipeTouchCallback
import undo.UndoRedoCallback
import app.utils2.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import app.sticker2.StickerItemView
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.animation.AnimationUtils
import androidx.core.graphics.toColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.UndoRedoModel
import com.yalantis.ucrop.model.AspectRatio
import app.utils2.checkDefaultTag
import app.utils2.checkTag
import app.utils2.hideView
import app.utils2.showView
import app.utils2.dpToPx
import app.core.DispatchHolder
import app.functions.Callback2
import app.callbacks3.StoriesLayoutListener
import app.sticker2.DispatchRunnable
import app.sticker2.StickerItemView as Sticker
import app.sticker2.StickerMode
import app.utils2.logDebug
import app.utils2.logWithTag
import app.utils2.setViewEnabled
import android.graphics.Rect
import android.os.PowerManager
import android.util.TypedValue
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.findNavController
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.valrero.vision.stickerview.AutoResizingTextView
import org.apache.commons.io.FilenameUtils
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref
import android.widget.Toast
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel
import com.valrero.vision.stickerview.model.ShapeDetailModel
import app.callbacks3.StoriesImageTarget
import duplicates.DuplicateStickerCallback as StickerCallbackImpl2
import app.resources2.DrawableIds
import app.support.reflect.PointPair
import app.results.ResultUtils as TextBindingAdapters
import duplicates.DuplicateStickerCallback as StickerCallbackImpl
import java.util.HashSet
import androidx.navigation.Navigation
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import android.content.Context
import android.graphics.Color
import android.view.SurfaceView
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ScaleAnimationListener
import app.callbacks3.StoriesActivityTask
import app.callbacks3.StoriesDialogClickListener
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import android.os.AsyncTask as ExportHelper
import layouts.DownloadItemBinding
import app.measurement.StringHelper
import views.ViewFinder
import java.util.LinkedHashMap
import android.media.MediaCodecList
import android.media.MediaFormat
import app.callbacks3.ActionRunnable
import app.callbacks2.ListenerAdapter
import app.callbacks3.BottomSheetToggleCoroutine
import app.callbacks3.StoriesPermissionListener
import app.permissions.PermissionCallback
import app.coroutines.MultiAction
import app.dispatch4.EditorDataSource
import app.permissions.ActivityBinding
import app.utils2.disableView
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.karumi.dexter.Dexter
import kotlinx.coroutines.CoroutineScope
import app.editor.callbacks.ImageEditOptionLambda
import androidx.lifecycle.MutableLiveData
import com.valrero.vision.stickerview.model.StickerDataModel
import app.util2.CommonHelpers
import app.listeners.ImageLoadListener
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.callbacks3.StoriesStartCoroutine
import app.callbacks3.FileDownloadTask
import app.callbacks3.StoriesLayoutTask
import androidx.core.view.isVisible
import app.helpers.AdsHelper
import app.core.runCommand
import app.holders.FragmentHolder
import app.services.ConvertService
import java.io.IOException
import java.util.Formatter
import java.util.Locale
import android.os.Environment
import app.callbacks3.ImageSaveJob
import app.callbacks3.InsertImageToMediaStoreCoroutine
import app.callbacks3.SaveImageCoroutine2
import app.callbacks3.SaveImageCoroutine3
import app.callbacks3.SaveImageCoroutine4
import app.callbacks3.SaveImageToMediaStoreJob
import app.callbacks3.SaveStoryImage
import app.callbacks3.SaveToGalleryJob
import app.callbacks3.StoriesDelayedAction
import app.callbacks3.StoriesDelayedResult
import app.callbacks3.StoriesImageSaver
import app.callbacks3.StoriesViewNavigator
import app.callbacks3.StorySaveCoroutine
import app.callbacks3.ViewLaunchTask
import app.ads2.NativeAdManager
import app.pdf.PdfBitmapWriter
import com.valrero.vision.stickerview.OnStickerOperations
import app.utils.AppUtils
import kotlinx.coroutines.GlobalScope
import app.callbacks3.StoryImageTarget
import app.config.AppConfig
import app.utils2.transparentForFourSeconds
import helpers.processSelectedUri
import app.resources2.DimenRes
import androidx.fragment.app.commit
import com.google.gson.reflect.TypeToken
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.Listofdata
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity

/**
 * Besides its own screen logic, the activity is the callback target for the sticker editor, the
 * text-edit consumer, the result and dialog hosts, the sticker view's operations and the video
 * editor's render and operation listeners. Many overrides below are therefore entered from those
 * components, with the selected sticker as the implicit subject.
 */
class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer, ResultListener,
    OnStickerOperations, com.trinity.listener.OnRenderListener, com.trinity.listener.OnVideoOperationListener,
    DialogHost {

    /**
     * Built by hand in onCreate from looked-up views and assigned before setContentView. It is
     * lateinit, so any read before that throws, which is why setLocked checks isInitialized first.
     */
    lateinit var binding: ActivityBindingHolder

    /**
     * The private "data" preferences, assigned in setupListeners. sharedPreferences and
     * preferences return this same instance, so they throw if read before setupListeners has run.
     */
    lateinit var prefs: SharedPreferences

    /**
     * Created in setupViews from the bottom sheet view. Many handlers share one rule: while the
     * sheet is expanded, half-expanded or collapsed, the first action only hides it, and the real
     * step waits for the next call.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Adapter of the layer list, created in setupViews. updateLayerList feeds it the canvas
     * stickers, and updateSelection redraws it with one row marked.
     */
    lateinit var mDragDropAdapter: LayerAdapter

    /**
     * Attached to the layer recycler with a SwipeTouchCallback over the same adapter, so drags
     * reorder rows in mDragDropAdapter. touchHelper exposes it under another name.
     */
    lateinit var itemTouchHelper: DragItemTouchHelper

    /** Action run on a sticker touch; the text effect panel puts back the do-nothing default when it closes. */
    @JvmField
    var onStickerTouchAction: Function0<*> = AdapterCallback(27)

    /**
     * Wait dialog, created on demand by setupViews, startProcessing or showProgressDialog.
     * Whichever of these runs first fixes its look, and later calls reuse that instance.
     */
    var progressDialog: ProgressDialog? = null

    var exportHelper: MediaProcessor? = null

    /**
     * Maps a sticker config name to the id that VideoEditor.addSticker returned. A name that is
     * present means the sticker is already on the timeline, so it only gets updateStickerConfig.
     * The map is cleared whenever the timeline stickers are deleted (saveVideo,
     * replaceBackgroundClip, onDestroy), so the next animation adds every sticker afresh.
     */
    val orderedStickerMap: LinkedHashMap<Any?, Int> = LinkedHashMap<Any?, Int>()

    var isPreviewing: Boolean = false

    /**
     * Mirrors the sticker view's text-edit mode; onStickerEditing and updateEditState write it.
     * While it is set, addTextSticker treats a template font name as a full path rather than a
     * name inside the template folder.
     */
    var isEditing: Boolean = false

    /**
     * The view whose post image a pick replaces. onActivityResult compares its id with each post
     * image's imageId.
     */
    var rootView: View? = null

    /**
     * Read from the isFromLogo extra in setupListeners. When it is set, initEditor keeps only the
     * model and initLogo lays out the logo.
     */
    var isFromLogo: Boolean = false

    /**
     * setupListeners sets it from the extra's boolean value, and initFromIntent later from the
     * extra's mere presence. When it is set and the canvas is empty, back finishes the screen at
     * once.
     */
    var isBlank: Boolean = false

    /**
     * Absolute path of the background PNG last written for the video clip by saveVideo or
     * replaceBackgroundClip. It becomes an empty string when replaceBackgroundClip fails to write
     * the file.
     */
    var currentPath: String? = null

    /**
     * Both writers set it to the same path as currentPath; originalBackgroundPath exposes it.
     */
    var currentFilter: String? = null

    /**
     * Timeline slot whose clip replaceClip swaps for the new background picture; it is 0 unless a
     * caller changes it.
     */
    var clipIndex: Int = 0

    /**
     * True while the screen is in its save layout. Back and onStop both leave that layout by
     * restoring the guideline to 0.88, the icons and the sticker view, and then clear the flag.
     * onResume leaves the lock overlay alone while the flag is set.
     */
    var isSaving: Boolean = false

    var isModified = false

    /**
     * Motion type picked in onShapeChanged; 0 is a still design. saveStory takes the still-image
     * path only at 0. The alias properties animationType, mAnimType, animationIndex and
     * animPosition all read or write this same field.
     */
    var animationPosition: Int = 0

    /**
     * Size of the canvas card on screen, in pixels. Template coordinates are scaled from
     * baseWidth/baseHeight to these values, and a non-gradient background is drawn at this size
     * for the video clip.
     */
    var canvasWidth: Int = 0

    var canvasHeight: Int = 0

    /**
     * Export size set by setCanvasSize; 0 means unset. In that case saveStory draws the card at
     * its own size, and width/height fall back to the canvas size.
     */
    var canvasWidth2: Int = 0

    var canvasHeight2 = 0

    /**
     * setupListeners creates it only when the primary CPU ABI starts with "arm". Code that may run
     * without it checks isInitialized first, as onDestroy, onPause and showMotionOptions do.
     */
    lateinit var mVideoEditor: VideoEditor

    /**
     * Sticker configs sent to the video timeline. The animation methods set each config's anim and
     * serialize the whole config with Gson. Names should be unique, because they key both
     * orderedStickerMap and the timing maps.
     */
    lateinit var mStickerList: ArrayList<StickerConfigModel>

    /**
     * Created lazily with a single range from 0 to 5000 ms. The end of its first entry is the time
     * until which each newly added timeline sticker is shown. saveVideo and replaceBackgroundClip
     * append another range on every call.
     */
    lateinit var mTimeRange: ArrayList<TimeRange>

    var isDrawing = false

    /**
     * Decides what back means from the screen state, checking in this order: an unedited session,
     * a running autoplay or motion animation, the save layout, an open recent-pictures frame, and
     * finally the editor's navigation and sheet. Most branches return once they have acted.
     */
    override fun onBackPressed() {

        // A blank canvas with no stickers is finished at once; the checks below still run in the
        // same call.
        if(isBlank) {if( getStickerView().stickers.isEmpty())finish()}
        // An unedited session goes back through the default handler after TextBindingAdapters is
        // reset. lastStatus is cleared so that no later result is taken as a replacement.
        if(!isEdited){
            Log.d(screenName, "onBackPressed: ==========>>> 1")
            TextBindingAdapters.reset()
            super.onBackPressed()
            AppGlobals.lastStatus = ""
            return
        }
        Log.d(screenName, "onBackPressed: ==========>>> 1")
        ViewUtils.checkDefaultTag(
            "------1: ${!isLoading} ${isAutoPlay} | ${animationRunning} | " +
                    "${isSaving} | ${
                        supportFragmentManager.findFragmentById(
                            ResourceIds.mQrFrame
                        ) != null
                    }"
        )

        // Back presses are ignored while the preview plays (onRender clears isAutoPlay) or while a
        // motion animation starts (handleDelayedTask clears animationRunning).
        if (isAutoPlay) {

           return
        }
        if (animationRunning) {

            return
        }
        // In the save layout, back returns to editing. onShapeChanged(-1, false) restores the
        // sticker view and pauses the video, the guideline goes back to 0.88, the home icon and
        // frames return, the lock overlay is shown, and onHideOverlay walks the option panels back
        // toward the main screen.
        if (isSaving) {
            Log.d(screenName, "onBackPressed: ==========>>> 3")
            onShapeChanged(-1, false)

            (binding.content).guideline.setGuidelinePercent(0.88f)
            slideUp((binding.content).cardTwo)
            (binding.content).buttonThree.setImageDrawable(
                ContextCompat.getDrawable(this, DrawableIds.ic_back_home)
            )
            ViewUtils.hideView(
                (binding.content).labelText)

            isSaving = false
            ViewUtils.showView( (binding.content).frameOne)
            toggleAnimationOverlay(2, false)

            ViewUtils.showView( getStickerView())
            ViewUtils.checkTag("------1", "DEBUGTAGIIIII")
            setLocked(true)
            onHideOverlay()
            // If the animation panel is still current, a visible sheet is hidden first. Otherwise
            // the default back pops the panel, and arriving at the main options clears the
            // container tag and drops the selection and guide lines.
            if (Navigation.findNavController(
                    (binding.content).containerTwo
                ).currentBackStackEntry?.destination?.id == ResourceIds.animationFragment
            ) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {

                    super.onBackPressed()
                    AppGlobals.lastStatus = ""
                    if (Navigation.findNavController(
                            (binding.content).containerTwo
                        ).currentBackStackEntry?.destination?.id == ResourceIds.mainEditOptionFragment
                    ) {
                        ( binding.content).containerTwo.tag = ""
                        ViewUtils.checkTag("------2", "DEBUGTAGIIIII")
                        setLocked(true)
                        getStickerView().deselectAll()
                        getStickerView().showGuideX = false
                        getStickerView().showGuideY = false
                        getStickerView().invalidate()
                    }

                }
            }

            return
        }
        // An open recent-pictures fragment in the QR frame is removed and the stickers are
        // unlocked again; this press does nothing else.
        if(supportFragmentManager.findFragmentById(
                ResourceIds.mQrFrame
            ) != null) { val qrFragment= supportFragmentManager.findFragmentById(
            ResourceIds.mQrFrame
        )

            if(qrFragment!=null){val fragmentManager = supportFragmentManager

                fragmentManager.beginTransaction().remove(qrFragment).commit()
                try {

                    setAllStickersLocked(false)


                    ViewUtils.hideView(
                        binding.content
                            .frameTwo )
                    (binding.content).cardFive.visibility = View.GONE
                    return
                }catch (e:Exception){}
            }

        }
        // isLoading stops a second discard prompt within one visit. It is set below before the
        // prompt and cleared in onResume.
        if (!isLoading) {
            Log.d(screenName, "onBackPressed: ==========>>> 4")

            Log.d(screenName, "onBackPressed: ")
            // At the root of the editor's navigation (no entry yet, or the main options), back
            // concerns the whole design rather than one panel.
            if (Navigation.findNavController(
                    (binding.content).containerTwo
                ).currentBackStackEntry == null || Navigation.findNavController(
                    (binding.content).containerTwo
                ).currentBackStackEntry?.destination?.id == ResourceIds.mainEditOptionFragment
            ) {

                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    ViewUtils.checkTag("Here---- 1", "DEBUGTAGIIIII")
                } else {
                    // An open layer panel (menuLayout tagged "open") is closed instead of leaving
                    // the screen.
                    if((binding.content).menuLayout.tag == "open"){

                        startProcessing2()
                        return
                    }
                    // Counts image stickers whose loaded path contains ".gif". Any such sticker
                    // makes the design animated, which changes the dialog's positive button.
                    var i = 0
                    for (view in getStickerView().stickers) {
                        if (view is StickerItemView) {
                            val sticker = view as StickerItemView
                            if (sticker.hasBaseImageSticker()) {
                                val imageStickerView =
                                    sticker.getMBaseImageSticker()
                                if(imageStickerView!=null){
                                    Log.d(
                                        screenName,
                                        "bindCallbacks: ${imageStickerView.loadedPath}"
                                    )
                                    if (imageStickerView.loadedPath.contains(".gif")) {
                                        i++
                                    }}
                            }
                        }


                    }
                    ViewUtils.checkTag("Here---- 23", "DEBUGTAGIIIII")

                    hasGif = i != 0


                    // While a save has blocked discarding, back does nothing here.
                    if (isDiscardBlocked) {
                        return
                    }

                    // With a GIF sticker the positive button reads "continue", otherwise "draft".
                    // The PointPair listener is handed the same text.
                    val buttonText = if (hasGif) {getString(StringIds.continue_name)} else  getString(StringIds.draft)

                    val dialogMessage =
                        "${getString(StringIds.are_you_sure_you_want_to_discard_without_saving_the_changes)}"

                    val dialog = CustomDialog(
                        title=getString(StringIds.discard_template),
                        message = dialogMessage,
                        positive = buttonText,
                        negative = getString(StringIds.discard),
                        image = DrawableIds.ic_draft_dialog,
                        listener = PointPair(
                            4,
                            this@StoriesActivity,
                            buttonText
                        )
                    )
                    // Not cancelable, so the prompt closes only through one of its buttons.
                    dialog.setCancelable(false)

                    isLoading = true

                    // A design that is neither a loaded template nor a reopened draft is left
                    // without asking. With a GIF sticker it is simply finished; otherwise
                    // saveDraft runs first. In every other case the dialog is shown, unless the
                    // screen is already finishing.
                    if (!isLoaded && !isDraft) {
                        Log.d("Dialog", "onPositive: click")
                        val currentFilename = AppGlobals.lastTitle

                        // Handle GIF scenario
                        if (hasGif) {

                            finish()
                        } else {
                            // GlobalScope keeps the draft write going after finish() destroys the
                            // activity; saveDraft switches to Main by itself to draw the card.
                            GlobalScope.launch(Dispatchers.IO) {
                                saveDraft()
                            }
                            hasChanges = true
                            finish()

                        }
                    }
                    else {
                        if (!isFinishing)
                        {

                            dialog.show(supportFragmentManager, "discard_dialog")
                        }
                    }
                }
            } else {

                // Inside a sub-panel, a visible sheet is hidden first. Otherwise the default back
                // pops one destination, and reaching the main options resets the container tag,
                // relocks the canvas and clears the selection and guide lines.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    super.onBackPressed()
                    AppGlobals.lastStatus = ""
                    if (Navigation.findNavController(
                            (binding.content).containerTwo
                        ).currentBackStackEntry?.destination?.id == ResourceIds.mainEditOptionFragment
                    ) {
                        ( binding.content).containerTwo.tag =
                            ""
                        setLocked(true)
                        ViewUtils.checkTag("Here---- 2", "DEBUGTAGIIIII")
                        getStickerView().deselectAll()
                        getStickerView().showGuideX = false
                        getStickerView().showGuideY = false
                        getStickerView().invalidate()
                    }
                }
            }
        }
    }

    /**
     * Duplicates the top-most image sticker's picture as a new sticker once write access is
     * granted. Its drawable is drawn at its intrinsic size, stretched to 1000 by 1000 (a 500 by
     * 250 picture is scaled 2 by 4), written to the cache and added through Glide. Without access,
     * the rationale dialog or the registerItem request is used instead.
     */
    fun requestStoragePermission(path: String, isOnlyOneTime: Boolean = false, isNew: Boolean = false) {

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // You can use the API that requires the permission.
            getLastSticker()?.getDrawable()?.let {
                // saveBitmapToCache recycles the scaled bitmap after writing it, so only the
                // returned path is used afterwards.
                scaleBitmap(drawableToBitmap(it), 1000, 1000)?.let { scaled ->
                    addImageSticker(0, saveBitmapToCache(scaled), "", true)
                }
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            showPermissionRationale(this@StoriesActivity)
        } else {
            // You can directly ask for the permission.
            // The registered ActivityResultCallback gets the result of this request.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // You can use the API that requires the permission.
                if (getLastSticker() != null)
                    getLastSticker()!!.getDrawable()?.let {
                        scaleBitmap(drawableToBitmap(it), 1000, 1000)?.let {
                            val path = saveBitmapToCache(it)
                            addImageSticker(0, path, "", true)
                        }
                    }
            } else {
                // The answer comes back to registerItem, which runs the same copy on a grant and
                // does nothing on a refusal.
                registerItem.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Draws the sticker view into the given bitmap through viewToBitmapTemplate, then draws that
     * result onto itself again at x 100 and at a y of 100 pixels less than the canvas's longer
     * side; a 1080 by 1920 canvas gives y 1820. Any exception yields null.
     */
    fun getTimelineBitmap(screenSaveBitmap: Bitmap): Bitmap? {
        try {
            val maxSize = if (canvasWidth <= canvasHeight) {
                canvasHeight
            } else {
                canvasWidth
            }
            var resizedBitmap = screenSaveBitmap
            var bookmark =
                getStickerView().viewToBitmapTemplate(getStickerView(), resizedBitmap, "gfx.png")
            if (bookmark != null) {
                val canvas = Canvas(bookmark!!)
                val left = 100
                val top: Int = maxSize - 100
                canvas.drawBitmap(bookmark!!, left.toFloat(), top.toFloat(), null)
            }

            return bookmark
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Prepares the animated export: the background is flattened to a PNG and set as the single
     * video clip, the timeline stickers are removed, and StickerExportCoroutine takes over on IO.
     * Called while the sheet is visible, it only hides the sheet and returns, so the export then
     * needs a second call.
     */
    fun saveVideo() {

        ViewUtils.hideView(binding.content.iconTwo)
        ViewUtils.checkTag("Save Video Here", "STORYSAVETAG")
        if (!isFinishing && !isDestroyed) {
            // buttonOne is disabled only while the screen is alive; imageTwo is disabled in every
            // case.
            ViewUtils.disableView(binding.content.buttonOne)
        }

        ViewUtils.disableView(binding.content.imageTwo)
        val state = bottomSheetBehavior.state
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            // Go back until the main edit options screen is shown
            while (true) {
                val destination =
                    Navigation.findNavController(binding.content.navHost).currentDestination
                if (destination != null && destination.id == ResourceIds.mainEditOptionFragment) {
                    break
                }
                onBackPressed()
            }
            try {
                var bitmap: Bitmap
                // A gradient (solid colour) background is drawn at the container's size, and any
                // other drawable at the canvas card size.
                if (binding.content.backgroundImage.drawable is GradientDrawable) {
                    val drawable = binding.content.backgroundImage.drawable
                    bitmap = drawableToBitmap(
                        drawable,
                        binding.content.canvasContainer.width,
                        binding.content.canvasContainer.height
                    )
                } else if (binding.content.backgroundImage.drawable != null) {
                    val drawable = binding.content.backgroundImage.drawable
                    bitmap = drawableToBitmap(drawable, canvasWidth, canvasHeight)
                } else {
                    val drawable = binding.content.backgroundImage.drawable
                    bitmap = (drawable as BitmapDrawable).bitmap
                }
                ViewUtils.checkTag("Bitmap: " + bitmap.width, "LLL")
                // A bitmap exactly 1000 pixels wide is stretched to the canvas size; other widths
                // are kept as they are.
                if (bitmap.width == 1000) {
                    bitmap = getResizedBitmap(bitmap, canvasWidth, canvasHeight)
                    ViewUtils.checkTag(
                        "After Bitmap: " + bitmap.width + " Bitmap Height: " + bitmap.height,
                        "LLL"
                    )
                }
                // The picture goes to <project folder>/color/temp.png. An older temp.png is
                // deleted first, so each export writes a fresh file.
                val file = File(AppGlobals.lastTitle + "/color")
                file.mkdirs()
                val file1 = File(file, "temp.png")
                if (file1.exists()) {
                    file1.delete()
                }
                ViewUtils.checkTag("SAveVideo = else ++ " + AppGlobals.lastTitle + " ++" + file, "LOGOACTIVITYTAG")
                val stream = FileOutputStream(file1)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
                stream.close()
                val absolutePath = file1.absolutePath
                // Only the bitmap drawn from a GradientDrawable is recycled, because it was
                // created here and nothing else holds it.
                if (binding.content.backgroundImage.drawable is GradientDrawable) {
                    bitmap.recycle()
                }
                currentPath = absolutePath
                currentFilter = absolutePath
                ViewUtils.checkTag(
                    "path ==> " + absolutePath + "  is exist ;" + File(currentPath).exists() + " ",
                    "LOGOACTIVITYTAG"
                )
                if (!::mTimeRange.isInitialized) {
                    mTimeRange = ArrayList()
                }
                val clipPath = currentPath
                // The clip spans 0 to 5000 ms, the same span the animation methods show stickers
                // for. A new range is appended to mTimeRange on every call.
                val range = TimeRange(0L, 5000L)
                mTimeRange.add(range)
                val clip = MediaClip(clipPath, range)
                mVideoEditor.replaceClip(clipIndex, clip)
            } catch (e: Exception) {
                e.printStackTrace()
                ViewUtils.checkTag("saveVideo===>?> $e", "STORYERRORTAG")
            }
            // Every timeline sticker is removed, and orderedStickerMap and mStickerList are
            // emptied, so the export coroutine starts from an empty timeline.
            for (stickerId in orderedStickerMap.values) {
                mVideoEditor.deleteSticker(stickerId.toInt())
            }
            orderedStickerMap.clear()
            mStickerList.clear()
            Log.d(TAG, "saveVideo: RemoveSticker Sticker $currentFilter")
            getStickerView().deselectAll()
            val db: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
            // lifecycleScope cancels the export if the activity is destroyed before it ends.
            this@StoriesActivity.lifecycleScope.launch(
                Dispatchers.IO,
                block = StickerExportCoroutine(this@StoriesActivity, db)
            )
        }
    }

    /**
     * Builds the views that do not depend on intent data: the wait dialog, the locked legacy
     * sticker view, the bottom sheet, the layer list and the zoom tap listener. Blank and draft
     * intents continue into loadBlankOrDraft; other intents return early and are set up by
     * initEditor from setupListeners.
     */
    override fun setupViews() {
        if (progressDialog == null) {
            val dialog = ProgressDialog(getHostContext())
            progressDialog = dialog
            dialog.setMessage(getString(StringIds.please_wait))
            progressDialog?.setCancelable(false)
        }
        val flyingStickerView = binding.content.flyingStickerView
        flyingStickerView.setLocked(true)
        flyingStickerView.postInvalidate()
        binding.content.surfaceView.setOnClickListener(SurfaceClickListener(0))
        // Redo, undo and the two image buttons start disabled; other handlers enable them again
        // later.
        ViewUtils.disableView(binding.content.buttonTwo)
        ViewUtils.disableView(binding.content.buttonThree)
        ViewUtils.disableView(binding.content.imageOne)
        ViewUtils.disableView(binding.content.imageTwo)
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.bottomSheet as ConstraintLayout)
        // Half-expanded shows 30 percent of the sheet, and the peek height is 30 percent of the
        // display height, for example 720 px on a 2400 px screen.
        bottomSheetBehavior.halfExpandedRatio = 0.3f
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val heightPixels = metrics.heightPixels
        bottomSheetBehavior.peekHeight = (heightPixels * 0.3f).toInt()
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 1))
        // Task kind 8 runs after the layer panel's first layout, when its size is known.
        binding.content.layerPanel.post(ActivityTaskRunnable(this, 8))
        val layers = ArrayList<Any>()
        mDragDropAdapter = LayerAdapter(
            this,
            layers,
            LayerClickCallback(this, 6),
            StickerCallback(this, 2),
            AdapterCallback(26),
            StoriesClickHandler(this, 5)
        )
        val touchCallback = SwipeTouchCallback(mDragDropAdapter)
        itemTouchHelper = DragItemTouchHelper(touchCallback)
        itemTouchHelper.attachToRecyclerView(binding.content.layerRecycler)
        binding.content.layerRecycler.layoutManager = LinearLayoutManager(this)
        binding.content.layerRecycler.adapter = mDragDropAdapter
        val layout: ZoomLayout = binding.content.zoomLayout
        val gestureListener = StoriesZoomGestureListener(this)
        // ZoomLayout keeps its listeners in nullable lists, so the list is created here on first
        // use.
        if (layout.tapListeners == null) {
            layout.tapListeners = ArrayList()
        }
        layout.tapListeners!!.add(gestureListener)
        // The layer list starts in step with whatever stickers the view already holds.
        updateLayerList()
        // A missing isDraft extra together with isBlank false ends the method here.
        // intent.extras!! throws if the intent carries no extras at all.
        if (!intent.hasExtra("isDraft")) {
            val extras = intent.extras!!
            if (!extras.getBoolean("isBlank", false)) {
                return
            }
        }
        loadBlankOrDraft()
    }

    /**
     * Creates the video editor on ARM devices, reads the intent's mode flags, starts the template
     * load and wires every editor button and listener. Both branches run initEditor; the logo flow
     * also runs initLogo, and designs that are not blank start LoadStoriesJob.
     */
    override fun setupListeners() {
        // Build.CPU_ABI is the primary ABI. Devices whose ABI does not start with "arm" get no
        // VideoEditor, so showMotionOptions reports false and onShapeChanged returns early there.
        val abi = Build.CPU_ABI
        if (abi.startsWith("arm", false)) {
            val context = getHostContext()
            mVideoEditor = VideoEditor(context)
            mVideoEditor.setSurfaceView(binding.content.surfaceView)
            mVideoEditor.setOnRenderListener(this)
            mVideoEditor.setVideoOperationListener(this)
        }
        binding.content.imageTwo.isEnabled = false
        prefs = getSharedPreferences("data", Context.MODE_PRIVATE)
        FirebaseAnalytics.getInstance(getHostContext())
        // Connectivity changes reach StoriesClickHandler kind 3 through the observer while the
        // activity is at least started.
        NetworkStateLiveData(getHostContext()).observe(this, FunctionObserver(StoriesClickHandler(this, 3), 13))
        // Task kind 9 runs on the main thread 2 s after set-up.
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(this, 9), 2000L)
        binding.content.undoRedoView.setOnUndoRedo(UndoRedoCallback(this, 28))
        // extras!! throws when the screen is opened without extras.
        isFromLogo = intent.extras!!.getBoolean("isFromLogo", false)
        isBlank = intent.extras!!.getBoolean("isBlank", false)
        ViewUtils.logDebug("is Blank: $isBlank", "AAA")
        if (isFromLogo) {
            ViewUtils.checkTag("is From Logo", "STORYSAVETAG")
            initEditor()
            initLogo()
        } else {
            ViewUtils.checkTag("is Not From Logo", "STORYSAVETAG")
            initEditor()
        }
        updateLayerList()
        AppGlobals.itemList = ArrayList<Any?>()
        if (!isBlank) {
            // Template stickers load in lifecycleScope, so the job stops if the screen is
            // destroyed first.
            lifecycleScope.launch { LoadStoriesJob(this@StoriesActivity).run() }
        }
        val maxSide =
            if (binding.content.canvasContainer.width > binding.content.canvasContainer.height) {
                binding.content.canvasContainer.width
            } else {
                binding.content.canvasContainer.height
            }
        // Each handler's kind number selects which action the shared StoriesClickHandler or
        // StoriesClickListener class runs for that view.
        ViewUtils.onClick(binding.content.buttonFour, StoriesClickHandler(this, 6))
        ViewUtils.onClick(binding.content.buttonOne, StoriesClickHandler(this, 7))
        // The binding takes ib_redo as buttonTwo and ib_undo as buttonThree; each handler disables the
        // tapped button and passes the same one (ibRedo / ibUndo) to the sticker view to re-enable.
        ViewUtils.onClick(binding.content.buttonTwo, StoriesClickHandler(this, 11))
        ViewUtils.onClick(binding.content.buttonThree, StoriesClickHandler(this, 9))
        val content = binding.content
        content.flyingStickerView.setOnStickerOperationListener(StoryStickerListener(this))
        content.imageOne.setOnClickListener(StoriesClickListener(this, 1))
        binding.content.imageThree.setOnClickListener(StoriesClickListener(this, 0))
        ViewUtils.onClick(binding.content.imageTwo, StoriesClickHandler(this, 0))
        ViewUtils.onClick(binding.content.imageFour, StoriesClickHandler(this, 1))
        val layout: ZoomLayout = binding.content.zoomLayout
        val zoomListener = StoriesZoomListener(this)
        if (layout.zoomListeners == null) {
            layout.zoomListeners = ArrayList()
        }
        layout.zoomListeners!!.add(zoomListener)
    }

    /**
     * Opens the system page of this app, where the user can grant permissions that were refused
     * for good. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that page out of the back stack and out
     * of recents.
     */
    fun openAppSettings(activity: Activity?) {
        if (activity == null) return

        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + activity.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivity(intent)
    }

    /**
     * The shape editor answers under request code 5001, the same code the store uses, so its
     * picked path is handled by the same branch of onActivityResult.
     */
    fun openShapeActivity(imgUrl: String?, des: String, name: String) {
        val intent = Intent(getHostContext(), ShapeActivity::class.java)
        intent.putExtra("imgUrl", imgUrl)
        intent.putExtra("desPath", des)
        intent.putExtra("desName", name)
        intent.putExtra("isFromLogo", isFromLogo)
        startActivityForResult(intent, 5001)
    }

    var selectedIndex: Int = 0

    /**
     * Set from onShapeChanged(-1, shown): whether motion mode with its preview overlay is switched
     * on.
     */
    var animationVisible = false

    /**
     * True from a crop or resize request until onActivityResult clears it; while it is set,
     * onPause keeps text stickers selected.
     */
    var isCropping: Boolean = false

    /**
     * Pending-change flag. While it is set, onStickerAttached gives the attached sticker one tap
     * and then clears the flag; picks and edits set it again.
     */
    public var hasChanges: Boolean = false

    /**
     * The background an undo step falls back to when none has been recorded yet; applyBackground
     * does nothing while it is null. A blank canvas starts it at -1, which is opaque white as a
     * colour int.
     */
    var defaultBackground: Any? = null

    /**
     * The background last applied, either a picture path string or a colour int; serializeDraft
     * stores it.
     */
    var currentBackground: Any? = null

    var layerFragment: StickerLayerFragment? = null

    /**
     * Design size of the template that sticker coordinates are given in. addTextSticker divides by
     * these values to map coordinates onto the canvas.
     */
    var baseWidth = 0

    var baseHeight: Int = 0

    /**
     * Template layout being edited. addTextSticker reads its isNew flag, and that read throws (the
     * exception is caught) while the field is null.
     */
    var currentItem: ItemModel? = null

    /**
     * Set once a design has been opened for editing. While it is unset, back leaves without the
     * discard prompt; while it is set, onStart hides the content root so that onPause does not
     * finish the screen.
     */
    var isEdited: Boolean = false

    /**
     * Set after a text sticker has been duplicated.
     */
    var isEditing2: Boolean = false

    /** The animated preview is playing (back waits for it); set when play starts, cleared by onRender. */
    var isAutoPlay = false

    /**
     * Guards applyBackground's Glide target, so only the first ready resource of a load replaces
     * the background. The post-image loads in onActivityResult reset it as well.
     */
    var imageLoading = false

    var canUndo = false

    /** Told when a save starts (true) and ends (false); nullable as two of the pieces declared it: nothing in the tree sets it. */
    var adManager: ((Boolean) -> Unit)? = null

    val usedKeys = HashSet<String>()

    /**
     * With show the overlay fades in here, without it the overlay is hidden. It is hidden again
     * when a background image finishes loading in applyBackground.
     */
    fun toggleAnimationOverlay(index: Int, show: Boolean) {
        // index only appears in the log; callers pass different numbers to tell their calls apart.
        Log.d(screenName, "onAnimationSelect: toggle $show $index")
        if (!show) {
            binding.content.overlayView.visibility = View.GONE
            return
        }
        binding.content.overlayView.visibility = View.VISIBLE
        // The fade runs every time the overlay is shown, even when it was already visible.
        val anim = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        binding.content.overlayView.startAnimation(anim)

    }

    /**
     * Gives the stickers consecutive, equal slices of 2000 ms in stepNo order and pushes them to
     * the timeline. With 4 stickers each slice is 500 ms, so the third sticker gets delay 1000 and
     * duration 1500, the duration being its end time. It then plays the preview and sets
     * isAutoPlay, which makes back wait until onRender.
     */
    fun rebuildStickerTimeline() {
        getStickerView().width
        getStickerView().height
        val duration = 2000F
        // With an empty list this divides to Infinity, but no slice is then assigned.
        val perSticker = duration / mStickerList.size

        val stickerMap = HashMap<String?, Anim?>()

        var startTime = 0f
        mStickerList.sortedBy { it.stepNo }.forEach { item ->
            item.anim?.delay = startTime
            item.anim?.duration = startTime + perSticker
            // Every sticker must carry an anim or this throws. The map is keyed by the unique
            // sticker name, so each sticker keeps its own slice.
            stickerMap[item.name] = item.anim!!
            startTime += perSticker
        }

        // A missing time range defaults to one span from 0 to 5000 ms, the clip length saveVideo
        // writes.
        if (!::mTimeRange.isInitialized) {
            mTimeRange = arrayOf(TimeRange(0, 5000)).toCollection(ArrayList())
        }

        // Configs are sent in list order. Each slice is looked up by name, so the list order does
        // not change the timing.
        mStickerList.forEachIndexed { index, config ->
            config.anim = stickerMap[config.name]
            val json = Gson().toJson(config)
            // A new name is added and shown from 0 to the end of the first time range. A known
            // name only has its config replaced and keeps its id.
            if (orderedStickerMap[config.name] == null) {
                val stickerIndex = mVideoEditor.addSticker(json)
                orderedStickerMap[config.name] = stickerIndex
                mVideoEditor.updateSticker(0, mTimeRange[0].end.toInt(), stickerIndex)
            } else {
                mVideoEditor.updateStickerConfig(json, orderedStickerMap[config.name] ?:-1)
            }

        }
        mVideoEditor.play(false)
        isAutoPlay = true
    }

    /**
     * Replaces the canvas background with a picture path or a colour int and records an undo step
     * from the previous background to the new one. The previous value comes from the last undo
     * model, else from defaultBackground. Strings load through Glide; any other value must be an
     * Int colour, or the cast throws. The sheet is hidden at the end.
     */
    fun applyBackground(backgroundValue: Any?) {
        val lastStep = getStickerView().getLastModel()
        val fallbackBackground = defaultBackground ?: return
        val previousBackground = lastStep?.background ?: fallbackBackground

        // The undo pair uses throwaway StickerItemViews with zeroed geometry; only the background
        // field carries data.
        getStickerView().addUndoModel(
            UndoRedoModel(StickerItemView(getHostContext()),0f, 0f, 0f, 0f, 0f, 0,0,null,false,false, previousBackground),
            UndoRedoModel(StickerItemView(getHostContext()), 0f, 0f, 0f, 0f, 0f, 0,0,null,false,false, backgroundValue)
        )
        currentBackground = backgroundValue
        when (backgroundValue) {
            is String -> {
                "MMYYY Width: $canvasWidth | Height$canvasHeight | Path: $backgroundValue".checkDefaultTag()
                // Reset before each load, so the first ready drawable of this request is applied.
                imageLoading = false
                binding.content.backgroundProgress.showView()
                Glide.with(getHostContext()).load(backgroundValue)
                    .into(object : CustomTarget<Drawable>() {
                        @SuppressLint("SetTextI18n")
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                if (!imageLoading) {
                                    imageLoading = true
                                    binding.content.backgroundImage.setImageDrawable(resource)
                                    binding.content.overlayView.visibility = View.GONE
                                }

                            // After the background changes, the sticker canvas repositions and the
                            // selected sticker is brought back in front.
                            if (getStickerView().getMSticker() != null) {
                                binding.content.stickerCanvas.updateLayoutPosition()
                                (getStickerView().getMSticker() as StickerItemView?)?.bringToFront()
                            }
                        }

                        @SuppressLint("SetTextI18n")
                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                            // The placeholder shows in the overlay view while the picture loads.
                            binding.content.overlayView.setImageDrawable(placeholder)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
            else -> {
                // A colour becomes a solid GradientDrawable. saveVideo and replaceBackgroundClip
                // check for GradientDrawable to draw it at the container's size.
                val drawable = GradientDrawable().apply {
                    setColor(backgroundValue as Int)
                }
                binding.content.backgroundImage.setImageDrawable(drawable)
            }
        }

        when(bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * Adds or replaces a picture sticker. With loadAgain false, the path goes straight to the
     * sticker view as a filter sticker. With loadAgain true it loads through Glide: a path ending
     * in .gif becomes an animated sticker (type 0). Any other picture is center-cropped to 800 by
     * 800, then added as a new sticker for swipeId 0 (type 2) or put into the selected sticker for
     * any other id.
     */
    fun addImageSticker(swipeId:Int, path: String, exFileName: String, loadAgain: Boolean) {
        if (!loadAgain) {
            Log.d("FATZ", "PATH: $path | addImageSticker: if f $exFileName")
            getStickerView().addFilterSticker(path, exFileName)
        } else {
            Log.d(screenName, "addImageSticker: else f ${getCurrentSticker()}")
            Log.d(screenName, "onResourceReady: ${getStickerView().getMSticker()}")
            Log.d(screenName, "onResourceReady: $swipeId")
            if (path.endsWith(".gif")) { // Load resource as GIF
                Glide.with(getHostContext())
                    .asGif()
                    .load(path)
                    .into(object : com.bumptech.glide.request.target.CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                        override fun onResourceReady(resource: com.bumptech.glide.load.resource.gif.GifDrawable, transition: com.bumptech.glide.request.transition.Transition<in com.bumptech.glide.load.resource.gif.GifDrawable?>?) {
                            Log.d("FATZ", "PATH: $path | addImageSticker: if2 $exFileName")
                            addDrawableSticker(resource, exFileName, path, 0)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
            } else { // Load resource scaled down to 800x800
                Glide.with(getHostContext())
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .override(800, 800).into(
                        object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                                Log.d("FATZ", "PATH: $path | addImageSticker: if3 $exFileName $resource")
                                if (swipeId == 0)
                                    addDrawableSticker(resource, exFileName, path, 2)
                                else
                                    replaceStickerDrawable(resource, exFileName, path)

                            }
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
            }

        }

        // The sheet is hidden at once, before the Glide load finishes.
        when(bottomSheetBehavior.state) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * Used when motion mode is switched on. Writes the background as the video clip with the same
     * PNG rules as saveVideo, clears the timeline and the cached sticker bitmaps, then collects
     * the canvas stickers again through saveTemplate on IO.
     */
    fun replaceBackgroundClip(swipeId: Int) {
        try {
            val outBitmap: Bitmap?
            if (binding.content.backgroundImage.drawable is GradientDrawable) {
                outBitmap = drawableToBitmap(binding.content.backgroundImage.drawable, binding.content.canvasContainer.width, binding.content.canvasContainer.height)
            } else if (binding.content.backgroundImage.drawable != null) {
                outBitmap = drawableToBitmap(binding.content.backgroundImage.drawable, canvasWidth, canvasHeight)
            } else {
                outBitmap = (binding.content.backgroundImage.drawable as BitmapDrawable).bitmap
            }
            if (outBitmap != null) {
                val outputDir = File("${AppGlobals.lastTitle}/color")
                outputDir.mkdirs()

                val outputImage = File(outputDir, "temp.png")
                if (outputImage.exists()) {
                    outputImage.delete()
                }
                var newPath: String
                try {
                    val out = FileOutputStream(outputImage)
                    outBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                    out.close()

                    newPath = outputImage.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failed write leaves an empty path, and that empty path is still set as the
                    // clip.
                    newPath = ""
                }
                if (binding.content.backgroundImage.drawable is GradientDrawable) {
                    outBitmap.recycle()
                }

                currentPath = newPath
                currentFilter = newPath
                if (!::mTimeRange.isInitialized) {
                    mTimeRange = ArrayList()
                }
                val listTimeLine = TimeRange(0, 5000)
                mTimeRange.add(listTimeLine)


                val imageClip = MediaClip(currentPath, listTimeLine)
                mVideoEditor.replaceClip(clipIndex, imageClip)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!::mStickerList.isInitialized) {
            mStickerList = ArrayList()
        }
        binding.content.stickerCanvas.deselectAll()
        // Sticker bitmaps written by saveBitmapToCache live in cache/sticker; the folder is wiped
        // before the stickers are collected again.
        deleteRecursively(File("${cacheDir?.absolutePath}/sticker"))
        mStickerList.clear()

        orderedStickerMap.values.forEach {
            mVideoEditor.deleteSticker(it)
        }
        mVideoEditor.releaseSticker()
        orderedStickerMap.clear()

        var savedCount = 0
        val database: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
        // saveTemplate rebuilds mStickerList from the canvas on IO, within lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            savedCount = saveTemplate(database, swipeId)
        }
    }

    /**
     * Places one template text at canvas scale. Position and size map from baseWidth/baseHeight to
     * the canvas: with base 1080 and canvas 540, x 200 becomes 100 and w 300 becomes 150 (sizes
     * use integer division). Every text is shifted 11 dp left and up, and a stored template's box
     * (currentItem.isNew false) is also enlarged by 11 dp. Failures are caught and logged.
     */
    fun addTextSticker(item: TextStickerItem, s1: String) {
        try {


            val x: Float = (item.x!!.toFloat() * 100f / baseWidth) * canvasWidth / 100
            val y: Float = (item.y!!.toFloat() * 100f / baseHeight) * canvasHeight / 100
            val w: Int = (item.w!!.toInt() * canvasWidth / baseWidth)
            val h: Int = (item.h!!.toInt() * canvasHeight / baseHeight)
            Log.d(
                "FATZ",
                "From Logo: $isEditing |File Exist: ${File(item.fontName!!).exists()} | addTextSticker: $canvasWidth $canvasHeight $baseWidth $baseHeight " +
                        "$x $y $w $h" +
                        " | FontName: ${item.fontName}"
            )
            // While editing, fontName is already a full path; otherwise it is relative to the
            // template folder s1.
            val file =
                if (isEditing) File(item.fontName!!) else File(s1,item.fontName!!)
            "My Main File Exist: ${file.exists()}".checkDefaultTag()
            // The font file is used when it exists and is not empty. Otherwise, or when loading it
            // fails, Times New Roman from the assets is used, and Typeface.DEFAULT if that asset
            // is missing too.
            val typeface = if (file.exists()) {
                val selectedFile = if (isEditing) File(item.fontName!!) else file
                try {
                    Typeface.createFromAsset(assets, "OfflineFonts/times_new_roman.ttf")
                } catch (e: Throwable) {
                    Typeface.DEFAULT
                }.let { fallback ->
                    try {
                        if (selectedFile.exists() && selectedFile.length() > 0) Typeface.createFromFile(
                            selectedFile
                        ) else fallback
                    } catch (e: Throwable) {
                        Log.e(
                            screenName,
                            "Failed to load typeface from file: ${selectedFile.absolutePath}",
                            e
                        )
                        fallback
                    }
                }
            } else {
                try {
                    Typeface.createFromAsset(assets, "OfflineFonts/times_new_roman.ttf")
                } catch (e: Throwable) {
                    Typeface.DEFAULT
                }
            }
            Log.d(screenName, "addTextSticker:rotate ${item.rotate}")

            // The callback captures the variable added. It is assigned after addStyledText
            // returns, so the set-up sees the new sticker if it runs after that point.
            var added: StickerItemView? = null
            StickerView.addStyledText(
                getStickerView(),
                item.text,
                typeface,
                    if (!currentItem!!.isNew)
                        (22f.dpToPx(this) / 2 + w).toInt()
                    else
                        w,
                if (!currentItem!!.isNew)
                    (22f.dpToPx(this) / 2 + h).toInt()
                    else
                    h,
                x - 22f.dpToPx(this) / 2,
                y - 22f.dpToPx(this) / 2,
                item.color!!.toColorInt(),
                if (isEditing) item.fontName!! else file.absolutePath,
                item.align,
                item.bold,
                item.italic,
                item.lineSpacing,
                item.laterSpacing,
                item.editable,
                item.effect,
                item.index,
                false,
                false,
                null,
                {
                    // Once the text is laid out, the sticker just added gets its template set-up
                    // (detail toggles, rotation, size, curve) from the item.
                    view-> this.onStickerDown(view,item)
                    DispatchLambda(14, item, this).invoke(added)
                },
                16711680
            )
            // The sticker view's mSticker holds the sticker that was just added.
            added = getStickerView().mSticker

        } catch (e : Exception) {
            e.printStackTrace()
        }
        "Heree 1212312312".checkTag("TESTERRRRRR")
    }

    /**
     * Writes uCrop options into the intent's extras. Free-style crop is always on. When a graphic
     * is being replaced, five aspect presets are added, and the third one, the selected sticker's
     * own width by height (a 400 by 300 sticker gives 4:3), is selected by default.
     */
    fun configureCropOptions(holder: Intent) {
        val bundle = Bundle().apply {
            putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
            if (AppGlobals.lastMessage == "Graphics" && AppGlobals.lastStatus == "replace") {
                val aspect = arrayOf(
                    AspectRatio(
                        "1:1",
                        1f,
                        1f
                    ), AspectRatio(
                        "3:4",
                        3f,
                        4f
                    ), AspectRatio(
                        getString(R.string.aspect_ratio),
                        getCurrentSticker().width.toFloat(),
                        getCurrentSticker().height.toFloat()
                    ), AspectRatio(
                        "9:16", 9f,
                        16f
                    ), AspectRatio(
                        "16:9",
                        16f,
                        9f
                    )
                )
                putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", 2)
                putParcelableArrayList("com.yalantis.ucrop.AspectRatioOptions", ArrayList(aspect.toList()))
            }

        }
        holder.putExtras(bundle)
    }

    /**
     * Android 13 and later need READ_MEDIA_IMAGES; older versions need both read and write
     * external storage.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getHostContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Shows the lock icon and overlay over the canvas when locked is true, and hides them when it
     * is false.
     */
    override fun setLocked(locked: Boolean) {
        // binding is lateinit, so before onCreate builds it the call does nothing instead of
        // throwing.
        if (::binding.isInitialized) {
            val b = binding.content
            if (locked) {
                b.lockIcon.showView()
                b.lockOverlay.showView()
            } else {
                b.lockIcon.hideView()
                b.lockOverlay.hideView()
            }
        }
    }

    /**
     * A dismissed dialog also closes an open layer panel.
     */
    override fun onDismiss() {
        checkOpenTag()
    }

    /**
     * Partial wake lock held during a video-to-GIF conversion; it is acquired in convertMediaFile
     * and released by releaseWakeLock.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /**
     * Canvas ratio as "w:h". initFromIntent sets it from the ratio extra, and the alias properties
     * below read or write it.
     */
    public  var aspectRatio: String="1:1"

    /**
     * Copies one file through NIO channels, creating the destination's folders and file first. On
     * any failure the partial destination is deleted, and both channels are closed in finally in
     * every case.
     */
    fun copyFile(sourceFile: File, destFile: File) {
        if (!destFile.parentFile.exists()) {
            destFile.parentFile.mkdirs()
        }

        if (!destFile.exists()) {
            destFile.createNewFile()
        }

        var source: FileChannel? = null
        var destination: FileChannel? = null

        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            // transferFrom copies from position 0 up to the source size in one call.
            destination.transferFrom(source, 0, source.size())

            Log.d(TAG, "onResourceReady: ${sourceFile.absolutePath}")
            Log.d(TAG, "onResourceReady: ${destFile.absolutePath}")
        } catch (e: Exception) {
            Log.d(TAG, "onResourceReady: ${e.message}")
            destFile.delete()
        } finally {
            source?.close()
            destination?.close()
        }
    }

    /**
     * A plain file is copied with copyFile; a directory is walked child by child, each child
     * passed the same destination path. Errors, including an unreadable directory whose list()
     * returns null, are only logged.
     */
    fun copyRecursively(sourceFile: String, destinationPath: String) {
        try {
            val src = File(sourceFile)
            val dest = File(destinationPath)

            if (src.isDirectory) {
                val files = src.list()!!
                for (file in files) {
                    copyRecursively(File(src, file).path, dest.path)
                }
            } else {
                copyFile(src, dest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs when a sticker joins the canvas. imageTwo and imageThree are enabled once any sticker
     * exists, and the selected sticker re-lays out its frame and icons. While hasChanges is set,
     * the attached sticker gets one single tap and the flag is cleared; the loop acts only at the
     * last index, so the tap happens at most once per call.
     */
    override fun onStickerAttached(sticker: Sticker) {
        if (stickerView.stickers.size > 0) {
            binding.editorBinding.imageThree.setViewEnabled(true)
            binding.editorBinding.imageTwo.setViewEnabled(true)
        }

        currentSticker.refreshLayout()
        currentSticker.layoutIcons()
        for ((i, v) in stickerView.stickers.withIndex()) {
            if (hasChanges) {
                if (i == stickerView.stickers.size - 1) {
                    sticker.onSingleTap()
                    hasChanges = false
                }
            }
        }
    }

    /**
     * Copies a file into destinationPath under its own name: "/a/pic.gif" into "/c/" gives
     * "/c/pic.gif". Directories and errors are handled as in copyRecursively.
     */
    fun copyToDirectory(sourceFilePath: String, destinationPath: String) {
        try {
            val src = File(sourceFilePath)
            val dest = File(File(destinationPath).absolutePath, "/" + FilenameUtils.removeExtension(src.name) + "." + FilenameUtils.getExtension(src.name))

            if (src.isDirectory) {
                val files = src.list()!!
                for (file in files) {
                    copyRecursively(File(src, file).path, dest.path)
                }
            } else {
                copyFile(src, dest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            File("")
        }
    }

    /**
     * Opens the text edit dialog for the selected sticker, prefilled with its text as a plain
     * string (empty when the sticker has no text). An existing "edit_dialog" stops the call, so
     * dialogs do not stack. Afterwards the option panels are popped until the text or main options
     * are current.
     */
    override fun onStickerDetached() {
        val txt = currentSticker.getTextStickerOrNull()?.text?.let {
            val text = when (it) {
                is EditText -> {
                    // If it's an EditText, get its text content
                    it.text?.toString() ?: "" // Default to empty string if null
                }
                is TextView -> {
                    // If it's a TextView, get its text content
                    it.text?.toString() ?: "" // Default to empty string if null
                }
                is CharSequence -> {
                    // If it's a CharSequence, convert it to a String
                    it.toString()
                }
                else -> {
                    // Otherwise convert it to a String using toString()
                    it.toString()
                }
            }
            text
        } ?: ""  // Default to empty string if null
        val dialog = EditDialog()
        val args = Bundle()
        args.putString("text", txt)
        dialog.arguments = args
        val tag = "edit_dialog"
        // The check comes after the dialog is built, so a repeated call creates a dialog but does
        // not show it.
        if (supportFragmentManager.findFragmentByTag(tag) != null) return
        dialog.show(supportFragmentManager, tag)
        val navController = binding.editorBinding.navHostFragment.findNavController()

        if (navController.currentBackStackEntry?.destination?.id == R.id.mainEditOptionFragment) return
        // Go back until the text options or the main edit options are shown
        while (true) {
            if (navController.currentBackStackEntry?.destination?.id == R.id.textEditOptionFragment) return
            if (navController.currentBackStackEntry?.destination?.id == R.id.mainEditOptionFragment) break
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Copies a file into the parent folder of destinationPath, naming the copy
     * name_yyyyMMdd_ss.ext from the current date and second. It returns the destination, or
     * File("") when copying threw.
     */
    fun copyToDirectoryWithTimestamp(sourceFilePath: String, destinationPath: String): File {
        try {
            val src = File(sourceFilePath)
            val timeStamp = SimpleDateFormat("yyyyMMdd_ss").format(Date())
            val dest = File(File(destinationPath).parent, "/" + FilenameUtils.removeExtension(src.name) + "_" + timeStamp + "." + FilenameUtils.getExtension(src.name))
            Log.d(TAG, "onResourceReady: ${dest.absolutePath}")
            if (src.isDirectory) {
                val files = src.list()!!
                for (file in files) {
                    copyRecursively(File(src, file).path, dest.path)
                }
            } else {
                copyFile(src, dest)
            }
            return dest
        } catch (e: Exception) {
            e.printStackTrace()
            return File("")
        }
    }

    /**
     * Only for non-subscribers, tags imageTwo "premium" for the curved effect and "normal" for any
     * other effect. Subscribers keep the tag as it is. onStickerFocused and the 5001 and 6001
     * results reset the tag to normal.
     */
    override fun onFontChanged(effect: String) {
        if (!subscribedFlag) {
            if (effect == "CURVE") {
                resources.getDimension(R.dimen.square9)
                binding.editorBinding.imageTwo.tag = "premium"
            } else {
                resources.getDimension(R.dimen.square9)
                binding.editorBinding.imageTwo.tag = "normal"
            }
        }
    }

    /**
     * Children are deleted first, because File.delete fails on a non-empty folder. listFiles()!!
     * throws if the folder cannot be listed.
     */
    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            for (child in file.listFiles()!!) {
                deleteRecursively(child)
            }
        }
        file.delete()
    }

    /**
     * A screen opened from video shows the wait dialog first, creating it if none exists yet. The
     * loader runs in lifecycleScope and stops with the screen.
     */
    fun startProcessing() {
        val bundle = intent.extras
        if (bundle != null) {
            val boolTg = bundle.getBoolean("isFromVideo", false)
            if (boolTg) {
                if (progressDialog != null) {
                    progressDialog!!.show()
                } else {
                    progressDialog = ProgressDialog(hostContext)
                    progressDialog!!.setMessage(getString(R.string.please_wait))
                    progressDialog?.setCancelable(false)
                    progressDialog!!.show()
                }
            }
        }
        // The downloaded template's config.json is read and its stickers laid out.
        lifecycleScope.launch { app.callbacks3.StoriesConfigLoader(this@StoriesActivity).load() }
    }

    /**
     * Marks the next pick as a replacement of the selected sticker, then starts the
     * storage-permission copy flow, labelled Video or Graphics according to AppGlobals.isLoading.
     */
    override fun onFlip() {
        AppGlobals.lastStatus = "replace"
        requestStoragePermission(
            if (AppGlobals.isLoading) "Video" else "Graphics",
            true,
            AppGlobals.isPro
        )
    }

    /**
     * Staggers the stickers in id order. Each starts half a chunk after the previous one, a chunk
     * being 1500 ms divided by the sticker count, and its duration is one chunk plus twice its
     * delay. With 3 stickers the chunk is 500, the delays are 0, 250 and 500, and the durations
     * 500, 1000 and 1500. The timeline push and preview start work as in rebuildStickerTimeline.
     */
    fun applyStickerAnimations() {
        stickerView.width
        stickerView.height
        val totalDuration = 1500f
        val delayChunk: Float = totalDuration / mStickerList.size

        val stickerAnimMap = HashMap<String?, Anim>()

        var currentDelay = 0f
        for (v in mStickerList.sortedBy { it.id }) {
            v.anim?.delay = currentDelay
            v.anim?.duration = delayChunk + currentDelay * 2

            // Keyed by the unique sticker name, so each sticker keeps its own timing.
            stickerAnimMap[v.name] = v.anim!!

            currentDelay += delayChunk / 2
        }

        Log.d(TAG, "fadeAnimation: ${orderedStickerMap.size}")
        if (!::mTimeRange.isInitialized) {
            mTimeRange = arrayListOf(
                TimeRange(0, 5000)
            )
        }

        // Any failure in the push is only logged, and the preview still plays with whatever was
        // added.
        try {
            mStickerList.forEachIndexed { index, v ->
                v.anim = stickerAnimMap[v.name]
                val stickerJsonConfig = Gson().toJson(v)
                if (orderedStickerMap[v.name] == null) {
                    val id = mVideoEditor.addSticker(stickerJsonConfig)
                    orderedStickerMap[v.name] = id
                    mVideoEditor.updateSticker(
                        0, mTimeRange[0].end.toInt(), id
                    )
                } else {
                    val id = orderedStickerMap[v.name] ?: -1
                    mVideoEditor.updateStickerConfig(stickerJsonConfig, id)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mVideoEditor.play(false)
        isAutoPlay = true
    }

    /**
     * Applies a picked typeface to the selected text sticker and stores the font's name with it,
     * which duplication and drafts read back as fontName. Without a selected sticker the !! throws
     * and the exception is logged.
     */
    override fun onTypefaceChanged(
        typeface: Typeface?, name: String
    ) {
        try {
            if (stickerView.mSticker!!.isTextSticker()) {
                stickerView.mSticker!!.getTextStickerOrNull()?.typeface =
                    typeface
                stickerView.mSticker!!.getTextStickerOrNull()?.mFontName =
                    name
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The frame the recent-pictures fragment is put into, and below it the card that surrounds
     * that frame.
     */
    fun getQrFrame(): FrameLayout = binding.editorBinding.mQrFrame

    fun getQrFrameCard(): CardView = binding.editorBinding.mQrFrameCard

    override fun onStickerDeselected() {

    }

    /**
     * The value is applied as the selected text sticker's size in pixels. Curved text resizes
     * through changeTextSize, and plain text through setTextSize plus its resize callback. Nothing
     * changes in SCALE_D mode or for image stickers.
     */
    override fun onOpacityChanged(opacity: Int) {
        try {
            if (stickerView.mSticker!!.getTextStickerOrNull()?.textEffect == "CURVE" && stickerView.mSticker!!.currentMode != StickerMode.SCALE_D) {
                Log.d(TAG, "onStickerTextSizeChange: 1")
                stickerView.mSticker!!.changeTextSize(opacity)
            } else {
                Log.d(TAG, "onStickerTextSizeChange: 2")
                if (stickerView.mSticker!!.isTextSticker() && stickerView.mSticker!!.currentMode != StickerMode.SCALE_D) {
                    stickerView.mSticker!!.getTextStickerOrNull()
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_PX, opacity.toFloat())
                    stickerView.mSticker!!.getTextStickerOrNull()
                        ?.onResizeSizeChange?.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @get:JvmName("stickerViewProperty")
    val stickerView: StickerView
        get() = binding.editorBinding.stickerViewVasu

    /** The same sticker view, under the accessor name the editor's callers use. */
    override fun getStickerView(): StickerView = stickerView

    /**
     * Puts edited text into the selected text sticker. Unless its format is "none", each non-empty
     * line that does not start with the text's first character gets that character prefixed:
     * "-a\nb\n\nc" becomes "-a\n-b\n\n-c". Empty text throws at [0] and the exception is dropped,
     * which also skips the re-measure that follows.
     */
    override fun onTextEditDone(text: String) {
        try {
            Log.d(TAG, "doneStr: ${currentSticker.getTextStickerOrNull()?.mTextFormat}")
            logWithTag("Click DEonew: ", "JANEDOEEEEEE")
            currentSticker.getTextStickerOrNull()?.setText(text)
            val textFormat = currentSticker.getTextStickerOrNull()?.mTextFormat?.trim()
            if (textFormat != "none") {
                // Prefix every line with the first character of the text
                val firstChar = currentSticker.getTextStickerOrNull()?.text.toString()[0]
                logDebug("Get First Char: $firstChar")
                val lines = currentSticker.getTextStickerOrNull()?.text.toString().split("\n").toTypedArray()
                for (i in lines.indices) {
                    if (lines[i].isNotEmpty() && lines[i][0] != firstChar) {
                        lines[i] = firstChar + lines[i]
                    }
                }
                val newText = lines.joinToString("\n")
                logDebug("New Text: $newText")
                currentSticker.getTextStickerOrNull()?.setText(newText)
            }
            // After the text changes, bounds, layout and auto-size are redone in this order, and
            // the editor listener is told last.
            currentSticker.measureTextBounds()
            currentSticker.refreshLayout()
            (currentSticker.getTextStickerOrNull() as AutoResizingTextView).adjustTextSize()
            currentSticker.mEditorListener.notifyTextChanged()
        } catch (e: Exception) {
        }
    }

    /**
     * Shares Ref holders between a task posted on the canvas card and the layout listener on
     * cardTwo, so a value one of them writes is read by the other across layout passes.
     * oldRootSize starts at 0.97704345 and newRootSize at 0.
     */
    fun setupLayoutListener() {
        val oldRootSize = Ref.FloatRef().apply { element = 0.97704345f }
        val newRootSize = Ref.FloatRef().apply { element = 0.0f }

        binding.editorBinding.cardOne?.post(DispatchRunnable(28, this, newRootSize))

        val rootRect = Ref.ObjectRef<Rect>().apply { element = Rect() }
        val oldRootRect = Ref.ObjectRef<Rect>().apply { element = Rect() }
        binding.editorBinding.cardTwo.addOnLayoutChangeListener(
            StoriesLayoutListener(
                this,
                rootRect,
                oldRootRect,
                oldRootSize,
                newRootSize
            )
        )
    }

    var editorController: LayerAdapter? = null

    /**
     * Set when a template has finished loading; isReady reports it. When it is unset and the
     * design is not a draft, back leaves without the discard prompt.
     */
    var isLoaded = false

    /**
     * Set in initFromIntent from the presence of the isDraft extra.
     */
    var isDraft:Boolean=false

    var isSaving2: Boolean = false

    var isLoading: Boolean = false

    /**
     * Blocks back's discard handling while a save runs. onStart clears it and re-enables the save
     * buttons, and the save paths for versions before Android 11 clear it at once.
     */
    var isDiscardBlocked = false

    var isLoading2 = false

    /**
     * Set when a motion animation starts in onShapeChanged and cleared by handleDelayedTask; back
     * is ignored in between.
     */
    var animationRunning = false

    var currentIndex: Int = 0

    var currentPosition = 0

    /**
     * Recomputed from the stickers by back and by saveStory, and set by picks ending in .gif. When
     * it is true, the save goes down the video path.
     */
    public var hasGif: Boolean = false

    val selectedStickers = HashSet<StickerItemView>()

    /**
     * Returns the selected sticker, else the sticker view's temporary one. If both are missing the
     * !! throws, and the fallback takes the second child when a first child exists, or else a new
     * StickerItemView that is not attached to the canvas. The result is never null, but changes
     * made to a fallback sticker do not show.
     */
    override fun getCurrentSticker(): StickerItemView {

        var mSticker: StickerItemView?
        try {



            Log.d("TAG = getCurrentSticker", "getCurrentSticker: try")
            mSticker = getStickerView().mSticker
            if (mSticker == null) {
                mSticker = getStickerView().mTempSticker!!
            }

        } catch (e: Exception) {

            if (getStickerView().getChildAt(0) != null) {
                Log.d("TAG = getCurrentSticker", "getCurrentSticker: if")
                mSticker = try {
                    Log.d("TAG = getCurrentSticker", "getCurrentSticker: catch try")
                    getStickerView().getChildAt(1) as StickerItemView
                } catch (e0: Exception) {
                    Log.d("TAG = getCurrentSticker", "getCurrentSticker: catch catch")
                    StickerItemView(this)
                }
            } else {
                Log.d("TAG = getCurrentSticker", "getCurrentSticker: else")
                mSticker = getStickerView().getChildAt(0) as? StickerItemView ?: StickerItemView(this)
            }
        }
        return mSticker!!
    }

    /**
     * Copies the selected sticker through a model built from its current state, and adds the copy
     * 20 px toward the origin on each axis: x 100 becomes 80, x -30 becomes -10. Text copies keep
     * the original's child index; image copies go one index above it. The StickerCallbackImpl
     * callbacks receive the model and the original.
     */
    override fun onDuplicateView() {

        val sticker = try {
            Log.d(screenName, "onDuplicateView: ${getCurrentSticker().hasBaseImageSticker()}")
            getCurrentSticker() }catch (e:java.lang.Exception){e.printStackTrace(); null}
        if(sticker==null){
            return
        }
        if(sticker.isTextSticker){
            val textSticker = sticker.getTextStickerOrNull()
            if(textSticker !=null) {
                val model =   TextStickerModel(
                    width = textSticker.width,
                    height = textSticker.height,
                    rotation = sticker.rotation,
                    x = sticker.x, y = sticker.y,
                    text = textSticker.text.toString(),
                    fontName = textSticker.mFontName,
                    textColor = textSticker.mTextColor,
                    textAlign = textSticker.mTextAlignment,
                lettersSpacing = textSticker.lettersSpacing,
                    lineSpacing = textSticker.lineSpacing,
                    isBold = textSticker.isBold,
                    isItalic = textSticker.isItalic,
                    effect = textSticker.textEffect,
                    radius = textSticker.mProgress,
                    index=  getStickerView().indexOfChild(sticker),
                    isEditable = sticker.editable,
                    isUnderLine = textSticker.underline,
                    isNumberList = textSticker.numberList,
                    textFormat = textSticker.mTextFormat,
                    rotateX = sticker.rotationX,
                    rotateY = sticker.rotationY,
                    color1 = textSticker.color1,
                    color2 = textSticker.color2,
                    mShader = textSticker.mShader
                )
                getStickerView().addStyledText(
                    model.text,
                    try {
                        // Fonts stored in the cache directory are loaded from file, the rest from assets
                        if (!model.fontName.contains(cacheDir.absolutePath)) {
                            Typeface.createFromAsset(assets, model.fontName)
                        } else {
                            Typeface.createFromFile(File(model.fontName))
                        }
                    }catch (e:java.lang.Exception){
                        Typeface.DEFAULT
                    },
                    model.width,
                    model.height,
                    if (model.x <0) model.x +20 else model.x -20,
                    if (model.y <0) (model.y +20) else (model.y -20) ,
                    model.textColor,
                    model.fontName,
                    model.textAlign ,
                    model.isBold,
                    model.isItalic,
                    model.lineSpacing,
                    model.lettersSpacing ,
                    model.isEditable, model.effect, model.index, true, model.isUnderLine, model.textFormat
                    , StickerCallbackImpl(model, this, textSticker, 4)
                )

                // Marks that the last action was a text duplication.
                isEditing2 = true
            }
        }else{
            val imageSticker = sticker.getMBaseImageSticker()
            if(imageSticker!=null){
                // Opacity is newAlpha scaled to the range 0 to 1 by 255.999, so 255 gives about
                // 0.996. The shape corners are passed in cororner order 0, 2, 1, 3.
                val model =  ImageStickerModel(
                    width = imageSticker.width,
                    height = imageSticker.height,
                    rotation = sticker.rotation,
                    x = sticker.x, y = sticker.y,
                    opacity = (sticker.newAlpha.toDouble() / 255.999).toFloat(),
                    blur = imageSticker.blurImage,
                    icon = imageSticker.loadedPath,
                    shape = if(imageSticker.shapeType != "") ShapeDetailModel(imageSticker.shapeColor,imageSticker.shapeType, imageSticker.cororner[0], imageSticker.cororner[2],imageSticker.cororner[1],imageSticker.cororner[3], null) else null,
                    porterShape = imageSticker.portShape,

                    isEditable = sticker.editable,
                    scaleType = imageSticker.scaleType.ordinal,
                    rotateX= imageSticker.rotateX,
                    rotateY = imageSticker.rotateY,
                    shapePosition = imageSticker.shapePosition,
                    imageColor = sticker.mColor,
                    index =  getStickerView().indexOfChild(sticker).plus(1) ,
                )
                getStickerView().addImageSticker(
                    model.icon!!,
                    model.width,
                    model.height,
                    if (model.x <0) model.x +20  else model.x -20,
                    if (model.y <0) model.y +20  else model.y -20,
                    model.isEditable, model.blur, model.shape, if(model.porterShape != null && model.porterShape != "") true else false, model.scaleType, model.porterShape, model.index, true
                , StickerCallbackImpl2(model, this ,sticker,imageSticker, 3))
            }
        }
    }

    /**
     * Handles errors returned from the UCrop intent.
     */
    fun handleCropError(data: Intent) {
        // uCrop's error extra is read only for the log; the user sees the same retry toast whether
        // or not an error was attached.
        val cropError = data.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
        if (cropError != null) {
            Log.e(screenName, "handleCropError: ", cropError)
            Toast.makeText(context, getString(StringIds.please_try_again), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, getString(StringIds.please_try_again), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the result returned from the UCrop intent.
     */
    fun handleCropResult(data: Intent) {
        // The output URI extra is required; a missing one throws here, before the try below.
        val resetUrl=  data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!
        ViewUtils.checkDefaultTag("UCrop Reult URI: " + resetUrl.path!!)
        try {
            // lastMessage "Graphics" means a sticker picture: with lastStatus "replace" it
            // replaces the selected sticker through StoriesImageTarget, and otherwise it becomes a
            // filter sticker. Any other type is a cropped background.
            if (AppGlobals.lastMessage == "Graphics") {

                if(AppGlobals.lastStatus == "replace"){

                    // Files larger than 1 MB are loaded downscaled
                    val isLargeFile = try {
                        // The size test uses integer division, so a file counts as large only from
                        // 2 MB: 1.5 MB gives 1, which is not above 1. Large files load at 800 by
                        // 800 (target kind 0); others load as a center-cropped bitmap (kind 1).
                        File(resetUrl.path!!).exists() && File(resetUrl.path!!).length()/1024/1024>1
                    } catch (e:java.lang.Exception){e.printStackTrace(); false}

                    if (isLargeFile) {

                        val request = Glide.with(context)
                            .load(resetUrl.path!!)
                            .override(800, 800)
                        request.into(
                            StoriesImageTarget(this, resetUrl, 0)
                        )


                    }else{

                        val request = Glide.with(context)
                            .asBitmap()
                            .load(resetUrl.path!!)
                            .centerCrop()
                        request.into(
                            StoriesImageTarget(this, resetUrl, 1)
                        )

                    }





                } else {

                    getStickerView().addFilterSticker(resetUrl.path!!, "") }
            } else {

                applyCroppedPath(resetUrl.path!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The sheet is hidden whichever branch ran, also after a caught failure.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Set in onPause and cleared in onResume; updatePermissionState and handlePermissionsGranted
     * also write it. While it is set, onHideOverlay skips hiding the sheet and goes straight to
     * popping panels.
     */
    var isPermissionGranted: Boolean = false

    /**
     * Cleared in onResume and onActivityResult. While it is set, onPause leaves the edit and ads
     * dialogs open.
     */
    var isTemplateLoaded: Boolean = false

    /**
     * Stored sticker models of a reopened draft, laid out by addStickersToView and exposed as
     * stickerQueue. It is created in onCreate.
     */
    lateinit var stickerList: ArrayList<Any?>

    lateinit var timeRanges: ArrayList<Any?>

    /**
     * Called with true from onDestroy; the default does nothing.
     */
    var onSaveComplete: (Boolean) -> Unit = {}

    /**
     * Inflates the layout and looks up every view the editor needs, failing fast on a missing id.
     * It then builds the binding by hand, applies window insets and edge-to-edge flags, and starts
     * the watermark pulse unless the screen was opened from video.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Looks up a required child view; a missing id fails with its resource name
        fun <T : View> requireView(parent: View, id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findChildViewById(parent, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )
        }

        // Inflated with a null parent. The root must be a CoordinatorLayout, as the cast in the
        // binding below requires.
        val view = layoutInflater.inflate(R.layout.activity_storie, null, false)
        val bottomSheet = requireView<View>(view, R.id.story_bottom_sheet)
        val contentView = requireView<View>(view, R.id.story_content)
        val blockingViews = requireView<View>(contentView, R.id.blockingViews)
        val btnEditTextLayer = requireView<ImageView>(contentView, R.id.btnEditTextLayer)
        val btnExport = requireView<ImageView>(contentView, R.id.btnExport)
        val btnLayer = requireView<ImageView>(contentView, R.id.btnLayer)
        val btnPreview = requireView<ImageView>(contentView, R.id.btnPreview)
        val cardView = requireView<CardView>(contentView, R.id.cardView)
        val clRootViewInside = requireView<ConstraintLayout>(contentView, R.id.clRootViewInside)
        // These two are looked up only so that a missing view fails here; their results are not
        // kept.
        requireView<ConstraintLayout>(contentView, R.id.constraintLayout)
        requireView<View>(contentView, R.id.cropImageView)
        val cvFrgmentsHost = requireView<CardView>(contentView, R.id.cv_frgments_host)
        // The download item is a nested layout bound through its own binding class.
        val downloadItem = DownloadItemBinding.bind(requireView<View>(contentView, R.id.downloadItem))
        val editClLayerHolder = requireView<CardView>(contentView, R.id.edit_cl_layer_holder)
        val editLayerList = requireView<RecyclerView>(contentView, R.id.edit_layer_list)
        val flAdplaceholder = requireView<FrameLayout>(contentView, R.id.fl_adplaceholder)
        val flImageContainer = requireView<FrameLayout>(contentView, R.id.fl_image_container)
        val fragmentContainer = requireView<CardView>(contentView, R.id.fragmentContainer)
        val guideline15 = requireView<Guideline>(contentView, R.id.guideline15)
        val ibBack = requireView<ImageButton>(contentView, R.id.ibBack)
        val ibRedo = requireView<ImageButton>(contentView, R.id.ib_redo)
        val ibUndo = requireView<ImageButton>(contentView, R.id.ib_undo)
        val imgWaterMark = requireView<ImageView>(contentView, R.id.imgWaterMark)
        val imgWaterMarkClose = requireView<ImageView>(contentView, R.id.imgWaterMarkClose)
        val innerConstraint = requireView<ConstraintLayout>(contentView, R.id.innerConstraint)
        val ivShow = requireView<ImageView>(contentView, R.id.ivShow)
        val mQrFrame = requireView<FrameLayout>(contentView, R.id.mQrFrame)
        val mQrFrameCard = requireView<CardView>(contentView, R.id.mQrFrameCard)
        val contentRoot = contentView as ConstraintLayout
        val navHostFragment = requireView<FragmentContainerView>(contentView, R.id.nav_host_fragment)
        val progressBar10 = requireView<ProgressBar>(contentView, R.id.progressBar10)
        val progressBar11 = requireView<FrameLayout>(contentView, R.id.progressBar11)
        val rlWaterMarlClick = requireView<ConstraintLayout>(contentView, R.id.rlWaterMarlClick)
        val statusBarView = requireView<View>(contentView, R.id.statusBarView)
        val stickerView = requireView<com.xiaopo.flying.sticker.StickerView>(contentView, R.id.stickerView)
        val stickerViewVasu = requireView<StickerView>(contentView, R.id.sticker_view_vasu)
        val surfaceView = requireView<SurfaceView>(contentView, R.id.surface_view)
        val txtPreview = requireView<TextView>(contentView, R.id.txtPreview)
        val vAnd15StatusBar = requireView<View>(contentView, R.id.vAnd15StatusBar)
        val viewShadow = requireView<View>(contentView, R.id.viewShadow)
        val zoomLayout = requireView<ZoomLayout>(contentView, R.id.zoomLayout)

        // The arguments are positional and must follow the order of the EditorBinding constructor.
        binding = ActivityBindingHolder(
            view as CoordinatorLayout,
            bottomSheet,
            EditorBinding(
                blockingViews, btnEditTextLayer, btnExport, btnLayer, btnPreview, cardView,
                clRootViewInside, cvFrgmentsHost, downloadItem, editClLayerHolder, editLayerList,
                flAdplaceholder, flImageContainer, fragmentContainer, guideline15, ibBack, ibRedo,
                ibUndo, imgWaterMark, imgWaterMarkClose, innerConstraint, ivShow, mQrFrame,
                mQrFrameCard, contentRoot, navHostFragment, progressBar10, progressBar11,
                rlWaterMarlClick, statusBarView, stickerView, stickerViewVasu, surfaceView,
                txtPreview, vAnd15StatusBar, viewShadow, zoomLayout
            )
        )

        // Insets are applied to the content root, with vAnd15StatusBar taking the status bar area.
        ViewUtils.setupWindowInsets(
            activity = this@StoriesActivity,
            rootLayout = contentRoot,
            toolbar = vAnd15StatusBar
        )
        setContentView(binding.root)
        // Both lists exist before any draft loader or helper can add to them.
        stickerList = ArrayList<Any?>()
        timeRanges = ArrayList<Any?>()
        // A sticker touch closes what is open over the canvas: the layer panel, when it is open.
        closeDialog = { checkOpenTag() }

        ViewUtils.checkTag(message = "onCreate StoriesActivity here", tag = "KKK")
        try {

            // Sets light status and navigation bars with the layout drawn behind the status bar;
            // the translucent flag is then cleared and the status bar made transparent. On failure
            // the window keeps its default look.
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            )
            val window: Window = getWindow()
            var winParams: WindowManager.LayoutParams? = window.getAttributes()
            winParams!!.flags = winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.setAttributes(winParams)
            getWindow().setStatusBarColor(Color.TRANSPARENT)
        } catch (e: Exception) {
        }
        val extras: Bundle? = getIntent().getExtras()
        val isFromVideo: Boolean? = extras?.getBoolean("isFromVideo", false)
        ViewUtils.checkDefaultTag("is From Video: $isFromVideo")
        // A screen opened from video hides the watermark container. Otherwise the container is
        // shown, and iconOne pulses up to 1.2 times its size around its centre over 500 ms,
        // holding the end state.
        if (isFromVideo == true) {
            ViewUtils.hideView(binding.content.containerThree)
        } else {
            ViewUtils.revealView(binding.content.containerThree)

            val b = binding.content.iconOne
            // The BooleanRef is shared with the animation listener, which can read and flip it
            // between runs.
            val check = Ref.BooleanRef()
            check.element = true
            val anim = ScaleAnimation(
                1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            anim.duration = 500
            anim.fillAfter = true
            anim.setAnimationListener(ScaleAnimationListener(check, this, b))
            b.startAnimation(anim)
        }

        // iconTwo is revealed in both cases.
        ViewUtils.revealView(binding.content.iconTwo)
    }

    /**
     * Frees the sticker bitmaps, removes the timeline stickers, stops the video editor and runs
     * StoriesActivityTask kind 0 through AsyncTask's default serial executor, then reports
     * onSaveComplete(true). Any exception ends the clean-up without a trace.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            for (sticker: View? in getStickerView()!!.stickers) {
                val os = sticker as StickerItemView
                // Only bitmaps that exist and are not yet recycled are recycled.
                if (os.mBitmap != null && !os.mBitmap!!.isRecycled) {
                    os.mBitmap!!.recycle()
                }
            }

            if (::mVideoEditor.isInitialized) {
                for (entry: MutableMap.MutableEntry<Any?, Int> in orderedStickerMap.entries) {
                    mVideoEditor.deleteSticker((entry.value as Number).toInt())
                }
                orderedStickerMap.clear()
                mVideoEditor.stop()
                ExportHelper.execute(StoriesActivityTask(this, 0))
            }

            onSaveComplete(true)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // The screen finishes on pause only while the content root is
            // shown. onStart hides it when isEdited is set, which keeps an edited session alive.
            if (binding.content.rootView.getVisibility() == View.VISIBLE) {
                finish()
            }
            // Set on every pause and cleared in onResume; onHideOverlay reads it to skip hiding
            // the sheet.
            isPermissionGranted = true
            // The edit and ads dialogs stay open while a template load is marked; the save and
            // discard dialogs are always dismissed.
            if (supportFragmentManager.findFragmentByTag("edit_dialog") != null && !isTemplateLoaded) {
                (supportFragmentManager.findFragmentByTag("edit_dialog") as EditDialog).dismiss()
            }
            if (supportFragmentManager.findFragmentByTag("ads_dialog") != null && !isTemplateLoaded) {
                (supportFragmentManager.findFragmentByTag("ads_dialog") as CustomLockDialog).dismiss()
            }
            if (supportFragmentManager.findFragmentByTag("save_dialog") != null) {
                (supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog).dismiss()
            }
            if (supportFragmentManager.findFragmentByTag("discard_dialog") != null) {
                (supportFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog).dismiss()
            }
            Log.d(screenName, "onPause: " + isCropping + " " + isSaving2)
            if (!isCropping) {
                getStickerView().deselectTextStickers()
            }

            // Leave the animation screen when it is the current destination
            try {
                val cr = Navigation.findNavController(binding.content.fragmentContainer).currentDestination
                if ((cr != null) && (cr.id == R.id.animationFragment)) {
                    Log.d(screenName, "onPause: adsadsadsadsadsadsads")
                    onBackPressed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The video editor exists only on ARM devices, so the pause is guarded.
            if (::mVideoEditor.isInitialized) mVideoEditor.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Override onRequestPermissionsResult method
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request 1002 comes from requestMediaPermissions. When access is refused and no rationale
        // may be shown, a dialog is offered whose buttons go to StoriesDialogClickListener kinds 0
        // and 1. A grant is remembered as "permission" in the "data" preferences. Other request
        // codes go to the default handling.
        if (requestCode == 1002) {
            // Check if permission is granted
            if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                // Check if should show rationale
                if (!shouldShowRequestPermissionRationale(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    // Show a dialog explaining why the permission is needed
                    Log.d(screenName, "onRequestPermissionsResult: ")
                    val dialogBuilder = AlertDialogBuilder(hostContext)
                    dialogBuilder.setMessage(
                        getString(R.string.storage_permission_required_to_load_image_from_external_storage))
                    dialogBuilder.setNegativeButton(
                        getString(R.string.cancel),
                        StoriesDialogClickListener(this, 0)
                    )
                    dialogBuilder.setPositiveButton(
                        getString(R.string.oktv),
                        StoriesDialogClickListener(this, 1)
                    )
                    // Show the dialog if activity is not finishing or destroyed
                    if (!this.isFinishing() && !this.isDestroyed()) {
                        dialogBuilder.show()
                    }
                }
            } else {
                // Permission granted, save it to SharedPreferences
                val main_p = hostContext.getSharedPreferences("data", Context.MODE_PRIVATE)
                val editor = main_p.edit()
                editor.putBoolean("permission", true)
                editor.apply()
            }
        } else {
            // Call superclass method
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Resets the per-visit flags (discard prompt, template load, away marker), relocks the canvas
     * unless a save is running, and sets the watermark for the user's subscription. It then leaves
     * the animation panel and schedules tasks kind 2 and 3 at 100 ms and 1 s.
     */
    override fun onResume() {
        super.onResume()

        // Clearing isLoading lets back show the discard prompt again.
        isLoading = false
        isTemplateLoaded = false
        isPermissionGranted = false
        if (!isSaving) {
            setLocked(true)
        }
        Log.d(
            screenName,
            "binding.storyContent.rlWaterMarlClick: " + AppGlobals.isLoading + " " + getSubscribedFlag()
        )
        // Subscribers do not see the watermark. For other users, iconTwo is shown when the
        // container is visible or AppGlobals.isLoading is false.
        if (subscribedFlag) {
            Log.d(screenName, "binding.storyContent.rlWaterMarlClick: 6")
            try {
                ViewUtils.hideView(binding.content.waterMarkClickLayout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ViewUtils.hideView(binding.content.containerThree)
        } else {
            if (binding.content.containerThree.getVisibility() == View.VISIBLE || !AppGlobals.isLoading) {
                ViewUtils.revealView(binding.content.iconTwo)
            }
        }

        // Leave the animation screen when it is the current destination
        try {
            val cr = Navigation.findNavController(binding.content.fragmentContainer).currentDestination
            if ((cr != null) && (cr.id == R.id.animationFragment)) {
                onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(this, 2), 100)
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(this, 3), 1000)
    }

    override fun onStart() {
        super.onStart()
        // Back looks up the editor's navigation from containerTwo, which sits outside the nav
        // host; the host's controller is set on it as well.
        Navigation.setViewNavController(binding.editorBinding.containerTwo, Navigation.findNavController(binding.editorBinding.fragmentContainer))
        // An edited session hides its content root, which keeps onPause from finishing the screen.
        if (isEdited) {
            ViewUtils.hideView(binding.content.rootView)
        }
        StringHelper.logDebug(
            "onStart: ",
            TAG,
            isDiscardBlocked
        )
        // A save that blocked discarding is over once the screen is visible again, so the save
        // buttons come back.
        if (isDiscardBlocked) {
            isDiscardBlocked = false
            ViewUtils.setViewEnabled(binding.content.imageTwo, true)
            ViewUtils.setViewEnabled(binding.content.buttonOne, true)
        }
    }

    var isExporting = false

    /**
     * Catalogue entry of the open template (the model extra), or a "Custom Card" placeholder for a
     * blank canvas. Its name prefixes the names of saved files.
     */
    var imageData: ImageDataModel? = null

    public val items = arrayListOf<Any>()

    lateinit var dataSource: EditorDataSource

    lateinit var defaultBackgrounds: List<Any>

    /**
     * Leaving the screen in the middle of a save restores the editing layout much as back does in
     * the save layout, so the user returns to an editable canvas.
     */
    override fun onStop() {
        super.onStop()
        if (isSaving) {
            StringHelper.logDebug("onStop: ", TAG, isSaving)
            isSaving = false
            onShapeChanged(-1, false)
            binding.viewBinding.guideline.setGuidelinePercent(0.88f)
            slideUp(binding.viewBinding.cardTwo)
            binding.viewBinding.buttonOne.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_back_home
                )
            )
            binding.viewBinding.labelText.hideView()
            isSaving = false
            binding.viewBinding.imageThree.showView()
            toggleAnimationOverlay(1, false)
            stickerView.showView()
            onHideOverlay()
        }
    }

    override fun onProgress(current: Long, total: Long, fromUser: Boolean) {

    }

    /**
     * With one sticker or none left, imageThree and imageTwo are disabled, the reverse of
     * onStickerAttached. The premium tag is reset through onFontChanged("NORMAL").
     */
    override fun onStickerFocused(sticker: Sticker) {
        if (stickerView.stickers.size <= 1) {
            binding.viewBinding.imageThree.disableView()
            binding.viewBinding.imageTwo.disableView()
        }
        onFontChanged("NORMAL")
    }

    /**
     * Every child must be a StickerItemView, or the cast throws.
     */
    fun setAllStickersLocked(lock: Boolean) {
        stickerView.stickers.forEach { sticker -> (sticker as Sticker).setLock(lock) }
    }

    /**
     * The value is used as a colour: a text sticker takes it as its text colour, and an image
     * sticker as its colour filter and stored image colour. Without a selected sticker the !!
     * throws and the exception is logged.
     */
    override fun onSpacingChanged(value: Int) {
        try {
            if (stickerView.mSticker!!.isTextSticker) {
                stickerView.mSticker!!.getTextStickerOrNull()?.setTextColor(value)
            } else {
                stickerView.mSticker!!.mBaseImageSticker!!.setColorFilter(value)
                stickerView.mSticker!!.mBaseImageSticker!!.setMImageColor(value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The lock is released only while it is held, because releasing a lock that is not held
     * throws.
     */
    fun releaseWakeLock() {
        try {
            wakeLock?.let {
                if (it.isHeld)
                    it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * cardThree tagged "open" marks the layer panel as open, and startProcessing2 closes it.
     * Sticker touches (through closeDialog), dialog dismissals and layer picks all pass through
     * here.
     */
    fun checkOpenTag() {
        if (binding.viewBinding.cardThree.tag == "open") {
            startProcessing2()
        }
    }

    /**
     * Both permission lists go out under request code 1002 and are answered in
     * onRequestPermissionsResult. On Android 13 and later, audio, video and images are requested;
     * earlier, read and write external storage.
     */
    fun requestMediaPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES
                ), 1002
            )
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1002
            )
        }
    }

    /**
     * Adds a GIF as an animated sticker from a copy in cache/StickerGif; the copy is made only
     * when no file of that name is cached yet. StoriesGifLoadStart kind 3 runs on the UI thread
     * (at once if already there), and a new ActivityBindingHolder loads the cached copy for
     * MultiAction kind 1.
     */
    fun loadStickerGif(gifPath: String) {
        // Logic to copy the file to cache directory
        val cacheDirPath = cacheDir.toString() + "/StickerGif/" + File(gifPath).name

        if (!File(cacheDirPath).exists()) {
            copyToDirectory(
                File(gifPath).absolutePath,
                "$cacheDir/StickerGif/"
            )
        }

        runOnMainThread(app.callbacks3.StoriesGifLoadStart(this, cacheDirPath, gifPath, 3))

        // Load Animated Sticker
        ActivityBindingHolder(
            context = getHostContext(),
            dialogHost = null
        ).load(cacheDirPath, MultiAction(this, cacheDirPath, 1))
    }

    /**
     * Hides the sheet if any part of it is showing.
     */
    override fun onShowOverlay() {
        val state = bottomSheetBehavior.state
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
            state == BottomSheetBehavior.STATE_EXPANDED ||
            state == BottomSheetBehavior.STATE_COLLAPSED
        ) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * commit writes synchronously, so the flag is stored before this returns; failures are
     * ignored.
     */
    fun clearActivityOpenFlag() {
        try {
            val editor = getSharedPreferences("MySetting", MODE_PRIVATE).edit()
            editor.putBoolean("ActivityOpen", false)
            editor.commit()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the editor to its main options. Nothing happens without a nav controller or while
     * the animation panel is on top. A showing sheet is hidden instead, unless isPermissionGranted
     * is set.
     */
    override fun onHideOverlay() {
        val nc = try {
            Navigation.findNavController(binding.viewBinding.fragmentContainer)
        } catch (_: IllegalStateException) {
            null
        } ?: return

        val backStack = nc.currentBackStack

        try {
            val top = backStack.value.lastOrNull()
            if (top != null && top.destination.id == R.id.animationFragment) {
                return
            }
        } catch (_: Exception) {

        }

        if (!isPermissionGranted) {
            val state = bottomSheetBehavior.state
            if (state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                state == BottomSheetBehavior.STATE_EXPANDED ||
                state == BottomSheetBehavior.STATE_COLLAPSED
            ) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                return
            }
        }

        // Back is pressed until the main options are on top, at most 16 times: safe is tested
        // before its increment, so the values 0 to 15 each allow one press and 16 ends the loop.
        var safe = 0
        while (true) {
            val top = backStack.value.lastOrNull()
            if (top?.destination?.id == R.id.mainEditOptionFragment || safe++ > 15) {
                break
            }
            onBackPressed()
        }
    }

    /**
     * With storage access, the crop is marked as in progress, so onPause keeps text stickers
     * selected. Without access, permission is requested and nothing else happens.
     */
    override fun onResize() {
        if (hasStoragePermission())
            isCropping = true
        else requestMediaPermissions()
    }

    /**
     * Runs BottomSheetToggleCoroutine's construction on Dispatchers.Default, in a scope not tied
     * to the activity. checkOpenTag, back and closeOpenPanel use it to close the layer panel.
     */
    fun startProcessing2() {
        CoroutineScope(Dispatchers.Default).launch {
            BottomSheetToggleCoroutine(this@StoriesActivity)
        }
    }

    /**
     * Uses the same stagger as applyStickerAnimations, ordered by animPosition: with 2 stickers
     * the chunk is 750 ms, the delays are 0 and 375, and the durations 750 and 1500. Each config's
     * JSON is also logged before it is sent.
     */
    fun applyStickerAnimations2() {
        val stickerAnimations = HashMap<String, Anim>()
        val totalTimelineDuration = 1500f
        val staggerDepth = totalTimelineDuration / mStickerList.size
        var currentDelay = 0f

        // Delays are assigned in animPosition order, and the results are keyed by the unique name
        // and applied in list order below.
        mStickerList.sortedBy { it.animPosition }.forEach { model ->
            model.anim?.delay = currentDelay
            model.anim?.duration = staggerDepth + (currentDelay * 2)
            stickerAnimations[model.name] = model.anim!!
            currentDelay += (staggerDepth / 2)
        }

        if (!::mTimeRange.isInitialized) {
            mTimeRange = arrayListOf(TimeRange(0, 5000))
        }

        try {
            Log.d(
                screenName,
                "riseLeftAnimation: ${mStickerList.size} ${orderedStickerMap.size}"
            )
            mStickerList.forEachIndexed { index, model ->
                model.anim = stickerAnimations[model.name]
                val jsonStr = Gson().toJson(model)
                checkDefaultTag(jsonStr)
                Log.d(screenName, "riseLeftAnimation: ${model.name}")
                Log.d(screenName, "riseLeftAnimation: ${orderedStickerMap[model.name]}")

                if (orderedStickerMap[model.name] == null) {
                    val id = mVideoEditor.addSticker(jsonStr)
                    orderedStickerMap[model.name] = id
                    mVideoEditor.updateSticker(0, mTimeRange[0].end.toInt(), id)
                } else {
                    val currentId = orderedStickerMap[model.name] ?: -1
                    mVideoEditor.updateStickerConfig(jsonStr, currentId)
                }
            }
            Log.d(
                screenName,
                "riseLeftAnimation: ${mStickerList.size} ${orderedStickerMap.size}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mVideoEditor.play(false)
        isAutoPlay = true
    }

    /**
     * Told which editable image sticker was touched, by onStickerRemoved.
     */
    var imageStickerCallback: ImageEditOptionLambda? = null

    @set:JvmName("setIsCanUndo")
    var isCanUndo = true

    /**
     * Set when a cached template folder is reopened in initFromIntent.
     */
    var isEditActivity = false

    var currentColor = 0

    /**
     * Width extra of a blank canvas, stored here while the height goes to baseHeight.
     */
    var baseWeight: Int = 0

    var currentView: View? = null

    var isProcessing = false

    /**
     * The default setter name setSaved would clash with the setter of the saved alias below, hence
     * the JvmName.
     */
    @set:JvmName("setIsSaved")
    var isSaved = false

    /**
     * Canvas loading state for observers. initFromIntent sets false for a blank canvas, and
     * onLoadingChanged posts values from any thread.
     */
    val loadingState = MutableLiveData<Boolean>()

    /**
     * The template ratio as text. When no model arrived it holds the string "null", because
     * toString is called on a null value.
     */
    val ratioState = MutableLiveData<String>()

    /**
     * Assigned in onCreate. onStickerRemoved calls it on every sticker touch it handles, so it
     * must be set before the first touch.
     */
    lateinit var closeDialog: () -> Unit

    /**
     * Chooses how the canvas is filled from the intent: a saved draft (StoriesStartCoroutine), a
     * blank canvas of the given size, or a catalogue template whose zip is opened from the cache
     * or downloaded. Without a model, and with neither blank nor draft, the screen is backed out
     * of.
     */
    fun initFromIntent() {
        imageData = intent?.getSerializableExtra("model") as? ImageDataModel

        ratioState.value = imageData?.ratio.toString()

        // Here blank and draft follow the presence of the extras, not their values, whereas
        // setupListeners reads isBlank by value.
        isBlank = intent.hasExtra("isBlank")
        isDraft = intent.hasExtra("isDraft")
        try {
            val data = imageData
            if (data == null) {
                Log.d(screenName, "checkFilesDownloaded: 1 ${AppGlobals.selectedIndex}")
                // A null intent makes the !! throw; the catch only logs, leaving selectedIndex
                // unchanged.
                AppGlobals.selectedIndex = intent?.getIntExtra("catId", 0)!!
            } else {
                AppGlobals.selectedIndex = data.catId
                aspectRatio = intent?.getStringExtra("ratio") ?: "1:1"

                Log.d(screenName, "checkFilesDownloaded: 2 $aspectRatio")
            }
        } catch (e: Exception) {
            ViewUtils.checkTag("catcheException = 56 " + AppGlobals.lastTitle, "JANEDOE")
        }

        if (imageData == null && !isBlank && !isDraft) {
            onBackPressed()
            return
        }

        if (isBlank || isDraft) {
            if (isDraft) {
                StoriesStartCoroutine(this).run()
            } else {
                if (!subscribedFlag) {
                    if (!AppGlobals.isLoading) {
                        Log.d(screenName, "binding.storyContent.rlWaterMarlClick: 3")
                        ViewUtils.hideView(binding.editorBinding.containerThree)
                    }
                }
                isEdited = true
                binding.editorBinding.cardFour.removeAllViews()
                ViewUtils.hideView(binding.editorBinding.cardFour)


                // A blank canvas starts white: -1 is opaque white as a colour int, used both as
                // the undo fallback and as the current background.
                defaultBackground = -1
                currentBackground = -1
                val drawable = GradientDrawable()
                drawable.setColor(-1)
                binding.editorBinding.iconThree.setImageDrawable(drawable)

                loadingState.value = false

                // A blank canvas requires the ratio extra; without it the !! throws.
                aspectRatio = intent?.getStringExtra("ratio")!!
                val weight = intent.getIntExtra("width", 0)
                val height = intent.getIntExtra("height", 0)
                baseWeight = weight
                baseHeight = height

                // StoriesLayoutTask kind 0 sizes the card after containerOne's layout, and kind 1
                // runs 1 s later with the same width and height.
                with(binding.editorBinding) {
                    containerOne.post(StoriesLayoutTask(weight, this@StoriesActivity, height, 0))
                    val path = cacheDir.absolutePath + "/create"
                    // The project folder of a blank canvas is cache/create; the background PNG
                    // goes to its color subfolder.
                    AppGlobals.lastTitle = path
                    imageTwo.isEnabled = true
                    setupLayoutListener()
                }
                imageData = ImageDataModel(-1, 1, "Custom Card", "", "", "", false, 0, "", aspectRatio, 0)
                imageData?.ratio = aspectRatio
                try {
                    Handler(Looper.getMainLooper()).postDelayed(StoriesLayoutTask(this, weight, height, 1), 1000L)
                } catch (ecc: Exception) {
                    ViewUtils.checkTag("aaaa 22222 ----->>  Exception $ecc", "JANEDOE")
                    ecc.printStackTrace()
                }
            }
            return
        } else {

            if (!subscribedFlag) {
                Log.d(screenName, "binding.storyContent.rlWaterMarlClick: 4")
                ViewUtils.hideView(binding.editorBinding.containerThree)
            }

            // The zip's name comes from its last path segment: a path ending in /poster12.zip
            // gives "poster12", which is opened from cache/Story/poster12.
            val zip = imageData!!.zip
            var nameMain = CommonHelpers.listFromEnd(1, zip.split("/")) as String
            ViewUtils.checkTag("name name name = 1 $nameMain", "JANEDOE")

            // A model whose zip path does not end in .zip cannot be opened, so the screen is
            // marked edited and backed out of.
            if (!nameMain.endsWith(".zip", false)) {
                isEdited = true
                ViewUtils.checkTag("checkFilesDownloaded = 56 " + AppGlobals.lastTitle, "JANEDOE")
                onBackPressed()
                return
            }

            nameMain = nameMain.replace(".zip", "")
            AppGlobals.lastPath = nameMain

            val path = cacheDir.toString() + "/Story/" + nameMain
            val variable = File(path)
            // A cached folder that is not empty is reused. Otherwise the thumbnail is shown under
            // the card's shared transition name, and FileDownloadTask fetches the zip on IO with
            // 30 s connect and read timeouts.
            if (variable.exists() && (variable.listFiles()?.isNotEmpty() == true)) {
                binding.editorBinding.cardFour.removeAllViews()
                ViewUtils.hideView(binding.editorBinding.cardFour)
                isEditActivity = true
                AppGlobals.lastTitle = cacheDir.toString() + "/Story/" + nameMain
                isEdited = true
                startProcessing()
            } else {
                ViewUtils.showView(binding.editorBinding.cardFour)
                val transitionName = intent?.getStringExtra("TransitionName")
                binding.editorBinding.toolbarPanel.root.transitionName = transitionName
                val context = getHostContext()
                val requestManager = Glide.with(context)

                requestManager.load(imageData!!.thumb_image).listener(ImageLoadListener(this, 1)).into(binding.editorBinding.toolbarPanel.image)

                val str = "$nameMain.zip"
                val builder = OkHttpClient.Builder()
                builder.readTimeout(30, TimeUnit.SECONDS)
                builder.connectTimeout(30, TimeUnit.SECONDS)
                val builderNew = builder.build()
                CoroutineScope(Dispatchers.IO).launch {
                    FileDownloadTask(zip, builderNew, this@StoriesActivity, str).run()
                }
            }

        }
    }

    /**
     * Entered when a sticker is touched, and also through onStickerSelected. It scales the
     * sticker's handles against the zoom, then switches the option panels to that sticker and
     * hands its data to the panel. The switch is skipped while the animation panel is current or
     * while another switch is running.
     */
    override fun onStickerRemoved(stickerItemView: StickerItemView) {
        checkOpenTag()
        val currentZoomScale = binding.editorBinding.zoomLayout.scale

        Log.d("FATZ", "onZoom: $currentZoomScale ${AppGlobals.zoomScale}")

        val zoomScale = currentZoomScale
        stickerItemView.mZoomScale = zoomScale

        // Resize the sticker's handles against the current zoom level
        val factor = 4.0f - zoomScale

        // Handles are scaled by (4 - zoom) / 3: zoom 1 keeps them at 1, zoom 2 shrinks them to
        // about 0.67, and zoom 3.5 to about 0.17.
        stickerItemView.mBottomRightIv.scaleX = factor * 1 / 3f
        stickerItemView.mBottomRightIv.scaleY = factor * 1 / 3f

        stickerItemView.mTopRightIv.scaleX = factor * 1 / 3f
        stickerItemView.mTopRightIv.scaleY = factor * 1 / 3f

        stickerItemView.mTopLeftIv.scaleX = factor * 1 / 3f
        stickerItemView.mTopLeftIv.scaleY = factor * 1 / 3f

        stickerItemView.mBottomLeftIv?.scaleX = factor * 1 / 3f
        stickerItemView.mBottomLeftIv?.scaleY = factor * 1 / 3f

        stickerItemView.mRightCenterIv.scaleX = factor * 1 / 3f
        stickerItemView.mRightCenterIv.scaleY = factor * 1 / 3f

        stickerItemView.mBottomCenterIv.scaleX = factor * 1 / 3f
        stickerItemView.mBottomCenterIv.scaleY = factor * 1 / 3f


        try {
            val entry = Navigation.findNavController(binding.editorBinding.fragmentContainer).currentBackStackEntry
            if (com.brirevio.design.digital.businessadsmaker.R.id.animationFragment == entry?.destination?.id) return

            if (isCanUndo) {
                isCanUndo = false

                // In these three states this call only hides the sheet, and no panel change
                // follows.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    return
                }

                Log.d(screenName, "onStickerTouchDown: ")

                val touchEntry = Navigation.findNavController(binding.editorBinding.fragmentContainer).currentBackStackEntry
                // When the text options are current, or the touched sticker is the one already
                // tagged, the panels change only if the text effect panel is open: it pops to the
                // main options, and the text options reopen for editable text.
                if (touchEntry?.destination?.id == com.brirevio.design.digital.businessadsmaker.R.id.textEditOptionFragment || binding.editorBinding.fragmentContainer.tag == stickerItemView) {
                    val effectEntry = Navigation.findNavController(binding.editorBinding.fragmentContainer).currentBackStackEntry
                    if (effectEntry?.destination?.id == com.brirevio.design.digital.businessadsmaker.R.id.textEffectFragment) {
                        while (Navigation.findNavController(binding.editorBinding.fragmentContainer).currentBackStackEntry?.destination?.id != com.brirevio.design.digital.businessadsmaker.R.id.mainEditOptionFragment) {
                            onBackPressed()
                        }
                        if (stickerItemView.isTextSticker && stickerItemView.editable) {
                            Navigation.findNavController(binding.editorBinding.fragmentContainer).navigate(
                                com.brirevio.design.digital.businessadsmaker.R.id.action_mainEditOptionFragment_to_textEditOptionFragment,
                                Bundle()
                            )
                        }
                        setEditorLocked(true)
                    }
                } else {
                    Log.d(screenName, "onStickerTouchDown: ")

                    // A different sticker resets the panels to the main options, opens the text
                    // options for an editable text sticker, and locks the editor.
                    if (binding.editorBinding.fragmentContainer.tag != stickerItemView) {
                        while (Navigation.findNavController(binding.editorBinding.fragmentContainer).currentBackStackEntry?.destination?.id != com.brirevio.design.digital.businessadsmaker.R.id.mainEditOptionFragment) {
                            onBackPressed()
                        }
                        if (stickerItemView.isTextSticker && stickerItemView.editable) {
                            Navigation.findNavController(binding.editorBinding.fragmentContainer).navigate(
                                com.brirevio.design.digital.businessadsmaker.R.id.action_mainEditOptionFragment_to_textEditOptionFragment,
                                Bundle()
                            )
                        }
                        setEditorLocked(true)
                    }
                }


                closeDialog()

                // For a different image sticker, the same reset opens the image options when the
                // sticker is editable.
                if (!stickerItemView.isTextSticker) {
                    if (binding.editorBinding.fragmentContainer.tag != stickerItemView) {
                        while (Navigation.findNavController(binding.editorBinding.fragmentContainer).currentBackStackEntry?.destination?.id != com.brirevio.design.digital.businessadsmaker.R.id.mainEditOptionFragment) {
                            onBackPressed()
                        }
                        if (stickerItemView.editable) {
                            Navigation.findNavController(binding.editorBinding.fragmentContainer).navigate(
                                com.brirevio.design.digital.businessadsmaker.R.id.action_mainEditOptionFragment_to_imageEditOptionFragment,
                                Bundle()
                            )
                        }
                        setEditorLocked(true)
                    }
                }
                // The container tag remembers which sticker the panels now belong to; the
                // comparisons above read it.
                binding.editorBinding.fragmentContainer.tag = stickerItemView
                isCanUndo = true
                try {
                    if (stickerItemView.hasBaseImageSticker()) {
                        // AppGlobals.isLoading follows whether the touched picture is a video;
                        // onResume, onFlip and the 5001 result read it.
                        AppGlobals.isLoading = stickerItemView.mBaseImageSticker.isVideo
                    } else {
                        AppGlobals.isLoading = false
                    }
                } catch (e: Exception) {
                }
                // An editable text sticker's full style is copied into a StickerDataModel and
                // posted to the container, so the text panel receives it after the navigation
                // above settles. The !! reads throw, and the exception is caught below, if a style
                // field is missing.
                if (stickerItemView.isTextSticker && stickerItemView.editable) {

                    val textSticker = stickerItemView.textStickerOrNull
                    val textData = textSticker?.getText().toString()
                    val textColor = textSticker?.currentTextColor!!
                    val fontName = textSticker.mFontName!!
                    val alignEnum = textSticker.mTextAlignment!!
                    val boldButton = textSticker.bold!!
                    val italicButton = textSticker.italic!!
                    val textSize = textSticker.textSize
                    val lettersSpacing = textSticker.lettersSpacing!!
                    val lineSpacing = textSticker.lineSpacing!!
                    val textEffect = textSticker.textEffect!!
                    val progress = textSticker.mProgress!!
                    val underline = textSticker.underline!!
                    val capital = textSticker.capital!!
                    val numberList = textSticker.numberList!!
                    val textFormat = textSticker.mTextFormat!!
                    val rotX = stickerItemView.rotationX
                    val rotY = stickerItemView.rotationY
                    val shader = textSticker.mShader
                    val stickerDataModel = StickerDataModel(
                        textData,
                        textColor,
                        fontName,
                        alignEnum,
                        boldButton,
                        italicButton,
                        textSize,
                        lettersSpacing,
                        lineSpacing,
                        textEffect,
                        progress,
                        underline,
                        capital,
                        numberList,
                        textFormat,
                        rotX,
                        rotY,
                        shader
                    )
                    binding.editorBinding.fragmentContainer.post(DispatchRunnable(27, this, stickerDataModel))
                    Log.d("addStickerOnVideo", "T ${stickerItemView.x} ${stickerItemView.y}")
                    layerFragment?.updateLayerButtons(stickerItemView)
                } else if (stickerItemView.editable) {
                    Log.d("addStickerOnVideo", "TC ${stickerItemView.x} ${stickerItemView.y} ")
                    imageStickerCallback?.invoke(stickerItemView)
                    layerFragment?.updateLayerButtons(stickerItemView)
                }


            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Throws while mVideoEditor has not been created, as on devices that are not ARM.
     */
    val videoEditor: VideoEditor get() = mVideoEditor

    var currentFontFamily: String = ""

    /**
     * runOnUiThread runs the block at once when called on the UI thread, and otherwise posts it.
     */
    private fun runOnMainThread(block: () -> Unit) {
        runOnUiThread(Runnable { block.invoke() })
    }

    override fun isPermissionDeniedDialogDesign() = false

    /**
     * Marks a change; true hides the bottom layout, false shows it.
     */
    override fun onStickerListChanged(enabled: Boolean) {
        hasChanges = true

        if (enabled) {
            binding.content.bottomHotopLayout.visibility = View.GONE
        } else {
            binding.content.bottomHotopLayout.visibility = View.VISIBLE

        }
    }

    override fun onViewRemoved(allowed: Boolean) {}

    private val draftStickers: ArrayList<Any> = ArrayList()

    /**
     * A change is marked only when the undo list holds at least one step.
     */
    override fun onStickerAdded() {
        if (getStickerView().getUndoListSize() != 0) {

            hasChanges = true
        }
    }

    override fun onStickerEditing(allowed: Boolean) {
        isEditing = allowed

    }

    /**
     * Shows the wait dialog when it is not already showing and the screen is alive.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = getCustomProgressBarDialog(this@StoriesActivity)
        }

        progressDialog?.let { dialog ->
            if (!dialog.isShowing && !isDestroyed && !isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Dismissed only while it is showing and the activity is not destroyed.
     */
    private fun hideProgressDialog() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing && !isDestroyed) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Told true when motion mode is switched on in onShapeChanged; it is lateinit, so it must be
     * set before that happens.
     */
    lateinit var onStickerChanged: Callback2

    /**
     * Turns a picked video or GIF into an animated GIF sticker. The output path is the input's
     * folder plus the input's name with .gif, kept in currentFontFamily. On Android 13 and below,
     * a .gif input is loaded directly. Otherwise FFmpeg cuts 5 s from the start at 25 fps into
     * that GIF, under a partial wake lock, while ConvertService runs in the foreground.
     */
    fun convertMediaFile(mediaUrl: String) {

        val file = File(mediaUrl)
        if (!file.exists()) file.mkdirs()
        val fileName = file.nameWithoutExtension + ".gif"
        currentFontFamily =
            file.absoluteFile.parent + File.separator + fileName
        if (!file.exists()) file.mkdirs()
        try {

        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.d(screenName, "handleCropStart: $mediaUrl")
        if (Build.VERSION.SDK_INT <=Build.VERSION_CODES.TIRAMISU){
            if (mediaUrl.endsWith(".gif", ignoreCase = true)) {
                loadStickerGif(mediaUrl)
                return
            }
        }

        val cmdList = ArrayList<String>()

        val startTimeStr = StringBuilder()
        val formattable = Formatter(startTimeStr, Locale.getDefault())
        // getStringForTime gives "00:00" and "00:05", and the appended millisecond digit makes
        // them "00:00.0" and "00:05.0".
        var startTimeSec = getStringForTime(startTimeStr, formattable, 0)
        var endTimeSec = getStringForTime(startTimeStr, formattable, 5000)
        startTimeSec = "$startTimeSec." + 0 % 1000
        endTimeSec = "$endTimeSec." + 5000 % 1000


        val codec = if (mediaUrl.isNotEmpty()) {
            cmdList.clear()
            cmdList.add("ffmpeg")
            cmdList.add("-y")
            cmdList.add("-ss")
            cmdList.add(startTimeSec)
            cmdList.add("-t")
            cmdList.add("5")
            cmdList.add("-i")
            cmdList.add(mediaUrl)
            cmdList.add("-f")
            cmdList.add(currentFontFamily)
            "gif"
        } else "mpeg4"
        // The command run is: ffmpeg -y -ss 00:00.0 -i <input> -t 00:05.0 -c:v gif -r 25 -b:v
        // 10320K -c:a copy -preset ultrafast <output>; -y overwrites an existing output.
        cmdList.clear()
        cmdList.add("ffmpeg")
        cmdList.add("-y")
        cmdList.add("-ss")
        cmdList.add(startTimeSec)
        cmdList.add("-i")
        cmdList.add(mediaUrl)
        cmdList.add("-t")
        cmdList.add(endTimeSec)
        cmdList.add("-c:v")
        cmdList.add(codec)
        cmdList.add("-r")
        cmdList.add("25")
        cmdList.add("-b:v")
        cmdList.add("10320K")
        cmdList.add("-c:a")
        cmdList.add("copy")
        cmdList.add("-preset")
        cmdList.add("ultrafast")

        cmdList.add(currentFontFamily)
        Log.d(screenName, "handleCropStart: $currentFontFamily")

        try {
            // Acquire a partial wake lock for the conversion
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                StoriesActivity::class.java.name
            )
            wakeLock!!.acquire()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(screenName, "handleCropStart: " + e.message.toString())

        }


        // The service gets the output path and the type "convert". A service started with
        // startForegroundService must call startForeground soon after it starts.
        val serviceIntent = Intent(this, ConvertService::class.java)
        serviceIntent.putExtra("path", currentFontFamily)
        serviceIntent.putExtra("type", "convert")
        ContextCompat.startForegroundService(this, serviceIntent)

        // The input's duration is passed along with the command. If the native libraries cannot
        // load, a GIF output path is loaded directly, and otherwise task kind 2 runs on the UI
        // thread.
        val duration: Long = AdsHelper.getDuration(mediaUrl)
        try {
            runCommand(cmdList, duration, FragmentHolder(this) )
        } catch (e: UnsatisfiedLinkError) {
            // Native FFmpeg libraries could not be loaded
            Log.e(screenName, "FFmpeg libraries unavailable on this device", e)

            if (currentFontFamily.endsWith(".gif", ignoreCase = true)) {
                loadStickerGif(currentFontFamily)
            } else {
                runOnMainThread(StoriesActivityTask(this, 2))
            }
        } catch (e: LinkageError) {
            // Fallback for any other FFmpeg-related linkage errors
            Log.e(screenName, "FFmpeg libraries unavailable on this device", e)

            if (currentFontFamily.endsWith(".gif", ignoreCase = true)) {
                loadStickerGif(currentFontFamily)
            } else {
                runOnMainThread(StoriesActivityTask(this, 2))
            }
        }

    }

    /**
     * Receives the motion pick: -1 switches motion mode on or off, and any other value starts
     * animation type data (0 being a still design). Devices whose primary ABI does not contain
     * "arm" have no video editor and return at once.
     */
    override fun onShapeChanged(data: Int, shapeAdded: Boolean) {
        Log.d("StoriesDebug", "undoredo state--->5- " + AppGlobals.isLoading)

        try {
            if (!Build.CPU_ABI.contains("arm")) {
                return
            }
            Log.d(screenName, "onAnimationSelect: position $data")
            // Switching on closes the layer panel, shows the overlay, notifies onStickerChanged
            // and rebuilds the background clip. Switching off restores the sticker view and icons
            // and pauses the video.
            if (data == -1) {
                animationVisible = shapeAdded
                if (animationVisible) {
                    if (binding.content.cardThree.tag == "open") {
                        startProcessing2()
                    }

                    toggleAnimationOverlay(3, true)
                    onStickerChanged.invoke(true)


                    replaceBackgroundClip(data)
                } else {
                    ViewUtils.showView(binding.content.iconThree)
                    toggleAnimationOverlay(4, false)
                    ViewUtils.showView(getStickerView())
                    try {
                        videoEditor?.pause()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }
            // While the animation starts, imageTwo, imageThree, imageFour and buttonOne are
            // disabled and the lock overlay is hidden. ActivityTaskRunnable kind 0 runs after 2000
            // ms for type 5 and after 1500 ms otherwise.
            animationRunning = true
            onAnimationStart()
            ViewUtils.disableView(binding.content.imageThree)
            ViewUtils.disableView(binding.content.imageTwo)
            setLocked(false)
            ViewUtils.disableView(binding.content.imageTwo)
            ViewUtils.disableView(binding.content.imageFour)
            ViewUtils.disableView(binding.content.buttonOne)


            Handler(Looper.getMainLooper()).postDelayed(
                ActivityTaskRunnable(this, 0),
                (if (data == 5) 2000L else 1500L))
            // When the video surface is invisible, the overlay covers the canvas and the sticker
            // view is hidden.
            if (binding.content.surfaceView.visibility == android.view.View.INVISIBLE) {
                toggleAnimationOverlay(android.view.View.INVISIBLE, true)
                ViewUtils.hideView(getStickerView())
            }
            ViewUtils.hideView(binding.content.iconThree)

            animationPosition = data
            if (data != 0) ViewUtils.showView(binding.content.imageFour) else ViewUtils.hideView(
                binding.content.imageFour
            )
            // The undo step goes from the last recorded model, or from a blank one with animation
            // 0, to a model holding the new animation type.
            getStickerView().addUndoModel(
                getStickerView().lastModel
                    ?: UndoRedoModel(StickerItemView(hostContext), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, false, false,null,
                        animation = 0),
                UndoRedoModel(
                    StickerItemView(hostContext), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, false, false,
                    null, animation = animationPosition
                )
            )



            if (getStickerView().isVisible) binding.content.legacyStickerView.deselectAll()
            // Any motion type hides the sticker view so the video preview shows the animated
            // stickers; type 0 shows the view again.
            if (animationPosition != 0) getStickerView().visibility = android.view.View.INVISIBLE else ViewUtils.showView(
                getStickerView()
            )

            // Every config takes the type before its timing is computed.
            for (stickerConfigModel in mStickerList) {
                stickerConfigModel.anim?.type = data
            }
            // The type picks the timing: 1 staggers by animPosition, 2, 3, 4 and 7 stagger by id,
            // and 5 and 6 use equal slices by stepNo. Any other value sets the type without
            // pushing anything to the timeline.
            when (data) {
                1 -> applyStickerAnimations2()
                2 -> applyStickerAnimations()
                3 -> applyStickerAnimations()
                4 -> applyStickerAnimations()
                5 -> rebuildStickerTimeline()
                6 -> rebuildStickerTimeline()
                7 -> applyStickerAnimations()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For a draft, hides the watermark container before a non-subscriber's save.
     */
    var isAutoSaveEnabled = false

    lateinit var onTextChanged: (Boolean) -> Unit

    /**
     * Exports the design. A still design without GIF stickers (animationPosition 0) is drawn from
     * the canvas card into a bitmap and written as JPG, PNG or PDF when imageFromAssets is set, or
     * as PNG otherwise. innerSelected "0" saves the drawn bitmap as it is; any other value saves
     * at twice the card size, for subscribers only. Animated or GIF designs need at least one
     * sticker and go to finishSave.
     */
    public fun saveStory(type: String, innerSelected: String, imageFromAssets: Boolean) {
        val date = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val settings: SharedPreferences = getSharedPreferences(
            "MySetting",
            MODE_PRIVATE
        )
        val editor: SharedPreferences.Editor = settings.edit()
        // The save counter in "MySetting" is incremented and committed synchronously, then read
        // back.
        var count = settings.getInt("setSaved5AdsCount", 0)
        count++
        editor.putInt("setSaved5AdsCount", count)
        editor.commit()
        count = settings.getInt("setSaved5AdsCount", 0)

        adManager?.invoke(true)

        // Count image stickers that load a GIF
        var gifCount = 0
        for (sticker in getStickerView().stickers) {
            if (sticker is StickerItemView && sticker.isImageSticker()) {
                val imageSticker = sticker.getMBaseImageSticker()
                if (imageSticker != null) {
                    Log.d(TAG, "bindCallbacks: " + imageSticker.loadedPath)
                    if (imageSticker.loadedPath.endsWith(".gif")) {
                        gifCount++
                    }
                }
            }
        }
        hasGif = gifCount != 0

        if (animationPosition == 0 && !hasGif) {
            if (!subscribedFlag) {
                Log.d(TAG, "binding.storyContent.rlWaterMarlClick: 2")
                if (isDraft && isAutoSaveEnabled) {
                    ViewUtils.hideView(binding.editorBinding.containerThree)
                }
            }
            try {
                val bitmap: Bitmap
                // Selection and guide lines are cleared before drawing, so they do not appear in
                // the export.
                getStickerView().deselectAll()
                getStickerView().showGuideX = false
                getStickerView().showGuideY = false
                getStickerView().invalidate()
                ViewUtils.hideView(binding.editorBinding.iconTwo)

                // Without an export size, the card is drawn at its own size. RGB_565 has no alpha
                // channel, so areas the card leaves transparent come out black.
                if (canvasWidth2 == 0) {
                    bitmap = Bitmap.createBitmap(
                        binding.editorBinding.cardOne.width, binding.editorBinding.cardOne.height, Bitmap.Config.RGB_565
                    )
                    val canvas = Canvas(bitmap)
                    binding.editorBinding.cardOne.draw(canvas)
                } else {
                    bitmap = Bitmap.createBitmap(canvasWidth2, canvasHeight2, Bitmap.Config.RGB_565)
                    bitmap.eraseColor(Color.TRANSPARENT)
                    // With an export size, the card is moved to the bitmap's centre and scaled
                    // around it. A 540 by 960 card in a 1080 by 1920 bitmap is translated by 270
                    // and 480, then scaled 2 times about (540, 960), so corner (0, 0) lands on (0,
                    // 0) and corner (540, 960) on (1080, 1920).
                    val matrix = Matrix().apply {
                        postTranslate(
                            (canvasWidth2 / 2).toFloat() - binding.editorBinding.cardOne.width / 2f,
                            (canvasHeight2 / 2).toFloat() - binding.editorBinding.cardOne.height / 2f
                        )
                        postScale(
                            canvasWidth2 / binding.editorBinding.cardOne.width.toFloat(),
                            canvasHeight2 / binding.editorBinding.cardOne.height.toFloat(),
                            canvasWidth2 / 2f,
                            canvasHeight2 / 2f
                        )
                    }
                    val canvas = Canvas(bitmap)
                    canvas.concat(matrix)
                    binding.editorBinding.cardOne.draw(canvas)
                }

                var strFileName: File? = null

                // Below Android 11 the folder is the app's name under the external storage root;
                // from Android 11 it is under the app's own Pictures folder.
                val file = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    File(Environment.getExternalStorageDirectory(), getString(StringIds.app_name))
                } else {
                    File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getString(StringIds.app_name))
                }

                if (!file.exists()) file.mkdirs()

                ViewUtils.checkDefaultTag("Click Save: $type | InnerSelected: $innerSelected")
                val scope = GlobalScope

                if (imageFromAssets) {
                    when (type) {
                        "JPG" -> {
                            ViewUtils.checkDefaultTag("Heree Save JPG")
                            // At normal size the bitmap goes to MediaStore as image/jpg under
                            // Pictures/<app name>, named <template name>_<millis>.jpg, or
                            // <millis>.jpg when there is no model.
                            if (innerSelected == "0") {
                                val fileName =
                                    imageData?.let { "${it.name}_${System.currentTimeMillis()}.jpg" }
                                        ?: "${System.currentTimeMillis()}.jpg"
                                val mimeType = "image/jpg"
                                val relativePath =
                                    "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"

                                val insertedUri = saveBitmapToMedia(
                                    this,
                                    bitmap,
                                    fileName,
                                    mimeType,
                                    relativePath
                                )
                                var strFileName: String? = insertedUri
                                // An empty result means the MediaStore write failed, and the save
                                // stops here.
                                if (strFileName == "") return
                                // The file path is rebuilt as the external storage root plus the
                                // returned relative path.
                                strFileName =
                                    Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                ViewUtils.checkDefaultTag("$strFileName")

                                val fileNew = File(strFileName)
                                // From Android 11 the rest is left to the coroutine. Earlier
                                // versions unblock the save here, and the result opens after an ad
                                // for non-subscribers with ads enabled, or otherwise after 1.5 s.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    scope.launch(block = SaveImageCoroutine4(this, strFileName, bitmap))
                                } else {
                                    scope.launch(block = SaveImageCoroutine2(this, fileNew))
                                    this.isDiscardBlocked = false
                                    ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                    if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                        ViewFinder.showAdThenRun(
                                            NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                            StoriesDelayedAction(1, this, fileNew)
                                        )
                                    } else {
                                        Handler(Looper.getMainLooper()).postDelayed(ViewLaunchTask(1, this, fileNew), 1500)
                                    }
                                }

                            } else {
                                // Double size is for subscribers only; other users get the
                                // subscription screen instead of a save.
                                if (subscribedFlag) {
                                    val fileName =
                                        imageData?.let { "${it.name}_${System.currentTimeMillis()}.jpg" }
                                            ?: "${System.currentTimeMillis()}.jpg"
                                    val mimeType = "image/jpg"
                                    val relativePath =
                                        "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"
                                    val scaledBitmap = scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width * 2,
                                        binding.editorBinding.cardOne.height * 2
                                    )!!
                                    val insertedUri = saveBitmapToMedia(
                                        this,
                                        scaledBitmap,
                                        fileName,
                                        mimeType,
                                        relativePath
                                    )

                                    var strFileName: String? = insertedUri
                                    if (strFileName == "") return
                                    strFileName =
                                        Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                    ViewUtils.checkDefaultTag("$strFileName")
                                    val fileNew = File(strFileName)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        scope.launch(block = StoriesImageSaver(this, strFileName, bitmap))
                                    } else {
                                        scope.launch(block = InsertImageToMediaStoreCoroutine(this, fileNew))
                                        this.isDiscardBlocked = false
                                        ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                        if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                            ViewFinder.showAdThenRun(
                                                NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                                StoriesViewNavigator(1, this, strFileName)
                                            )
                                        } else {
                                            Handler(Looper.getMainLooper()).postDelayed(StoriesDelayedResult(1, this, strFileName), 1500)
                                        }
                                    }

                                } else {
                                    AppUtils.openSubscriptionScreenForResult(this, "isStories")
                                }
                            }

                        }

                        "PNG" -> {
                            ViewUtils.checkDefaultTag("Heree Save PNG")
                            if (innerSelected == "0") {
                                val fileName =
                                    imageData?.let { "${it.name}_${System.currentTimeMillis()}.png" }
                                        ?: "${System.currentTimeMillis()}.png"
                                val mimeType = "image/png"
                                val relativePath =
                                    "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"

                                val insertedUri = saveBitmapToMedia(
                                    this,
                                    bitmap,
                                    fileName,
                                    mimeType,
                                    relativePath
                                )
                                var strFileName: String? = insertedUri
                                if (strFileName == "") return
                                strFileName =
                                    Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                ViewUtils.checkDefaultTag("$strFileName")

                                val fileNew = File(strFileName)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    scope.launch(block = SaveImageCoroutine3(this, strFileName, bitmap))
                                } else {
                                    scope.launch(block = SaveImageToMediaStoreJob(this, fileNew))
                                    this.isDiscardBlocked = false
                                    ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                    if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                        ViewFinder.showAdThenRun(
                                            NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                            StoriesDelayedAction(0, this, fileNew)
                                        )
                                    } else {
                                        Handler(Looper.getMainLooper()).postDelayed(ViewLaunchTask(0, this, fileNew), 1500)
                                    }
                                }

                            } else {
                                if (subscribedFlag) {
                                    val fileName =
                                        imageData?.let { "${it.name}_${System.currentTimeMillis()}.png" }
                                            ?: "${System.currentTimeMillis()}.png"
                                    val mimeType = "image/png"
                                    val relativePath =
                                        "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"
                                    val scaledBitmap = scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width * 2,
                                        binding.editorBinding.cardOne.height * 2
                                    )!!
                                    val insertedUri = saveBitmapToMedia(
                                        this,
                                        scaledBitmap,
                                        fileName,
                                        mimeType,
                                        relativePath
                                    )

                                    var strFileName: String? = insertedUri
                                    if (strFileName == "") return
                                    strFileName =
                                        Environment.getExternalStorageDirectory().absolutePath + File.separator + strFileName
                                    ViewUtils.checkDefaultTag("$strFileName")
                                    val fileNew = File(strFileName)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                        scope.launch(block = StorySaveCoroutine(this, strFileName, bitmap))

                                    } else {
                                        scope.launch(block = ImageSaveJob(this, fileNew))
                                        this.isDiscardBlocked = false
                                        ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                                        if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                                            ViewFinder.showAdThenRun(
                                                NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                                                StoriesViewNavigator(0, this, strFileName)
                                            )
                                        } else {
                                            Handler(Looper.getMainLooper()).postDelayed(StoriesDelayedResult(0, this, strFileName), 1500)
                                        }
                                    }


                                } else {
                                    AppUtils.openSubscriptionScreenForResult(this, "isStories")
                                }
                            }
                        }

                        "PDF" -> {
                            // PDF export is for subscribers only. The page is the card at normal
                            // or double size, written under the app's name.
                            if (subscribedFlag) {
                                val pdfWriter = PdfBitmapWriter(this)
                                pdfWriter.setup()
                                val folderName = AppGlobals.lastTitle
                                val appName = getString(StringIds.app_name)
                                val pageBitmap = if (innerSelected == "0") {
                                    scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width,
                                        binding.editorBinding.cardOne.height
                                    )!!
                                } else {
                                    scaleBitmap(
                                        bitmap,
                                        binding.editorBinding.cardOne.width * 2,
                                        binding.editorBinding.cardOne.height * 2
                                    )!!
                                }
                                pdfWriter.write(appName, pageBitmap)
                            } else {
                                AppUtils.openSubscriptionScreenForResult(this, "isStories")
                            }
                            ViewUtils.checkDefaultTag("Heree Save PDF")
                        }
                    }

                    return
                }

                // Default PNG save: from Android 11 it goes through MediaStore; earlier the PNG is
                // written straight into the app folder and a gallery job follows.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    var strFileName: String? = ""

                    val fileName = imageData?.let { "${it.name}_${System.currentTimeMillis()}.png" }
                        ?: "${System.currentTimeMillis()}.png"

                    val mimeType = "image/png"

                    // Determine relative path
                    val relativePath = "${Environment.DIRECTORY_PICTURES}/${getString(StringIds.app_name)}"

                    val insertedUri = saveBitmapToMedia(this, bitmap, fileName, mimeType, relativePath)

                    strFileName = insertedUri
                    if (strFileName == "") return
                    strFileName = "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}$strFileName"

                    scope.launch(block = SaveStoryImage(this, strFileName, bitmap))
                } else {
                    val finalZefile = file
                    strFileName = if (imageData != null) {
                        File("${finalZefile.absolutePath}${File.separator}${imageData!!.name}_${System.currentTimeMillis()}.png")
                    } else {
                        File("${finalZefile.absolutePath}${File.separator}${System.currentTimeMillis()}.png")
                    }

                    val fos = FileOutputStream(strFileName)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()

                    scope.launch(block = SaveToGalleryJob(this, strFileName, bitmap))
                    this.isDiscardBlocked = false
                    ViewUtils.enableViewFully(binding.editorBinding.buttonOne)
                    if (!subscribedFlag && AppUtils.isAdsEnabled ) {
                        ViewFinder.showAdThenRun(
                            NativeAdManager.adUnitId5, this, getString(StringIds.save_image),
                            ActivityTaskRunnable(this, 1)
                        )
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed(StoriesActivityTask(this, 10), 1500)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            adManager?.invoke(false)
        } else {
            // Counts StickerItemView children. An animated design with none has nothing to show,
            // so the user is asked to add one.
            val count = getStickerView().sticker.count { it is StickerItemView }

            if (count == 0) {
                adManager?.invoke(false)
                Toast.makeText(this, getString(StringIds.please_add_at_least_one_sticker_or_text), Toast.LENGTH_SHORT).show()
                return
            }

            // The live sticker view and the watermark container are hidden before the video export
            // starts.
            ViewUtils.hideView(getStickerView())
            Log.d(TAG, "binding.storyContent.rlWaterMarlClick: 7")
            ViewUtils.hideView(binding.editorBinding.containerThree)
            finishSave()
        }
    }

    var isBusy = false

    val progressState = MutableLiveData<String>()

    /**
     * Set before a post-image pick. onActivityResult clears it and handles result code 103 as that
     * pick.
     */
    public var awaitingPickResult = false

    /**
     * Post-image slots keyed by view id; imageViews exposes them.
     */
    public val cacheMap = hashMapOf<Any, app.mask.MaskView>()

    /**
     * Dispatches results by request code after forwarding each one to the edit dialog and to every
     * fragment: 1000 video pick, MAX_ITEMS text list, 100 recent pictures, 2022 sticker, 3030
     * restart, 5001 store or shape pick, 203 and 69 crop, 6001 premium screen, 550 trimmed video.
     * A pending post-image pick is handled first, whatever the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("FATZ", "-- onActivityResult:" + resultCode + " " + requestCode + "  69")

        val editDialog = getSupportFragmentManager().findFragmentByTag("edit_dialog")
        editDialog?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }

        // Any result ends both a template-load marker and a crop in progress.
        isTemplateLoaded = false
        isCropping = false

        // Forward to fragments
        val list = getSupportFragmentManager().getFragments()
        for (fragment in list) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        // Post-image pick: the slot whose imageId matches rootView's id takes the new picture,
        // then every slot reloads its shape and its icon through StoryImageTarget.
        if (awaitingPickResult) {
            awaitingPickResult = false
            val selectedUri = data?.getStringExtra("EXTRA_SELECTED_URI")

            if (resultCode == 103) {
                checkTag("Heree 130", "DEVTRACEEEEE")
                Log.d(TAG, "onActivityResult: 123456789")
                currentItem?.let { item1 ->
                    item1.postImage?.forEach { image1 ->
                        if (rootView != null && image1.imageId == rootView!!.id) {
                            image1.icon = selectedUri
                        }
                    }
                    item1.postImage?.forEach { image1 ->
                        imageLoading = false
                        // Load the shape image
                        Glide.with(getHostContext())
                            .load(AppGlobals.lastTitle+"/"+image1.shape)
                            .into(StoryImageTarget(this, image1, 0))
                        // Load the icon image
                        Glide.with(getHostContext())
                            .load(image1.icon).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop()
                            .into(StoryImageTarget(this, image1, 1))
                    }
                }
            }
        }

        // ---- Video picker ----
        if (requestCode == 1000) {
            checkTag("1000 Code is hereee", "DEVTRACEEEEE")
            // The picked video is converted to a GIF sticker. A cancelled pick (no data) does
            // nothing.
            val videoUri = data?.dataString ?: return
            checkDefaultTag("Here 1000 Code Fom Video Selected: $videoUri")
            AppGlobals.isLoading = false
            StoreActivity.getFilePath(this, Uri.parse(videoUri))?.let { convertMediaFile(it) }
        }

        // ---- Text list picker ----
        else if (requestCode == AppGlobals.MAX_ITEMS) {
            // The list arrives as JSON in the "from" extra. Entry i goes into the i-th text
            // sticker in canvas order, and its text is resized. When there are more entries than
            // text stickers, the loop ends at the first entry without a sticker.
            if (data != null) {
                val stringData = data.getStringExtra("from")
                val personList: ArrayList<Listofdata> = Gson().fromJson(
                    stringData,
                    object : TypeToken<ArrayList<Listofdata?>?>() {
                    }.type
                )
                val stickerViews = getStickerView().stickers
                val textStickerViews = ArrayList<View>()
                for (stickerView in stickerViews) {
                    if ((stickerView as Sticker).isTextSticker()) {
                        textStickerViews.add(stickerView)
                    }
                }
                try {
                    for (i in personList.indices) {
                        checkDefaultTag(personList[i].text)
                        val tv1 = (textStickerViews[i] as Sticker).getTextStickerOrNull()
                        tv1?.setText(personList[i].text)
                        val tv2 = (textStickerViews[i] as Sticker).getTextStickerOrNull()
                        (tv2 as AutoResizingTextView).resizeText()
                    }
                } catch (e: Exception) {
                }
            }
        }

        else if (requestCode == 100) {
            checkDefaultTag("--- onActivityResult: $resultCode | ${AppUtils.flagC}")
            if (resultCode == 103) {
                hasChanges = true
                val selectedUri = data?.getStringExtra("EXTRA_SELECTED_URI")!!
                Log.d("FATZ", "onActivityResultonActivityResult: " + selectedUri)
                Log.d("FATZ", "onActivityResult: 123456789")

                // When flagC is false, the picked picture opens RecentArtFragment in the QR frame and
                // is stored. When flagC is true, flagC is reset and the result is stored and also
                // loaded as a sticker.
                if (AppUtils.flagC==false) {
                    AppUtils.flagB=true
                    (getHostContext() as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE
                    (getHostContext() as StoriesActivity).getSupportFragmentManager().commit {
                        replace((getHostContext() as StoriesActivity).getQrFrame().getId(), RecentArtFragment())
                    }
                    (getHostContext() as StoriesActivity).getQrFrameCard().visibility = View.VISIBLE
                    (getHostContext() as StoriesActivity).getSupportFragmentManager().commit {
                        replace((getHostContext() as StoriesActivity).getQrFrame().getId(), RecentArtFragment())
                    }
                    // The pick is stored as a recent "Graphics" picture in both branches, written
                    // from GlobalScope.
                    val mDb: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
                    GlobalScope.launch { mDb.appDao().insertAll(app.entities.RecentImageEntity(0, selectedUri, "Graphics", Date(System.currentTimeMillis()))) }
                }else{
                    AppUtils.flagC=false
                    checkTag("Heree Adding a videos", "DEVTRACEEEEE")
                    val mDb: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
                    GlobalScope.launch { mDb.appDao().insertAll(app.entities.RecentImageEntity(0, selectedUri, "Graphics", Date(System.currentTimeMillis()))) }
                    // lastStatus "replace" makes the picture replace the selected sticker;
                    // otherwise it is added as a filter sticker.
                    loadStickerFromPath(this,selectedUri,AppGlobals.lastStatus.equals("replace"),null,12)
                    // With AppGlobals.isReady set, one back press follows.
                    if (AppGlobals.isReady){
                        onBackPressed()
                    }
                }
            }
        }

        else if (requestCode == 2022) {
            if (resultCode == RESULT_OK) {
                loadStickerFromPath(this,AppConfig.stickerPath,true,"",8)
            }
        }

        else if (requestCode == 3030) {
            // Result 4303 restarts the screen with the same intent and no transition animations.
            if (resultCode == 4303) {
                Log.d(TAG, "onActivityResult: 1")
                finish();
                overridePendingTransition(0, 0);
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
        }

        // ---- Image picker result ----
        else if (requestCode == 5001) {
            // imageTwo goes transparent for four seconds while the pick is applied.
            binding.editorLayout.imageTwo.transparentForFourSeconds()

            if (resultCode == RESULT_OK) {
                hasChanges = true
                // The store returns "path"; a background colour comes back as "color" with no
                // path.
                var photo = data?.getStringExtra("path")
                var fromGallery = data?.getBooleanExtra("fromGallery", false);
                Log.d(TAG, "onActivityResult12212:  -1 "+fromGallery )
                Log.d("FATZ", "onActivityResult12212: " + photo)
                if (fromGallery==null)fromGallery=false
                try {
                    // A pick ending in .gif marks the design as animated; a null path throws here
                    // and is ignored.
                    if (photo!!.endsWith(".gif")){
                        hasGif=true
                    }
                } catch (e: Exception) {
                }
                try {
                    processSelectedUri(this, Uri.parse(photo))
                } catch (e: Exception) { }
                // A video from the gallery goes first to TrimActivity with the canvas size; its
                // result returns under 550.
                if (fromGallery && photo!!.endsWith(".mp4")){
                        Log.d(TAG, "onActivityResult: ")
                        if (photo!="") {
                            checkDefaultTag("Width: $canvasWidth | Height$canvasHeight")
                            val i = Intent(this, TrimActivity::class.java)
                            i.putExtra("videoPath",photo)
                            i.putExtra("mWidth",canvasWidth)
                            i.putExtra("mHeight",canvasHeight)
                            this.startActivityForResult(i, 550)
                        }

                }else{
                        // For background types (not Graphics or Video, and with
                        // AppGlobals.isLoading false), the path or colour becomes the background;
                        // a missing colour extra gives -1, white.
                        if (AppGlobals.lastMessage!="Graphics" && AppGlobals.lastMessage!="Video" && !AppGlobals.isLoading){
                            try {
                                if(photo==null){
                                    Log.d("DEVTRACE","undoredo state--->2-- "+photo)
                                    val color = data?.getIntExtra("color", -1) ?: -1
                                    applyResult(color)
                                    return
                                }
                                applyResult(photo!!)
                                Log.d("DEVTRACE","undoredo state--->3-- "+AppGlobals.isLoading)
                            } catch (e: Exception) {
                            }
                        }else{
                            // For sticker picks, shapePosition becomes addImageSticker's swipeId
                            // and lastStatus "replace" becomes its loadAgain, so replacements load
                            // through Glide and new pictures become filter stickers. All three
                            // branches make the same call; the last also logs shapePosition.
                            Log.d("DEVTRACE","undoredo state--->1-- "+AppGlobals.isLoading)
                            photo?.let {
                                when {
                                    it.endsWith("qr") -> {
                                        var categoryname = data!!.getStringExtra("category_name") ?: ""
                                        addImageSticker(data.getIntExtra("shapePosition",0),it, categoryname,AppGlobals.lastStatus.equals("replace"))
                                    }
                                    !fromGallery -> {
                                        checkTag("is here getting", "DEVTRACEEEEE")
                                        var categoryname = data!!.getStringExtra("category_name") ?: ""
                                        addImageSticker(data.getIntExtra("shapePosition",0),it, categoryname,AppGlobals.lastStatus.equals("replace"))
                                    }
                                    else -> {
                                        var categoryname = data!!.getStringExtra("category_name") ?: ""
                                        val shapePosition = data.getIntExtra("shapePosition",0)
                                        Log.d(TAG, "shapePosition:shapePosition "+shapePosition)

                                        addImageSticker(shapePosition,it, categoryname,AppGlobals.lastStatus.equals("replace"))
                                    }
                                }
                            }
                        }
                }
            }

            // The premium tag is reset and ActivityTaskRunnable kind 1 runs after 2 s, also when
            // the pick was cancelled.
            if (canUpdateViews()) {
                binding.editorLayout.imageTwo.tag = "normal"
            }

            val mainLooper = Looper.getMainLooper()
            Handler(mainLooper).postDelayed(ActivityTaskRunnable(this,1), 2000)
        }

        else if (requestCode == 203) {
           // Crop request 203 reports errors with result code 204.
           when(resultCode) {
               Activity.RESULT_OK -> {
                   handleCropResult(data!!)
               }
               204 -> {
                   handleCropError(data!!)
               }
           }
        }

        else if (requestCode == 69) {
            Log.d("FATZ", "UCrop onActivityResult: $resultCode")
            when (resultCode) {
                Activity.RESULT_OK -> {
                    handleCropResult(data!!)
                }
                com.yalantis.ucrop.UCrop.RESULT_ERROR -> {
                    handleCropError(data!!)
                }
                // A cancelled uCrop (result 0) clears lastStatus, so the next pick adds instead of
                // replacing.
                0->{
                    AppGlobals.lastStatus=""
                }
            }
        }

        else if (requestCode == 6001) {
            // A successful premium purchase resets imageTwo's tag; in either case the premium
            // check ends and the button is enabled.
            if (resultCode == RESULT_OK) {
                getResources().getDimension(DimenRes.square9)
                binding.editorLayout.imageTwo.tag = "normal"
            }
            isBusy = false
            binding.editorLayout.imageTwo.isEnabled = true
        }

        // ---- Trim video result ----
        else if (requestCode == 550) {
            // Only a trimmed result ending in .gif becomes a sticker.
            if (data == null) return
            var photo = data.getStringExtra("outputPath")!!
            photo = File(photo).absolutePath
            if (photo!="")
                when{photo.endsWith(".gif")->{
                    loadStickerFromPath(this,photo,AppGlobals.lastStatus.equals("replace"),data!!.getStringExtra("category_name") ?: "",8)
                }
                }
        }
    }

    fun slideDown(view: View) {

    }

    fun slideUp(view: View) {

    }

    // ---- Members the screen's own code and its helpers (app.callbacks3 ...) call under these
    // names; each one says what it stands for. ----

    /** The intent extras the screen was opened with (the wallpaper flow passes isWallPaper/wallPaperId). */
    val wallPaperExtras: Bundle
        get() = intent?.extras ?: Bundle()
    /**
     * The same bundle as wallPaperExtras; a screen without extras gets an empty Bundle rather than
     * null.
     */
    val wallPaperSource: Bundle
        get() = wallPaperExtras

    /** The canvas ratio ("w:h") under the names the save and preview helpers read. */
    var defaultRatio: String
        get() = aspectRatio
        set(value) { aspectRatio = value }
    /**
     * mRatio, ratio, defaultRatio and fallbackRatio all read aspectRatio, so a write through any
     * of them is seen through all of them.
     */
    var mRatio: String
        get() = aspectRatio
        set(value) { aspectRatio = value }
    var ratio: String
        get() = aspectRatio
        set(value) { aspectRatio = value }
    val fallbackRatio: String
        get() = aspectRatio

    /** The template layout (config.json or the logo JSON) the canvas is built from. */
    var itemModel: ItemModel?
        get() = currentItem
        set(value) { currentItem = value }
    /**
     * itemModel, itemObject, selectedItem and item all read and write currentItem.
     */
    var itemObject: ItemModel?
        get() = currentItem
        set(value) { currentItem = value }
    var selectedItem: ItemModel?
        get() = currentItem
        set(value) { currentItem = value }
    var item: ItemModel?
        get() = currentItem
        set(value) { currentItem = value }

    /** The catalogue entry (model extra) of the template being edited. */
    var imageDataModel: ImageDataModel?
        get() = imageData
        set(value) { imageData = value }

    /** The SavedVideoEntity row of this draft once it was stored (or reopened). */
    var draftManager: app.data.DraftModel2? = null
    /**
     * Both names share draftManager.
     */
    var mDraftSaveModel: app.data.DraftModel2?
        get() = draftManager
        set(value) { draftManager = value }
    var draftSaveModel: app.data.DraftModel2?
        get() = draftManager
        set(value) { draftManager = value }

    /** The sticker animation chosen for the poster; 0 is a still design. */
    var animationType: Int
        get() = animationPosition
        set(value) { animationPosition = value }

    /** A GIF/video sticker makes the poster a video. */
    var hasVideo: Boolean
        get() = hasGif
        set(value) { hasGif = value }
    val videoCount: Int
        get() = animationPosition
    val videoDuration: Int
        get() = animationPosition

    /** The screen was opened on a saved draft. */
    val isFromDraft: Boolean
        get() = isDraft
    val isRemote: Boolean
        get() = isDraft
    val isPreview: Boolean
        get() = isDraft

    /** The context the database is opened with. */
    val databaseName: Context
        get() = this

    /** The save flow has stored the picture. */
    var saved: Boolean
        get() = isSaved
        set(value) { isSaved = value }
    var isImageSaved: Boolean
        get() = isSaved
        set(value) { isSaved = value }

    /** Subscribers go from a save straight to the preview screen. */
    fun canOpenResult(): Boolean = subscribedFlag

    /** The file the preview screen opens (the saved picture). */
    val filePath: String?
        get() = currentPath

    /** Sticker ids of the video editor, keyed by sticker name. */
    val stickerIds: LinkedHashMap<Any?, Int>
        get() = orderedStickerMap

    /** Set while a save checks the design for premium features (cleared when the premium screen returns). */
    var isCheckingPremium: Boolean
        get() = isBusy
        set(value) { isBusy = value }

    /** Cleared when a post image of the template has no picture yet. */
    var hasPostImage: Boolean = true

    /** Cleared while a post image of the template is still loading. */
    var isImageLoaded: Boolean = true

    /** The save confirmation is showing (repeated taps do not stack dialogs). */
    var isSaveDialogShown: Boolean = false

    /** A sticker's option panel waits until the sheet is free. */
    var isPanelPending: Boolean = false

    /** The last view whose click opens a sticker's option panel. */
    var selectedView: View? = null
    var isTouched: Boolean = false

    /** The layers panel is open. */
    var isLayerMode: Boolean = false
    var isLayerPanelVisible: Boolean = false

    /** Keep the screen open after a dialog closes; back is only taken while allowed. */
    var keepOpen: Boolean = false
    var isBackAllowed: Boolean = true

    /** Category names of the stickers on the canvas, rebuilt on every save. */
    val stickerCategories: ArrayList<String> = ArrayList()

    /** Reports the loading state of the canvas. */
    val onLoadingChanged: (Boolean) -> Unit = { loadingState.postValue(it) }

    /** Closes the layer panel when it is open (the same step the back key takes). */
    fun closeOpenPanel() {
        // Unlike checkOpenTag, it does not test the panel's tag first.
        startProcessing2()
    }

    /** A layer row was picked: an open layer panel closes before the sticker is selected. */
    fun showSubscriptionDialog() {
        checkOpenTag()
    }

    /** While the option sheet is showing, a sticker's panel is only marked pending. */
    fun canShowPanel(): Boolean = bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN

    /** Opens the pending sticker panel by clicking the saved view. */
    fun showPanel() {
        // The pending flag is cleared, then the saved view is clicked; nothing is clicked when no
        // view was saved.
        isPanelPending = false
        selectedView?.performClick()
    }

    fun setEditingEnabled(enabled: Boolean) {
        onStickerEditing(enabled)
    }

    /** Editing is locked while a sticker's panel is open (see setLocked). */
    fun setEditorLocked(locked: Boolean) {
        setLocked(locked)
    }

    fun hideLoading() {
        hideProgressDialog()
    }

    fun showSettingsDialog() {
        // Shows the rationale dialog, whose OK button opens the app's settings page.
        showPermissionRationale(this)
    }

    /** A granted storage permission is remembered as the permission result handler does. */
    fun handlePermissionGranted(permission: String, openPicker: Boolean) {
        // apply writes asynchronously, unlike the commit in clearActivityOpenFlag.
        getSharedPreferences("data", MODE_PRIVATE).edit().putBoolean("permission", true).apply()
    }

    /** A play-through of the animated poster ended. */
    override fun onRender() {
        // The end of a play-through marks the editor ready and lets back work again.
        isEditorReady = true
        isAutoPlay = false
    }

    /** Template stickers waiting to be placed on the canvas, in layer order. */
    @Suppress("UNCHECKED_CAST")
    val stickerQueue: ArrayList<Any>
        get() = stickerList as ArrayList<Any>

    /** Set by the option panels to enable (false) or disable (true) the editor's controls while stickers load. */
    var disableControl: ((Boolean) -> Unit)? = null

    /** The template's design size, which sticker positions are given in. */
    var itemWidth: Int
        get() = baseWidth
        set(value) { baseWidth = value }
    var itemHeight: Int
        get() = baseHeight
        set(value) { baseHeight = value }

    /** The canvas card's size on screen. */
    var cardWidth: Int
        get() = canvasWidth
        set(value) { canvasWidth = value }
    var cardHeight: Int
        get() = canvasHeight
        set(value) { canvasHeight = value }
    val targetWidth: Int
        get() = canvasWidth
    val targetHeight: Int
        get() = canvasHeight

    /** The export size of the canvas (zero until a size is set). */
    fun setCanvasSize(width: Int, height: Int) {
        // A zero in either value makes saveStory draw at card size and makes width/height fall
        // back to the canvas size.
        canvasWidth2 = width
        canvasHeight2 = height
    }

    /** The background picture used as the video clip of the animated poster. */
    var mediaPath: String?
        get() = currentPath
        set(value) { currentPath = value }
    var backgroundPath: String?
        get() = currentPath
        set(value) { currentPath = value }
    var originalBackgroundPath: String?
        get() = currentFilter
        set(value) { currentFilter = value }

    /** The sticker configs of the video timeline, started afresh when a background clip is set. */
    var clipList: ArrayList<StickerConfigModel>
        get() = mStickerList
        set(value) { mStickerList = value }
    var pendingList: ArrayList<StickerConfigModel>
        get() = mStickerList
        set(value) { mStickerList = value }

    /** The template background: a picture path, or a colour int. */
    var mImagePath: Any? = null
    var mImageSource: Any?
        get() = mImagePath
        set(value) { mImagePath = value }
    /** The template's background picture is a full path already (not inside the template folder). */
    var isLocalImage: Boolean = false

    /** The post-image slots of the template, keyed by their view id. */
    val imageViews: HashMap<Any, app.mask.MaskView>
        get() = cacheMap

    /** The canvas may animate its size once the first layout is done (a blank canvas, or a loaded template). */
    val isLayoutReady: Boolean
        get() = isLoaded || isBlank
    /** Set while the card's fit-above-the-panel animation runs (StoriesLayoutListener); its end action clears it. */
    var isAnimating: Boolean = false

    /** The dim overlay over the canvas is showing. */
    var isOverlayVisible: Boolean = false

    /** A reopened draft keeps its watermark flag. */
    var hasWatermark: Boolean = true

    /** The catalogue model of the template, under the draft loader's name. */
    var imageModel: ImageDataModel?
        get() = imageData
        set(value) { imageData = value }
    var animationIndex: Int
        get() = animationPosition
        set(value) { animationPosition = value }
    var mAnimType: Int
        get() = animationPosition
        set(value) { animationPosition = value }
    val mStickerIds: LinkedHashMap<Any?, Int>
        get() = orderedStickerMap

    /** The path label of an animated sticker config; nothing in the tree sets it, so it starts empty. */
    var mStickerPath: String = ""

    /** Told whether a reopened draft's canvas had to be resized. */
    var onSizeChecked: ((Boolean) -> Unit)? = null

    /** Removes every sticker from the canvas before a draft is laid out again. */
    fun resetCanvas() {
        // The selection is cleared before the stickers are removed.
        val view = getStickerView()
        view.deselectAll()
        for (sticker in view.stickers) {
            view.removeView(sticker)
        }
    }

    /** A click on the canvas content waits while the screen is busy. */
    var isContentClicked: Boolean = false
    var clickedView: View? = null
    var hasPendingClick: Boolean = false

    fun performContentClick() {
        // The pending flag is cleared before the click runs.
        hasPendingClick = false
        clickedView?.performClick()
    }

    /** The editing flag follows the sticker view after it left its edit mode. */
    fun updateEditState() {
        isEditing = getStickerView().isTextEditing()
    }

    /** The size the animated poster is exported at: the set export size, else the canvas size. */
    val width: Int
        get() = if (canvasWidth2 != 0) canvasWidth2 else canvasWidth
    /**
     * Export size: a 1080 export width set over a 540 card gives 1080; with no export size set,
     * the card's size is used.
     */
    val height: Int
        get() = if (canvasHeight2 != 0) canvasHeight2 else canvasHeight

    /** A cropped picture that is not a graphic sticker becomes the canvas background. */
    fun applyCroppedPath(path: String) {
        applyBackground(path)
    }

    /** The picture slot the image targets fill (the selected sticker's picture). */
    val viewModel: app.callbacks3.StoriesImageSlots by lazy { app.callbacks3.StoriesImageSlots(this) }

    /** The opened design as the preview screen gets it (ratio and wallpaper extras). */
    val selectedImage: app.callbacks3.StoriesOpenInfo
        get() = app.callbacks3.StoriesOpenInfo(this)
    val fromLogo: Boolean
        get() = isFromLogo

    /** The draft row of this screen under the cleanup helpers' names. */
    val currentStory: app.data.DraftModel2?
        get() = draftManager
    val draftModel: app.data.DraftModel2?
        get() = draftManager

    /** Subscribers skip the ad before the preview opens. */
    fun isAppOpen(): Boolean = subscribedFlag

    /** The logo flow may leave the user's saved logo out of the template. */
    var isLogoSkipped: Boolean = false

    /** The screen's "data" preferences (set in setupListeners). */
    val sharedPreferences: SharedPreferences
        get() = prefs

    /** The same "data" preferences under the nullable name the detail handlers read. */
    val preferences: SharedPreferences?
        get() = prefs

    /** Progress listener the export dialog (dialog.ProgressDialog) reports to; nothing in the tree sets one. */
    var onStickerAction: Callback2? = null

    /** The log tag of this screen (its class name), under the names the helpers read. */
    val TAG: String
        get() = screenName ?: "StoriesActivity"
    val tag: String
        get() = TAG
    val logTag: String
        get() = TAG

    fun appContext(): Context = applicationContext

    val context: Context
        get() = this

    /** Storage permission request of requestStoragePermission: once granted, the same copy runs. */
    val registerItem = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // registerForActivityResult runs as a property initializer during construction, which
            // meets the API's rule that registration must happen before the activity is started.
            getLastSticker()?.getDrawable()?.let {
                scaleBitmap(drawableToBitmap(it), 1000, 1000)?.let { scaled ->
                    addImageSticker(0, saveBitmapToCache(scaled), "", true)
                }
            }
        }
    }

    /** The image view of the top-most image sticker on the canvas, or null without one. */
    fun getLastSticker(): app.sticker2.StickerImageView? =
        getStickerView().stickers.lastOrNull { it is StickerItemView && it.hasBaseImageSticker() }
            ?.let { (it as StickerItemView).getImageStickerOrNull() }

    /**
     * Stretches to exactly the given size, ignoring the aspect ratio; returns null if creating the
     * bitmap fails.
     */
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? = resizeBitmap(bitmap, width, height)

    /**
     * Falls back to the unscaled bitmap when resizing fails.
     */
    fun getResizedBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = resizeBitmap(bitmap, width, height) ?: bitmap

    /** The drawable at its own size (1 px where it has none). */
    fun drawableToBitmap(drawable: Drawable): Bitmap =
        drawableToBitmap(drawable, drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))

    fun saveBitmapToCache(bitmap: Bitmap): String = saveBitmapToCache(this, bitmap)

    /**
     * Writes [bitmap] into MediaStore under [relativePath] as [fileName] ([mimeType] picks JPEG or
     * PNG) and returns "relativePath/fileName", the path under the external storage root that the
     * save flow builds its file from; "" when the row or the stream could not be opened.
     */
    fun saveBitmapToMedia(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        mimeType: String,
        relativePath: String
    ): String {
        // RELATIVE_PATH exists only from Android 10. On earlier versions the row lands in the
        // default pictures folder, while the returned string still names relativePath.
        val values = android.content.ContentValues().apply {
            put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
        }
        return try {
            val resolver = context.contentResolver
            val uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return ""
            val format = if (mimeType.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it. A null stream
            // makes the whole call return "".
            resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } ?: return ""
            "$relativePath/$fileName"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /** The wait dialog of the editor: created once, not cancelable. */
    fun getCustomProgressBarDialog(context: Context): ProgressDialog =
        ProgressDialog(context).apply {
            setMessage(getString(StringIds.please_wait))
            setCancelable(false)
        }

    /** Views are only touched while the screen is alive. */
    fun canUpdateViews(): Boolean = !isFinishing && !isDestroyed

    /** A colour or a picture path returned by the background pickers becomes the canvas background. */
    fun applyResult(value: Any) {
        applyBackground(value)
    }

    /** The animated (GIF/video) poster is exported as a video. */
    fun finishSave() {
        saveVideo()
    }

    /** Refreshes the layer list from the stickers on the canvas. */
    fun updateLayerList() {
        // Throws if called before setupViews has created the adapter.
        mDragDropAdapter.updateStickers(getStickerView().stickers)
    }

    /** A draft or a blank canvas is set up from the intent (initFromIntent picks the mode). */
    fun loadBlankOrDraft() {
        initFromIntent()
    }

    /**
     * A template opened from the catalogue: drafts and blank canvases are set up by loadBlankOrDraft.
     * A generated logo names no zip (initLogo lays it out from its JSON), so only its model is taken;
     * its background picture is a URL, used as it is.
     */
    fun initEditor() {
        // A logo keeps only its model and treats its background as a full path. A template that is
        // neither a draft nor blank goes through initFromIntent, and drafts and blank canvases are
        // left to setupViews.
        if (isFromLogo) {
            imageData = intent.getSerializableExtra("model") as? ImageDataModel
            isLocalImage = true
        } else if (!intent.hasExtra("isDraft") && !intent.getBooleanExtra("isBlank", false)) {
            initFromIntent()
        }
    }

    /** The logo flow reads its layout from the "logojson" extra (StoriesConfigLoader). */
    fun initLogo() {
        // Runs in lifecycleScope, so it stops with the screen.
        lifecycleScope.launch { app.callbacks3.StoriesConfigLoader(this@StoriesActivity).load() }
    }

    /**
     * A picked or downloaded sticker picture is added to the canvas, or replaces the selected
     * sticker when [replace] is set. [defaultsMask] is the default-argument mask the decompiled
     * callers pass along; an absent [categoryName] is "".
     */
    fun loadStickerFromPath(
        host: StoriesActivity,
        path: String?,
        replace: Boolean,
        categoryName: String?,
        defaultsMask: Int
    ) {
        // replace selects swipeId 1 with a Glide load into the selected sticker; otherwise swipeId
        // 0 with loadAgain false adds the path directly as a filter sticker. The work runs on
        // host, not on this instance.
        if (path == null) return
        host.addImageSticker(if (replace) 1 else 0, path, categoryName ?: "", replace)
    }


    /**
     * The sticker view reports back on a template text sticker it laid out. Nothing in the tree
     * tells what the editor did with that report, so it is only logged.
     */
    fun onStickerDown(changed: Boolean, item: TextStickerItem) {
        Log.d(TAG, "onStickerDown: $changed ${item.text}")
    }

    /** The canvas is kept as a draft (SavedVideoEntity row) with a thumbnail of the canvas. */
    suspend fun saveDraft() {
        // Nothing is saved until the card has been laid out.
        val card = binding.editorBinding.cardOne
        if (card.width == 0 || card.height == 0) return
        // ARGB_8888 keeps transparency in the thumbnail, unlike the RGB_565 exports.
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        // Views are drawn on the main thread; the rest of the draft work stays on the caller's
        // dispatcher.
        kotlinx.coroutines.withContext(Dispatchers.Main) { card.draw(Canvas(bitmap)) }
        val dir = File(filesDir, "drafts")
        dir.mkdirs()
        val file = Ref.ObjectRef<File>()
        // Named by the current millisecond under filesDir/drafts; the Ref hands saveDraftCoroutine
        // a holder for the file.
        file.element = File(dir, "${System.currentTimeMillis()}.png")
        FileOutputStream(file.element).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        app.callbacks3.saveDraftCoroutine(this, file, bitmap)
    }

    /**
     * After the background clip was replaced (and the timeline's stickers dropped), the stickers
     * on the canvas are collected again, each with an animation (stickerCollector), for the
     * animation pick to put on the timeline; the number of sticker configs is returned.
     */
    suspend fun saveTemplate(database: AppDatabase, swipeId: Int): Int {
        Log.d(TAG, "saveTemplate: $swipeId")
        app.callbacks3.stickerCollector(this, swipeId, Ref.FloatRef(), database)
        return mStickerList.size
    }


    // ---- Members the editor's handlers (app/callbacks3 ...) read and write ----

    /** The selected sticker was touched again: its handles and the option panels follow it. */
    override fun onStickerSelected() {
        // A repeated touch runs the same panel switching as a new touch, on the current sticker.
        onStickerRemoved(getCurrentSticker())
    }

    /** Told the data of the selected text sticker (set by the text panels). */
    var onItemSelected: ((StickerDataModel) -> Any?)? = null

    /** The motion (animation) options are offered: only where the video editor runs (ARM). */
    val showMotionOptions: Boolean
        get() = ::mVideoEditor.isInitialized

    /** Told when a motion animation starts and when it has ended (set by the animation panel). */
    var onAnimationStart: () -> Unit = {}
    var onAnimationEnd: () -> Unit = {}

    /** The draft dialog's "save as draft" choice is pending. */
    var saveDraft: Boolean = false

    /** A picked picture becomes a new sticker, or replaces the selected sticker's picture. */
    fun addImageStickerFromPath(path: String, replace: Boolean) {
        // Passing null as the category gives an empty name.
        loadStickerFromPath(this, path, replace, null, 0)
    }

    /** The card holding the recent-pictures panel, and the frame the panel is put into. */
    fun getMainLayout(): View = getQrFrameCard()

    fun getFragmentContainer(): View = getQrFrame()

    /** The edit dialog handed back the sticker's new text. */
    override fun accept(str: String) {
        onTextEditDone(str)
    }

    /** The save sheet's export (PNG, JPG, PDF ...): the same as saveStory. */
    fun exportStory(type: String, innerSelected: String, imageFromAssets: Boolean) =
        saveStory(type, innerSelected, imageFromAssets)

    /** The layer list's drag helper under the name the layer handlers use. */
    val touchHelper: DragItemTouchHelper
        get() = itemTouchHelper

    /** Re-reads whether storage access is granted (after a permission answer). */
    fun updatePermissionState() {
        // Reads the actual permission state; onPause and onResume otherwise overwrite this flag
        // with their own values.
        isPermissionGranted = hasStoragePermission()
    }

    /**
     * Opens the store of the given type (Graphics, Backgrounds ...) for a picture; the picked
     * path comes back under request code 5001. Without storage access the permission is asked for
     * instead.
     */
    fun openStore(type: String, isReplace: Boolean = false, isAnims: Boolean = false) {
        if (!hasStoragePermission()) {
            requestMediaPermissions()
            return
        }
        // lastMessage decides how the 5001 result is handled: Graphics and Video become stickers,
        // any other type becomes the background.
        AppGlobals.lastMessage = type
        // A false isReplace leaves an earlier "replace" in place; back, a cancelled uCrop and
        // closeEditor clear it.
        if (isReplace) AppGlobals.lastStatus = "replace"
        // The store's pick is kept among the recent pictures (GraphicsSaver); the store's gallery tab
        // clears this, as the store keeps its gallery picks itself.
        AppGlobals.isReady = true
        val storeIntent = Intent(getHostContext(), com.brirevio.design.digital.businessadsmaker.stores.StoreActivity::class.java).apply {
            putExtra("type", type)
            putExtra("parentName", imageData?.name ?: "")
            putExtra("size", imageData?.ratio)
            putExtra("keyword", imageData?.name)
            putExtra("isStory", true)
            putExtra("isAnims", isAnims)
            // In replace mode the store gets the selected sticker's size, so the new picture can
            // match it.
            if (AppGlobals.lastStatus == "replace") {
                putExtra("width", getCurrentSticker().width)
                putExtra("height", getCurrentSticker().height)
            }
        }
        startActivityForResult(storeIntent, 5001)
    }

    /** The editor's crop options (configureCropOptions) handed to a uCrop request. */
    fun setUCropOptions(uCrop: com.yalantis.ucrop.UCrop) {
        // The options are built through a throwaway intent so the bundle from configureCropOptions
        // is reused, then copied into uCrop's option bundle.
        val intent = Intent()
        configureCropOptions(intent)
        val options = com.yalantis.ucrop.UCrop.Options()
        intent.extras?.let { options.optionBundle.putAll(it) }
        uCrop.withOptions(options)
    }

    /** Locks (or unlocks) every sticker on the canvas. */
    fun lockStickers(lock: Boolean) = setAllStickersLocked(lock)

    /** Opens the shape editor for a picture (openShapeActivity). */
    fun openShapeEditor(imgUrl: String?, des: String, name: String) = openShapeActivity(imgUrl, des, name)

    /** A cropped picture replaces the selected sticker's picture. */
    fun applyCroppedImage(path: String, directory: String, fileName: String) {
        Log.d(screenName, "applyCroppedImage: $directory/$fileName")
        loadStickerFromPath(this, path, true, fileName, 0)
    }

    /** The recent-pictures card and the frame its fragment goes into. */
    fun recentPanel(): View = getQrFrameCard()

    fun recentContainer(): View = getQrFrame()

    fun getFragmentFrame(): View = getQrFrameCard()

    /** The selected motion animation. */
    val animPosition: Int
        get() = animationPosition

    /** The screen is being left after the discard dialog. */
    var isLeaving: Boolean = false

    /** The canvas finished loading and holds a design that may be saved. */
    val isReady: Boolean
        get() = isLoaded
    val canSave: Boolean
        get() = hasPostImage && isImageLoaded

    /** Motion of the design (0 = still) and whether it holds a video, for the save texts. */
    val contentType: Int
        get() = animationType
    val isVideo: Boolean
        get() = hasVideo

    /** The option panels' third button: the selected sticker is duplicated. */
    override fun onRotate() {
        onDuplicateView()
    }

    /** A loaded picture becomes a new sticker (type as StickerDrawableTarget: 0 GIF, 2 picture). */
    fun addDrawableSticker(resource: Drawable, name: String, path: String, type: Int) {
        // The new sticker becomes the view's selected sticker before the drawable is applied. It
        // gets wrap-content size, is editable, and keeps its source path in strPath.
        val view = getStickerView()
        val sticker = StickerItemView(this)
        view.mSticker = sticker
        sticker.layoutParams = FrameLayout.LayoutParams(-2, -2)
        sticker.editable = true
        sticker.strPath = path
        // StickerDrawableTarget is called directly with the already-loaded drawable, as if Glide
        // had delivered it.
        app.sticker2.StickerDrawableTarget(view, sticker, path, name, type).onResourceReady(resource, null)
    }

    /** A loaded picture replaces the picture of the selected sticker. */
    fun replaceStickerDrawable(resource: Drawable, name: String, path: String) {
        // Nothing happens when the selected sticker has no picture. Otherwise its picture, path
        // and category are swapped in place, and the layer list refreshes.
        val sticker = getCurrentSticker()
        val image = sticker.getImageStickerOrNull() ?: return
        image.setImageDrawable(resource)
        image.loadedPath = path
        image.categoryName = name
        sticker.strPath = path
        sticker.invalidate()
        mDragDropAdapter.refresh()
    }

    /** The discard dialog's main action: the editor is left without saving. */
    fun closeEditor() {
        AppGlobals.lastStatus = ""
        finish()
    }

    /** The view binding under the name the download and save jobs use. */
    val bindingHolder: ActivityBindingHolder
        get() = binding

    /** Set once the template download reached 100 percent. */
    var isDownloadComplete: Boolean = false

    /** Shows (true) or hides (false) the editor's loading view. */
    var onVisibilityChanged: (Boolean) -> Unit = { visible ->
        binding.editorBinding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The progress dialog under the name the sticker jobs use. */
    val loadingDialog: ProgressDialog?
        get() = progressDialog

    /** The screen is being closed; pending logo work is skipped. */
    var isClosed: Boolean = false

    /** The user replaced the profile logo in this session. */
    var isLogoChanged: Boolean = false

    /** Pictures the watermark button cycles through (ScaleAnimationListener) and the one shown. */
    val imageList: ArrayList<Int?> = arrayListOf(R.drawable.ph)
    var currentImageIndex: Int = 0

    /** Whether the video editor has rendered its first frame. */
    var isEditorReady: Boolean = false

    /** Taps on the editor are ignored until the start-up delay has passed. */
    var isClickBlocked: Boolean = true

    /** The option panel behind imageThree is open. */
    var isPanelOpen: Boolean = false

    /** Told when the editor controls are enabled (true) or disabled (false). */
    var controlListener: ((Boolean) -> Unit)? = null

    /** Canvas size last applied to the card. */
    var lastWidth: Int = 0
    var lastHeight: Int = 0

    /** The white background frame of a blank canvas, and the background clip the canvas starts with. */
    var colorImagePath: String? = null
    var defaultImagePath: String? = null

    /** Index the video editor gave the background clip. */
    var insertClipResult: Int = 0

    /** Clips on the video timeline. */
    var mediaClips: ArrayList<MediaClip?> = ArrayList()

    /** Enables or disables the bottom section's buttons. */
    fun enableDisableBottomSection(enable: Boolean) {
        val content = binding.editorBinding
        content.imageTwo.isEnabled = enable
        content.imageThree.isEnabled = enable
        content.imageFour.isEnabled = enable
        content.buttonOne.isEnabled = enable
    }

    /** Marks the layer at position as selected (or clears the selection) in the layer list. */
    fun updateSelection(position: Int, selected: Boolean) {
        // -1 clears the selection, and the whole list rebinds.
        mDragDropAdapter.selectedIndex = if (selected) position else -1
        mDragDropAdapter.notifyDataSetChanged()
    }

    /** Starts the export of the canvas as a video. */
    fun startExport() {
        saveVideo()
    }

    /** The selected sticker under the names the image targets use. */
    val stickerItem: StickerItemView
        get() = getCurrentSticker()

    /** The sticker canvas under the names the sticker jobs use. */
    val stickerLayer: StickerView
        get() = getStickerView()

    fun stickerLayer(): StickerView = getStickerView()

    fun stickerLayout(): StickerView = getStickerView()

    /** Name of the project folder the exported sticker configs refer to. */
    val projectName: String
        get() = AppGlobals.lastTitle


    companion object {
        /** Index the text-sticker steps start from. */
        const val zeroIndex = 0

        /** A picture file becomes a new sticker; loadAgain loads it through Glide first. */
        @JvmStatic
        fun addStickerFromPath(activity: StoriesActivity, path: String, loadAgain: Boolean, name: String?, defaultsMask: Int) {
            // loadAgain true sends the path through Glide; false adds it as a filter sticker.
            activity.addImageSticker(0, path, name ?: "", loadAgain)
        }

        @JvmStatic
        fun addSticker(activity: StoriesActivity, path: String, loadAgain: Boolean, name: String?, defaultsMask: Int) =
            addStickerFromPath(activity, path, loadAgain, name, defaultsMask)

        /** Saves a sticker bitmap into the cache and returns its path ("" when saving failed). */
        @JvmStatic
        fun saveBitmapToFile(activity: StoriesActivity, bitmap: Bitmap): String = saveBitmapToCache(activity, bitmap)

        /** Storage access is permanently refused: the user is offered the app settings. */
        @JvmStatic
        fun do_not_allow(activity: StoriesActivity) = showPermissionRationale(activity)

        /** Storage access was granted for a pick of the given type: its store opens. */
        @JvmStatic
        fun handlePermissionsGranted(activity: StoriesActivity, type: String, isAnims: Boolean) {
            // The store opens in replace mode while lastStatus still says "replace".
            activity.isPermissionGranted = true
            activity.openStore(type, AppGlobals.lastStatus == "replace", isAnims)
        }

        /** Storage access was refused: the user is told why it is needed. */
        @JvmStatic
        fun handlePermissionsDenied(activity: StoriesActivity) = showPermissionRationale(activity)

        /** Opens the store of a type; defaultsMask is the decompiled callers' default-argument mask. */
        @JvmStatic
        fun openStoreWithDefaults(activity: StoriesActivity, type: String, isReplace: Boolean, defaultsMask: Int) =
            activity.openStore(type, isReplace, false)

        /** The end of a panel or sheet slide: the screen takes back presses again. */
        @JvmStatic
        fun handleDelayedTask(activity: StoriesActivity) {
            activity.animationRunning = false
        }

        /** Placeholder int some helpers read beside their work (no caller uses its value). */
        const val DEFAULT_INT = 0

        /** Adds a template image sticker, its box given in the template's design units. */
        fun addImageSticker(activity: StoriesActivity, item: com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem, basePath: String) {
            // A zero design size falls back to the canvas size, mapping coordinates one to one; if
            // that is zero too, nothing is added. With base 1080 and canvas 720, x 540 becomes 360
            // and w 300 becomes 200.
            val baseWidth = if (activity.baseWidth == 0) activity.canvasWidth else activity.baseWidth
            val baseHeight = if (activity.baseHeight == 0) activity.canvasHeight else activity.baseHeight
            if (baseWidth == 0 || baseHeight == 0) return
            val x = (item.x ?: 0f) * activity.canvasWidth / baseWidth
            val y = (item.y ?: 0f) * activity.canvasHeight / baseHeight
            val w = ((item.w ?: 0f) * activity.canvasWidth / baseWidth).toInt()
            val h = ((item.h ?: 0f) * activity.canvasHeight / baseHeight).toInt()
            // A porter shape given as a URL is used as it is; a file name is joined to basePath,
            // like the icon.
            val porterShape = item.porterShape?.let { if (item.porterShapeIsUrl) it else basePath + it }
            activity.getStickerView().addImageSticker(
                basePath + (item.icon ?: ""), w, h, x, y, item.editable, 0, item.shape?.let {
                    com.valrero.vision.stickerview.model.ShapeDetailModel(it.color, it.type, it.leftTop ?: 0f, it.leftBottom ?: 0f, it.rightTop ?: 0f, it.rightBottom ?: 0f, it.colors, it.angle)
                },
                !item.porterShape.isNullOrEmpty(), item.scaleType, porterShape, item.index, false, null
            )
        }

        /** A canvas the device's AVC encoder cannot take is resized before the animated export. */
        fun needsResize(width: Int, height: Int): Boolean = !isResolutionSupported(width, height)

        /**
         * Lays the stickers of a reopened draft (StoriesActivity.stickerList) onto the canvas. Once a
         * sticker is laid out, DispatchLambda kind 15 (image) or 16 (text) gives it back its stored state.
         */
        fun addStickersToView(activity: StoriesActivity) {
            // Draft models are added in list order; an image model without an icon is skipped.
            val view = activity.getStickerView()
            for (model in activity.stickerList) {
                // The sticker just added at model.index, handed to the set-up once it is laid out.
                var added: View? = null
                when (model) {
                    is ImageStickerModel -> {
                        view.addImageSticker(
                            model.icon ?: continue, model.width, model.height, model.x, model.y,
                            model.isEditable, model.blur, model.shape, !model.porterShape.isNullOrEmpty(),
                            model.scaleType, model.porterShape, model.index, false
                        ) { DispatchLambda(15, model, activity).invoke(added) }
                        // The lambda captures the variable added, not its value, so it sees this
                        // view only if it runs after this assignment.
                        added = view.getChildAt(model.index)
                    }
                    is TextStickerModel -> {
                        view.addStyledText(
                            model.text, typefaceOf(activity, model.fontName), model.width, model.height,
                            model.x, model.y, model.textColor, model.fontName, model.textAlign, model.isBold,
                            model.isItalic, model.lineSpacing, model.lettersSpacing, model.isEditable,
                            model.effect, model.index, false, model.isUnderLine, model.textFormat
                        ) { DispatchLambda(16, model, activity).invoke(added) }
                        added = view.getChildAt(model.index)
                    }
                }
            }
        }

        /**
         * Fonts inside cacheDir load from file and others from the assets; any failure gives
         * Typeface.DEFAULT.
         */
        private fun typefaceOf(activity: StoriesActivity, fontName: String): Typeface = try {
            if (fontName.contains(activity.cacheDir.absolutePath)) Typeface.createFromFile(File(fontName))
            else Typeface.createFromAsset(activity.assets, fontName)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

        /** Writes a sticker's bitmap into the cache (as saveBitmapToCache does) and returns its path. */
        fun saveStickerBitmap(activity: StoriesActivity, bitmap: Bitmap): String = saveBitmapToCache(activity, bitmap)

        /** Runs the task on the main thread. */
        fun runTask(task: Runnable) {
            // The task is always posted, even when called on the main thread, so it runs after the
            // current message.
            Handler(Looper.getMainLooper()).post(task)
        }

        /** The canvas as the JSON of a DraftModel (null while the screen has no template model). */
        fun serializeDraft(activity: StoriesActivity): String? {
            // Without a model there is no template to attach the design to, so null is returned.
            val model = activity.imageData ?: return null
            val texts = ArrayList<TextStickerModel>()
            val images = ArrayList<ImageStickerModel>()
            val view = activity.getStickerView()
            // Each sticker is stored with the fields the duplicate action copies (onDuplicateView).
            for (child in view.stickers) {
                val sticker = child as? StickerItemView ?: continue
                if (sticker.isTextSticker) {
                    val textSticker = sticker.getTextStickerOrNull() ?: continue
                    texts.add(
                        TextStickerModel(
                            width = textSticker.width,
                            height = textSticker.height,
                            rotation = sticker.rotation,
                            x = sticker.x, y = sticker.y,
                            text = textSticker.text.toString(),
                            fontName = textSticker.mFontName,
                            textColor = textSticker.mTextColor,
                            textAlign = textSticker.mTextAlignment,
                            lettersSpacing = textSticker.lettersSpacing,
                            lineSpacing = textSticker.lineSpacing,
                            isBold = textSticker.isBold,
                            isItalic = textSticker.isItalic,
                            effect = textSticker.textEffect,
                            radius = textSticker.mProgress,
                            index = view.indexOfChild(sticker),
                            isEditable = sticker.editable,
                            isUnderLine = textSticker.underline,
                            isNumberList = textSticker.numberList,
                            textFormat = textSticker.mTextFormat,
                            rotateX = sticker.rotationX,
                            rotateY = sticker.rotationY,
                            color1 = textSticker.color1,
                            color2 = textSticker.color2
                        )
                    )
                } else {
                    val imageSticker = sticker.getImageStickerOrNull() ?: continue
                    images.add(
                        ImageStickerModel(
                            width = imageSticker.width,
                            height = imageSticker.height,
                            rotation = sticker.rotation,
                            x = sticker.x, y = sticker.y,
                            opacity = (sticker.newAlpha.toDouble() / 255.999).toFloat(),
                            blur = imageSticker.blurImage,
                            icon = imageSticker.loadedPath,
                            porterShape = imageSticker.portShape,
                            isEditable = sticker.editable,
                            scaleType = imageSticker.scaleType.ordinal,
                            rotateX = imageSticker.rotateX,
                            rotateY = imageSticker.rotateY,
                            shapePosition = imageSticker.shapePosition,
                            imageColor = sticker.mColor,
                            index = view.indexOfChild(sticker)
                        )
                    )
                }
            }
            // The last argument is the negated subscription flag.
            return Gson().toJson(
                com.brirevio.design.digital.businessadsmaker.model.DraftModel(
                    AppGlobals.lastTitle, activity.currentBackground, activity.canvasWidth,
                    activity.canvasHeight, activity.aspectRatio, activity.animationPosition, model,
                    texts, images, !activity.subscribedFlag
                )
            )
        }

        /**
         * [timeMs] as "mm:ss", or "h:mm:ss" from one hour on, rounded to the nearest second and
         * written through [formatter] into [builder], which is cleared first.
         */
        fun getStringForTime(builder: StringBuilder, formatter: java.util.Formatter, timeMs: Long): String {
            // Adds 500 before dividing, to round to the nearest second: 1499 ms gives 1 s
            // ("00:01"), and 3725000 ms gives "1:02:05". The builder is emptied first because the
            // formatter writes into it and toString returns all of its contents.
            val totalSeconds = (timeMs + 500) / 1000
            val seconds = totalSeconds % 60
            val minutes = totalSeconds / 60 % 60
            val hours = totalSeconds / 3600
            builder.setLength(0)
            return if (hours > 0) formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            else formatter.format("%02d:%02d", minutes, seconds).toString()
        }

        fun resizeBitmap(birmap: Bitmap, width: Int, height: Int): Bitmap? {
            return try {
                val bWidth = birmap.width
                val bHeight = birmap.height
                val matrix = Matrix()
                // The two factors are independent, so the bitmap is stretched: 500 by 250 to 1000
                // by 1000 scales 2 by 4. Filtering is off.
                matrix.postScale(width / bWidth.toFloat(), height / bHeight.toFloat())
                Bitmap.createBitmap(birmap, 0, 0, bWidth, bHeight, matrix, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun drawableToBitmap(drawable: android.graphics.drawable.Drawable, width: Int, height: Int): Bitmap {
            // RGB_565 drops alpha; the drawable's bounds are set to the target size, so it fills
            // the whole bitmap.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            return bitmap
        }

        /** Saves [bitmap] to cache dir and returns the absolute path, or empty string on failure. */
        fun saveBitmapToCache(context: StoriesActivity, bitmap: Bitmap): String {
            // Files are named by the current millisecond inside cache/sticker.
            var path = ""
            val catchDir = File(context.cacheDir?.absolutePath!! + "/sticker")
            catchDir.mkdirs()
            val file = File(catchDir, "${System.currentTimeMillis()}.png")
            if (file.exists()) file.delete()
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
                path = file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The bitmap is recycled even after a failed write, so callers must not draw it
            // afterwards.
            bitmap.recycle()
            return path
        }

        fun showPermissionRationale(context: StoriesActivity) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(StringIds.permission_required))
            builder.setMessage(context.getString(StringIds.permission_are_required_to_this_feature))
            // OK opens the app's settings page; Cancel only closes the dialog.
            builder.setPositiveButton(
                context.getString(StringIds.oktv),
                DialogInterface.OnClickListener { _, _ -> context.openAppSettings(context) })
            builder.setNegativeButton(
                context.getString(StringIds.cancel),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            // The dialog is not shown on a finishing activity.
            if (!context.isFinishing) builder.create().show()
        }

        /**
         * Looks through every codec for an AVC (H.264) encoder whose supported width range
         * contains width and whose height range contains height, returning true at the first
         * match. The two ranges are checked independently. With no AVC encoder the result is
         * false; otherwise it is the answer of the last encoder checked.
         */
        fun isResolutionSupported(
            width: Int, height: Int
        ): Boolean {
            var result = false
            val codecs = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.iterator()
            while (codecs.hasNext()) {
                val info = codecs.next()
                // Decoders are skipped.
                if (!info.isEncoder)
                    continue

                val types = info.supportedTypes
                var typePosition = 0
                while (typePosition < types.size) {
                    val type = types[typePosition]
                    if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(type, ignoreCase = true)) {
                        val videoCapabilities =
                            info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).videoCapabilities
                        val fpsSupport = videoCapabilities.supportedFrameRates
                        val widthSupport = videoCapabilities.supportedWidths
                        val heightSupport = videoCapabilities.supportedHeights
                        // The height is checked only when the width fits.
                        result = widthSupport.contains(width)
                        if (result) {
                            result = heightSupport.contains(height)
                        }
                        val alignment = videoCapabilities.widthAlignment
                        Log.d(
                            "H.264Encoder",
                            (("Found encoder with\n" + widthSupport).toString() + " x "
                                    + heightSupport + " @ " + fpsSupport +
                                    " fps aligned to " + alignment)
                        )
                        if (result) {
                            return result
                        }
                    }

                    typePosition += 1
                }
            }
            return result
        }
    }
}
