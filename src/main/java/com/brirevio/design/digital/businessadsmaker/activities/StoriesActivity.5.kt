package com.brirevio.design.digital.businessadsmaker.activities

import alerts.AlertDialogBuilder
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.callbacks3.ActivityTaskRunnable
import app.callbacks3.AppGlobals
import app.callbacks3.ScaleAnimationListener
import app.callbacks3.StoriesActivityTask
import app.callbacks3.StoriesDialogClickListener
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.cropper.CropImageView
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.brirevio.design.digital.businessadsmaker.widgets.zoomlayout.ZoomLayout
import com.trinity.editor.VideoEditor
import com.valrero.vision.stickerview.StickerView
import app.creation.StringConsumer
import databinding.ActivityBindingHolder
import dialogs.DialogHost
import app.ui.editor.EditorBinding
import export.ExportHelper
import kotlin.jvm.internal.Ref
import app.data.BottomSheetBinding
import layouts.DownloadItemBinding
import app.measurement.StringHelper
import results.ResultListener
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView
import app.utils2.ViewUtils
import views.ViewFinder
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Story editor screen that also serves as the sticker editor callback, string consumer, result
 * listener and dialog host for its helpers.
 */
class StoriesActivity : BaseActivity(), StickerEditorCallback,
    StringConsumer, ResultListener, DialogHost {
    lateinit var binding: ActivityBindingHolder
    /**
     * Values are read as numbers and passed to mVideoEditor.deleteSticker in onDestroy; the
     * LinkedHashMap keeps insertion order, so deletion follows the order entries were added.
     */
    val orderedStickerMap: LinkedHashMap<Any?, Any?> = LinkedHashMap<Any?, Any?>()
    var isCropping: Boolean = false
    var isPermissionGranted: Boolean = false

    var isLoading: Boolean = false

    var isSaving: Boolean = false
    var isSaving2: Boolean = false
    var isTemplateLoaded: Boolean = false
    var isEdited: Boolean = false
    var currentIndex: Int = 0

    lateinit var mVideoEditor: VideoEditor
    lateinit var stickerList: ArrayList<Any?>
    lateinit var timeRanges: ArrayList<Any?>
    /**
     * Called with true at the end of onDestroy; the default does nothing.
     */
    var onSaveComplete: (Boolean) -> Unit = {}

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

        // Inflated without a parent; the root must be a CoordinatorLayout because it is cast when
        // the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_storie, null, false)
        // Every lookup below throws before setContentView if its id is absent, so the layout and
        // this list must stay in step.
        val bottomSheet = BottomSheetBinding.bind(requireView<View>(view, R.id.story_bottom_sheet))
        val contentView = requireView<View>(view, R.id.story_content)
        val blockingViews = requireView<View>(contentView, R.id.blockingViews)
        val btnEditTextLayer = requireView<ImageView>(contentView, R.id.btnEditTextLayer)
        val btnExport = requireView<ImageView>(contentView, R.id.btnExport)
        val btnLayer = requireView<ImageView>(contentView, R.id.btnLayer)
        val btnPreview = requireView<ImageView>(contentView, R.id.btnPreview)
        val cardView = requireView<CardView>(contentView, R.id.cardView)
        val clRootViewInside = requireView<ConstraintLayout>(contentView, R.id.clRootViewInside)
        // Fetched only to require that the view exists; the result is not kept.
        requireView<ConstraintLayout>(contentView, R.id.constraintLayout)
        requireView<CropImageView>(contentView, R.id.cropImageView)
        val cvFrgmentsHost = requireView<CardView>(contentView, R.id.cv_frgments_host)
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
        // The content view itself must be a ConstraintLayout; it is the root that window insets
        // are applied to.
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

        // EditorBinding takes its views by position, so this order must match its parameters;
        // swapping two views of the same type still compiles.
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

        ViewUtils.setupWindowInsets(
            activity = this@StoriesActivity,
            rootLayout = contentRoot,
            toolbar = vAnd15StatusBar
        )
        setContentView(binding.root)
        stickerList = ArrayList<Any?>()
        timeRanges = ArrayList<Any?>()

        ViewUtils.checkTag(message = "onCreate StoriesActivity here", tag = "KKK")
        try {

            // Light status and navigation bar icons, with content laid out behind the status bar;
            // any failure in these window calls is ignored so onCreate goes on.
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            )
            val window: Window = getWindow()
            var winParams: WindowManager.LayoutParams? = window.getAttributes()
            // FLAG_TRANSLUCENT_STATUS is cleared so that the transparent status bar colour set
            // next is used.
            winParams!!.flags = winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.setAttributes(winParams)
            getWindow().setStatusBarColor(Color.TRANSPARENT)
        } catch (e: Exception) {
        }
        val extras: Bundle? = getIntent().getExtras()
        // Null when the intent has no extras, which takes the same branch as false.
        val isFromVideo: Boolean? = extras?.getBoolean("isFromVideo", false)
        ViewUtils.checkDefaultTag("is From Video: $isFromVideo")
        if (isFromVideo == true) {
            ViewUtils.hideView(binding.content.containerThree)
        } else {
            ViewUtils.revealView(binding.content.containerThree)

            val b = binding.content.iconOne
            val check = Ref.BooleanRef()
            check.element = true
            // Scales from 1x to 1.2x about the view's centre over 500 ms; fillAfter keeps it at
            // 1.2x afterwards. The listener shares the BooleanRef, which starts as true.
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

        ViewUtils.revealView(binding.content.iconTwo)
    }




    /**
     * Everything runs inside one try, so an exception at any step skips the remaining steps,
     * including onSaveComplete.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            for (sticker: View? in getStickerView()!!.stickers) {
                val os = sticker as StickerItemView
                if (os.mBitmap != null && !os.mBitmap!!.isRecycled) {
                    os.mBitmap!!.recycle()
                }
            }

            // The editor is lateinit; the check avoids UninitializedPropertyAccessException when
            // no video editor was set up.
            if (::mVideoEditor.isInitialized) {
                // Each stored value is a sticker id for the editor; all are deleted before the
                // editor stops, then the map is emptied.
                for (entry: MutableMap.MutableEntry<Any?, Any?> in orderedStickerMap.entries) {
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
            // 0 is View.VISIBLE: the screen finishes on pause only while the content root is
            // shown. onStart hides it when isEdited is set, which keeps an edited session alive.
            if (binding.content.rootView.getVisibility() == 0) {
                finish()
            }
            // Set on every pause and reset in onResume, so it is true only between a pause and the
            // next resume.
            isPermissionGranted = true
            // The edit and ads dialogs close only when no template was loaded; the save and
            // discard dialogs always close.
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
            // Pending text is committed only when not cropping.
            if (!isCropping) {
                getStickerView()!!.commitAllText()
            }

            // Leave the animation screen when it is the current destination
            try {
                // Has its own try so a failure here still lets the video editor pause below.
                val cr = com.bumptech.glide.c_2.v(binding.content.fragmentContainer).navImpl.currentDestination()
                if ((cr != null) && (cr.destinationImpl.id == R.id.animationFragment)) {
                    Log.d(screenName, "onPause: adsadsadsadsadsadsads")
                    onBackPressed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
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
        // Request 1002 reads two results, index 0 and 1; the rationale check uses
        // READ_MEDIA_IMAGES on API 33+ and READ_EXTERNAL_STORAGE below.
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
                    dialogBuilder.params.message =
                        getString(R.string.storage_permission_required_to_load_image_from_external_storage)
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


    override fun onResume() {
        super.onResume()

        // These flags are reset on every resume, so any value set before the pause does not carry
        // over.
        isLoading = false
        isTemplateLoaded = false
        isPermissionGranted = false
        // The locked state is not forced back on while a save is in progress.
        if (!isSaving) {
            setLocked(true)
        }
        Log.d(
            screenName,
            "binding.storyContent.rlWaterMarlClick: " + AppGlobals.isLoading + " " + getSubscribedFlag()
        )
        // Subscribed users get neither the watermark click area nor containerThree.
        if (getSubscribedFlag()) {
            Log.d(screenName, "binding.storyContent.rlWaterMarlClick: 6")
            try {
                ViewUtils.hideView(binding.content.waterMarkClickLayout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ViewUtils.hideView(binding.content.containerThree)
        } else {
            // iconTwo is shown if containerThree is visible or the global loading flag is false.
            if (binding.content.containerThree.getVisibility() == View.VISIBLE || !AppGlobals.isLoading) {
                ViewUtils.revealView(binding.content.iconTwo)
            }
        }

        // Leave the animation screen when it is the current destination
        try {
            val cr = com.bumptech.glide.c_2.v(binding.content.fragmentContainer).navImpl.currentDestination()
            if ((cr != null) && (cr.destinationImpl.id == R.id.animationFragment)) {
                onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Task 2 runs after 100 ms and task 3 after 1000 ms on the main thread; each resume posts
        // a new pair.
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(this, 2), 100)
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(this, 3), 1000)
    }

    /**
     * When set, the next onStart clears it and re-enables imageTwo and buttonOne once.
     */
    var isDiscardBlocked = false
    override fun onStart() {
        super.onStart()
        if (isEdited) {
            ViewUtils.hideView(binding.content.rootView)
        }
        StringHelper.logDebug(
            "onStart: ",
            screenName,
            isDiscardBlocked
        )
        if (isDiscardBlocked) {
            isDiscardBlocked = false
            ViewUtils.setViewEnabled(binding.content.imageTwo, true)
            ViewUtils.setViewEnabled(binding.content.buttonOne, true)
        }
    }

}
