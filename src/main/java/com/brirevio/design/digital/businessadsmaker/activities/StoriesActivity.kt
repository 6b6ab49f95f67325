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
import app.base.BaseActivity
import binding.ActivityBindingHolder
import app.callbacks3.ActivityTaskRunnable
import app.callbacks3.AppGlobals
import app.callbacks3.LoadStoriesJob
import app.callbacks3.StickerExportCoroutine
import app.callbacks3.StoriesClickHandler
import app.callbacks3.StoriesClickListener
import callbacks.StoriesZoomGestureListener
import callbacks.StoriesZoomListener
import callbacks.SurfaceClickListener
import collections.CollectionUtils
import common.FunctionObserver
import app.creation.StringConsumer
import app.data.BottomSheetBinding
import dialogs.DialogHost
import app.ui.editor.EditorBinding
import functions.AdapterCallback
import app.ui2.LayerAdapter
import listener.StoryStickerListener
import app.dispatch.DatabaseProvider
import app.resources2.ResourceIds
import app.resources2.StringIds
import results.ResultListener
import app.scroll.MediaProcessor
import selection.LayerClickCallback
import sheet.BottomSheetStateCallback
import sticker.StickerCallback
import app.sticker2.StickerEditorCallback
import touch.DragItemTouchHelper
import app.ui.NetworkStateLiveData
import app.ui.SwipeTouchCallback
import undo.UndoRedoCallback
import app.utils2.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer, ResultListener,
    DialogHost {
    lateinit var binding: ActivityBindingHolder

    lateinit var prefs: SharedPreferences

    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    lateinit var mDragDropAdapter: LayerAdapter
    lateinit var itemTouchHelper: DragItemTouchHelper

    var progressDialog: ProgressDialog? = null
    var exportHelper: MediaProcessor? = null
    val orderedStickerMap = LinkedHashMap<Any, Number>()

    var isPreviewing: Boolean = false
    var isEditing: Boolean = false
    var rootView: View? = null

    var isFromLogo: Boolean = false
    var isBlank: Boolean = false

    var currentPath: String? = null
    var currentFilter: String? = null
    var clipIndex: Int = 0

    var isSaving = false
    var isModified = false
    var animationPosition: Int = 0

    var canvasWidth: Int = 0
    var canvasHeight: Int = 0
    var canvasWidth2: Int = 0
    var canvasHeight2: Int = 0
    lateinit var mVideoEditor: VideoEditor
    lateinit var mStickerList: ArrayList<Any>
    lateinit var mTimeRange: ArrayList<TimeRange>

    var isDrawing = false

    /**
     * Back is consumed in a fixed order. A selected sticker is deselected first, then an expanded
     * bottom sheet is handled, then the top fragment. Only when none of these apply is the quit
     * check reached.
     */
    override fun onBackPressed() {
        if (getStickerView().currentSticker != null) {
            getStickerView().deselectAll()
            return
        }
        if (bottomSheetBehavior.L == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.J(5)
            return
        }
        // fragment stays null when H() is empty or its last entry is null, so no fragment branch
        // below matches.
        var fragment: Fragment? = null
        if (supportFragmentManager != null && !supportFragmentManager.H().isEmpty() && supportFragmentManager.H()
                .get(
                    supportFragmentManager.H().size - 1
                ) != null
        ) {
            fragment =
                supportFragmentManager.H().get(supportFragmentManager.H().size - 1)
        }
        // The blur and color-gradient screens handle back by saving the background, and
        // super.onBackPressed is not called for them. The template and preview screens first
        // restore surfaceView or imageTwo, then clear the child list and fall through to the
        // default back handling.
        if (fragment is BlurBKFragment) {
            (fragment as BlurBKFragment).saveBackground()
            return
        } else if (fragment is ColorGradientFragment) {
            (fragment as ColorGradientFragment).saveBackground()
            return
        } else if (fragment is TemplateBackgroundFragment) {
            (binding.content as EditorBinding).surfaceView.visibility = View.VISIBLE
            fragment!!.childFragmentManager.H().clear()
            super.onBackPressed()
            return
        } else if (fragment is PreviewFragment) {
            (binding.content as EditorBinding).imageTwo.isEnabled = true
            fragment!!.childFragmentManager.H().clear()
            super.onBackPressed()
            return
        }

        // With at least one layer, leaving needs confirmation. An empty layer list exits directly.
        if (mDragDropAdapter != null && mDragDropAdapter!!.itemCount > 0) {
            val alertDialog = AlertDialog.Builder(this@StoriesActivity)
            alertDialog.setMessage(
                getString(StringIds.are_you_sure_you_want_to_quit)
            )
            // The positive button carries the "no" label and only dismisses. Quitting is wired to
            // the negative button.
            alertDialog.setPositiveButton(
                getString(StringIds.no)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog.setNegativeButton(
                getString(
                    StringIds.f1
                )
            ) { dialog, roor ->
                dialog.dismiss()
                finish()
            }

            // The dialog cannot be cancelled, so it closes only through one of its two buttons.
            alertDialog.setCancelable(false)
            alertDialog.show()
        } else
            super.onBackPressed()
    }

    /**
     * There are three outcomes. If the permission is granted, the first branch is taken. If a
     * rationale is due, a dialog points to the app settings. Otherwise a request is made.
     */
    fun requestStoragePermission(path: String, isOnlyOneTime: Boolean = false, isNew: Boolean = false) {

        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // You can use the API that requires the permission.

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
                // The result arrives in the callback registered as registerItem.
                registerItem.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    fun getTimelineBitmap(screenSaveBitmap: Bitmap): Bitmap? {
        try {
            // maxSize is the larger canvas side. For a 1080 x 1920 canvas it is 1920, so top is
            // 1820.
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

            // Returns null when viewToBitmapTemplate returns null or any step throws.
            return bookmark
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun saveVideo() {

        ViewUtils.hideView((binding.content as EditorBinding).iconTwo)
        ViewUtils.checkTag("Save Video Here", "STORYSAVETAG")
        if (!isFinishing && !isDestroyed) {
            ViewUtils.disableView((binding.content as EditorBinding).buttonOne)
        }

        ViewUtils.disableView((binding.content as EditorBinding).imageTwo)
        val state = bottomSheetBehavior.L
        // When the bottom sheet is half-expanded, expanded or collapsed, saveVideo only hides it
        // and returns without exporting. The export steps below run only when the sheet was
        // already in another state.
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED || state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.J(BottomSheetBehavior.STATE_HIDDEN)
        } else {
            // Go back until the main edit options screen is shown
            while (true) {
                val destination =
                    com.bumptech.glide.c_2.v((binding.content as EditorBinding).navHost).navState.currentDestination()
                if (destination != null && destination.info.id == ResourceIds.mainEditOptionFragment) {
                    break
                }
                onBackPressed()
            }
            try {
                var bitmap: Bitmap
                // A gradient background is rendered at the canvas container's current pixel size.
                // Any other drawable is rendered at canvasWidth x canvasHeight.
                if ((binding.content as EditorBinding).backgroundImage.drawable is GradientDrawable) {
                    val drawable = (binding.content as EditorBinding).backgroundImage.drawable
                    bitmap = drawableToBitmap(
                        drawable,
                        (binding.content as EditorBinding).canvasContainer.width,
                        (binding.content as EditorBinding).canvasContainer.height
                    )
                } else if ((binding.content as EditorBinding).backgroundImage.drawable != null) {
                    val drawable = (binding.content as EditorBinding).backgroundImage.drawable
                    bitmap = drawableToBitmap(drawable, canvasWidth, canvasHeight)
                } else {
                    val drawable = (binding.content as EditorBinding).backgroundImage.drawable
                    bitmap = (drawable as BitmapDrawable).bitmap
                }
                ViewUtils.checkTag("Bitmap: " + bitmap.width, "LLL")
                // Only a bitmap exactly 1000 px wide goes through getResizedBitmap with the canvas
                // size. Other widths are written as they are.
                if (bitmap.width == 1000) {
                    bitmap = getResizedBitmap(bitmap, canvasWidth, canvasHeight)
                    ViewUtils.checkTag(
                        "After Bitmap: " + bitmap.width + " Bitmap Height: " + bitmap.height,
                        "LLL"
                    )
                }
                // The background is always written to color/temp.png under AppGlobals.rootPath,
                // replacing the previous file. That path becomes both currentPath and
                // currentFilter.
                val file = File(AppGlobals.rootPath + "/color")
                file.mkdirs()
                val file1 = File(file, "temp.png")
                if (file1.exists()) {
                    file1.delete()
                }
                ViewUtils.checkTag("SAveVideo = else ++ " + AppGlobals.rootPath + " ++" + file, "LOGOACTIVITYTAG")
                val stream = FileOutputStream(file1)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
                stream.close()
                val absolutePath = file1.absolutePath
                if ((binding.content as EditorBinding).backgroundImage.drawable is GradientDrawable) {
                    bitmap.recycle()
                }
                currentPath = absolutePath
                currentFilter = absolutePath
                ViewUtils.checkTag(
                    "path ==> " + absolutePath + "  is exist ;" + File(currentPath).exists() + " ",
                    "LOGOACTIVITYTAG"
                )
                // mTimeRange may not be initialized yet, so it is created here on first use. Each
                // save appends another range.
                if (!::mTimeRange.isInitialized) {
                    mTimeRange = ArrayList()
                }
                val clipPath = currentPath
                // Times are in milliseconds, so the background clip lasts five seconds.
                val range = TimeRange(0L, 5000L)
                mTimeRange.add(range)
                val clip = MediaClip(clipPath, range)
                // This replaces the clip at clipIndex instead of adding one, so repeated saves
                // keep a single background clip at that index.
                mVideoEditor.replaceClip(clipIndex, clip)
            } catch (e: Exception) {
                e.printStackTrace()
                ViewUtils.checkTag("saveVideo===>?> $e", "STORYERRORTAG")
            }
            // Every sticker id recorded in orderedStickerMap is deleted from the editor before
            // both collections are cleared, so the export coroutine starts with no stickers left
            // in the editor.
            for (stickerId in orderedStickerMap.values) {
                mVideoEditor.deleteSticker(stickerId.toInt())
            }
            orderedStickerMap.clear()
            mStickerList.clear()
            Log.d(TAG, "saveVideo: RemoveSticker Sticker $currentFilter")
            getStickerView().deselectAll()
            val db: AppDatabase = DatabaseProvider.getDatabase(getHostContext())
            // The export runs on Dispatchers.IO and is tied to this activity's lifecycle scope.
            this@StoriesActivity.lifecycleScope.launch(
                Dispatchers.IO,
                block = StickerExportCoroutine(this@StoriesActivity, db)
            )
        }
    }

    override fun initViews() {
        // The progress dialog is created once and cannot be cancelled by the user.
        if (progressDialog == null) {
            val dialog = ProgressDialog(getHostContext())
            progressDialog = dialog
            dialog.setMessage(getString(StringIds.please_wait))
            progressDialog?.setCancelable(false)
        }
        val flyingStickerView = (binding.content as EditorBinding).flyingStickerView
        flyingStickerView.z = true
        flyingStickerView.postInvalidate()
        (binding.content as EditorBinding).surfaceView.setOnClickListener(SurfaceClickListener(0))
        ViewUtils.disableView((binding.content as EditorBinding).buttonTwo)
        ViewUtils.disableView((binding.content as EditorBinding).buttonThree)
        ViewUtils.disableView((binding.content as EditorBinding).imageOne)
        ViewUtils.disableView((binding.content as EditorBinding).imageTwo)
        bottomSheetBehavior =
            BottomSheetBehavior.from((binding.bottomSheet as BottomSheetBinding).root as ConstraintLayout)
        bottomSheetBehavior.G(0.3f)
        bottomSheetBehavior.J(BottomSheetBehavior.STATE_HIDDEN)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val heightPixels = metrics.heightPixels
        // Passes 30% of the screen height, for example 720 px on a 2400 px tall screen.
        bottomSheetBehavior.I((heightPixels * 0.3f).toInt())
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 1))
        (binding.content as EditorBinding).layerPanel.post(ActivityTaskRunnable(this, 8))
        val layers = CollectionUtils.toArrayList(ArrayList<Any>())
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
        itemTouchHelper.attachToRecyclerView((binding.content as EditorBinding).layerRecycler)
        (binding.content as EditorBinding).layerRecycler.layoutManager = LinearLayoutManager(1)
        (binding.content as EditorBinding).layerRecycler.adapter = mDragDropAdapter
        val layout: ZoomLayout = (binding.content as EditorBinding).zoomLayout
        val gestureListener = StoriesZoomGestureListener(this)
        // The listener lists are created lazily and appended to, so listeners already registered
        // are kept.
        if (layout.tapListeners == null) {
            layout.tapListeners = ArrayList()
        }
        layout.tapListeners!!.add(gestureListener)
        updateLayerList()
        // loadBlankOrDraft runs when the intent has "isDraft", or when "isBlank" is true. Without
        // "isDraft", the extras must be non-null or the !! throws.
        if (!intent.hasExtra("isDraft")) {
            val extras = intent.extras!!
            if (!extras.getBoolean("isBlank", false)) {
                return
            }
        }
        loadBlankOrDraft()
    }

    /**
     * VideoEditor is created only on ABIs starting with "arm". Elsewhere mVideoEditor stays
     * uninitialized, and any later access throws UninitializedPropertyAccessException.
     */
    override fun initActions() {
        val abi = Build.CPU_ABI
        if (abi.startsWith("arm", false)) {
            val context = getHostContext()
            mVideoEditor = VideoEditor(context)
            mVideoEditor.setSurfaceView((binding.content as EditorBinding).surfaceView)
            mVideoEditor.setOnRenderListener(this)
            mVideoEditor.setVideoOperationListener(this)
        }
        (binding.content as EditorBinding).imageTwo.isEnabled = false
        prefs = getSharedPreferences("data", 0)
        FirebaseAnalytics.getInstance(getHostContext())
        NetworkStateLiveData(getHostContext()).observe(this, FunctionObserver(StoriesClickHandler(this, 3), 13))
        // Runs on the main thread two seconds after this point.
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(this, 9), 2000L)
        (binding.content as EditorBinding).undoRedoView.setOnUndoRedo(UndoRedoCallback(this, 28))
        // Intent extras must be present here, or the !! throws.
        isFromLogo = intent.extras!!.getBoolean("isFromLogo", false)
        isBlank = intent.extras!!.getBoolean("isBlank", false)
        ViewUtils.logDebug("is Blank: $isBlank", "AAA")
        if (isFromLogo) {
            ViewUtils.checkTag("is From Logo", "STORYSAVETAG")
            // initEditor always runs. initLogo runs after it, and only for the logo flow.
            initEditor()
            initLogo()
        } else {
            ViewUtils.checkTag("is Not From Logo", "STORYSAVETAG")
            initEditor()
        }
        updateLayerList()
        // AppGlobals.items is replaced with a new list before LoadStoriesJob starts. That job is
        // launched only when the story is not blank.
        AppGlobals.items = ArrayList()
        if (!isBlank) {
            lifecycleScope.launch(block = LoadStoriesJob(this@StoriesActivity))
        }
        val maxSide =
            if ((binding.content as EditorBinding).canvasContainer.width > (binding.content as EditorBinding).canvasContainer.height) {
                (binding.content as EditorBinding).canvasContainer.width
            } else {
                (binding.content as EditorBinding).canvasContainer.height
            }
        ViewUtils.onClick((binding.content as EditorBinding).buttonFour, StoriesClickHandler(this, 6))
        ViewUtils.onClick((binding.content as EditorBinding).buttonOne, StoriesClickHandler(this, 7))
        ViewUtils.onClick((binding.content as EditorBinding).buttonTwo, StoriesClickHandler(this, 9))
        ViewUtils.onClick((binding.content as EditorBinding).buttonThree, StoriesClickHandler(this, 11))
        val content = binding.content as EditorBinding
        content.flyingStickerView.H = StoryStickerListener(this)
        content.imageOne.setOnClickListener(StoriesClickListener(this, 1))
        (binding.content as EditorBinding).imageThree.setOnClickListener(StoriesClickListener(this, 0))
        ViewUtils.onClick((binding.content as EditorBinding).imageTwo, StoriesClickHandler(this, 0))
        ViewUtils.onClick((binding.content as EditorBinding).imageFour, StoriesClickHandler(this, 1))
        val layout: ZoomLayout = (binding.content as EditorBinding).zoomLayout
        val zoomListener = StoriesZoomListener(this)
        if (layout.zoomListeners == null) {
            layout.zoomListeners = ArrayList()
        }
        layout.zoomListeners!!.add(zoomListener)
    }

    /**
     * A null activity does nothing. Otherwise this opens the system details screen for this app's
     * package.
     */
    fun openAppSettings(activity: Activity?) {
        if (activity == null) return

        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + activity.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // These flags keep the settings screen out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivity(intent)
    }

    fun openShapeActivity(imgUrl: String?, des: String, name: String) {
        val intent = Intent(getHostContext(), ShapeActivity::class.java)
        intent.putExtra("imgUrl", imgUrl)
        intent.putExtra("desPath", des)
        intent.putExtra("desName", name)
        intent.putExtra("isFromLogo", isFromLogo)
        // The result comes back through onActivityResult with request code 5001.
        startActivityForResult(intent, 5001)
    }

    companion object {
        /**
         * Each axis is scaled independently, so the aspect ratio is not kept. A 500 x 250 source
         * resized to 1000 x 1000 is scaled x2 and x4. Returns null if scaling throws.
         */
        fun resizeBitmap(birmap: Bitmap, width: Int, height: Int): Bitmap? {
            return try {
                val bWidth = birmap.width
                val bHeight = birmap.height
                val matrix = Matrix()
                matrix.postScale(width / bWidth.toFloat(), height / bHeight.toFloat())
                Bitmap.createBitmap(birmap, 0, 0, bWidth, bHeight, matrix, false)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun drawableToBitmap(drawable: android.graphics.drawable.Drawable, width: Int, height: Int): Bitmap {
            // RGB_565 has no alpha channel, so the drawable is rendered without transparency.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(canvas)
            return bitmap
        }

        /** Saves [bitmap] to cache dir and returns the absolute path, or empty string on failure. */
        fun saveBitmapToCache(context: StoriesActivity, bitmap: Bitmap): String {
            var path = ""
            val catchDir = File(context.cacheDir?.absolutePath!! + "/sticker")
            catchDir.mkdirs()
            // The file name is the current time in milliseconds, so each call normally writes a
            // new file.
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
            // The bitmap is recycled even when writing failed, so callers must not use it after
            // this call.
            bitmap.recycle()
            return path
        }

        fun showPermissionRationale(context: StoriesActivity) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(StringIds.permission_required))
            builder.setMessage(context.getString(StringIds.permission_are_required_to_this_feature))
            builder.setPositiveButton(
                context.getString(StringIds.oktv),
                DialogInterface.OnClickListener { _, _ -> context.openAppSettings(context) })
            builder.setNegativeButton(
                context.getString(StringIds.cancel),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            // Nothing is shown when the activity is already finishing.
            if (!context.isFinishing) builder.create().show()
        }
    }

}
