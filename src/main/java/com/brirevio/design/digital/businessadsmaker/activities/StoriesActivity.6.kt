package com.brirevio.design.digital.businessadsmaker.activities

import android.Manifest
import android.app.ProgressDialog
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import app.actions.ActionRunnable
import app.base.BaseActivity
import app.binding.ActivityBindingHolder
import app.callbacks.Callback2
import app.callbacks2.ListenerAdapter
import app.callbacks3.BottomSheetToggleCoroutine
import app.callbacks3.StoriesPermissionListener
import app.core2.PermissionCallback
import app.coroutines.MultiAction
import app.creation.StringConsumer
import app.dialogs.DialogHost
import app.dispatch4.EditorDataSource
import app.measurement.StringHelper
import app.permissions.ActivityBinding
import app.results.ResultListener
import app.scroll.MediaProcessor
import app.sticker2.Sticker
import app.sticker2.StickerEditorCallback
import app.ui2.LayerAdapter
import app.utils2.checkDefaultTag
import app.utils2.disableView
import app.utils2.hideView
import app.utils2.showView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.Anim
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment
import com.karumi.dexter.Dexter
import com.trinity.editor.TimeRange
import com.trinity.editor.VideoEditor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Host screen for the story editor. Holds the sticker, animation, bottom-sheet and export state
 * that the overlay and permission callbacks read and change.
 */
class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer,
    ResultListener, DialogHost {
    var isExporting = false
    var exportHelper: MediaProcessor? = null
    var editorController: LayerAdapter? = null
    var wakeLock: PowerManager.WakeLock? = null
    lateinit var binding: ActivityBindingHolder
    var isPermissionGranted = false
    var isSaving = false
    var isCropping = false
    var layerFragment: StickerLayerFragment? = null
    var currentItem: ItemModel? = null
    var onSaveComplete: Callback2? = null
    var adManager: Callback2? = null

    lateinit var mVideoEditor: VideoEditor
    lateinit var mStickerList: ArrayList<StickerConfigModel>
    var baseWidth = 0
    var baseHeight = 0
    var imageData: ImageDataModel? = null
    var canvasWidth2 = 0
    var animationVisible = false
    var progressDialog: ProgressDialog? = null
    var animationPosition = 0
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    var animationRunning = false
    lateinit var mTimeRange: ArrayList<TimeRange>
    val items = ArrayList<Any>()
    lateinit var dataSource: EditorDataSource
    var currentBackground: Any? = null
    lateinit var orderedStickerMap: LinkedHashMap<String, Int>
    lateinit var defaultBackgrounds: List<Any>
    lateinit var selectedStickers: HashSet<Int>

    override fun onStop() {
        super.onStop()
        // Only a stop during a save restores the editing UI: the guideline, back icon, sticker
        // view and overlays.
        if (isSaving) {
            StringHelper.logDebug("onStop: ", screenName, isSaving)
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

    override fun onStickerFocused(sticker: Sticker) {
        // With one sticker or none, the actions bound to imageThree and imageTwo are disabled.
        if (stickerView.stickers.size <= 1) {
            binding.viewBinding.imageThree.disableView()
            binding.viewBinding.imageTwo.disableView()
        }
        onFontChanged("NORMAL")
    }


    fun setAllStickersLocked(lock: Boolean) {
        stickerView.stickers.forEach { sticker -> (sticker as Sticker).setLock(lock) }
    }

    /**
     * The value is applied as a color, to the text or to the base image. Any failure, including a
     * missing focused sticker, is caught and only printed.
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

    fun releaseWakeLock() {
        try {
            wakeLock?.let {
                // Releasing a wake lock that is not held throws, so it is released only while
                // held.
                if (it.isHeld)
                    it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkOpenTag() {
        // Processing starts only while cardThree is tagged "open".
        if (binding.viewBinding.cardThree.tag == "open") {
            startProcessing2()
        }
    }
    fun requestMediaPermissions() {
        // From Android 13 storage access is split into per-media read permissions. Both branches
        // share request code 1002.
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
    fun loadStickerGif(gifPath: String) {
        // Logic to copy the file to cache directory
        val cacheDirPath = cacheDir.toString() + "/StickerGif/" + File(gifPath).name

        if (!File(cacheDirPath).exists()) {
            copyToDirectory(
                File(gifPath).absolutePath,
                "$cacheDir/StickerGif/"
            )
        }

        runOnMainThread(ActionRunnable(this, cacheDirPath, gifPath, 3))

        // Load Animated Sticker
        ActivityBindingHolder(
            context = getHostContext(),
            dialogHost = null
        ).load(cacheDirPath, MultiAction(this, cacheDirPath, 1))
    }

    override fun onShowOverlay() {
        // Hides the sheet from any visible state. A sheet that is already hidden or settling is
        // left alone.
        val state = bottomSheetBehavior.state
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
            state == BottomSheetBehavior.STATE_EXPANDED ||
            state == BottomSheetBehavior.STATE_COLLAPSED
        ) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    fun clearActivityOpenFlag() {
        try {
            val editor = getSharedPreferences("MySetting", MODE_PRIVATE).edit()
            editor.putBoolean("ActivityOpen", false)
            // commit() writes synchronously. Any failure is ignored and the flag stays as it was.
            editor.commit()
        } catch (e: Exception) {
        }
    }

    override fun onHideOverlay() {
        // There is no nav controller before the fragment container is attached, so there is
        // nothing to pop.
        val nc = try {
            Navigation.findNavController(binding.viewBinding.fragmentContainer)
        } catch (_: IllegalStateException) {
            null
        } ?: return

        val backStack = nc.backQueue

        try {
            val top = backStack.lastOrNull()
            // The animation screen keeps its own back stack and is left in place.
            if (top != null && top.destination.id == R.id.animationFragment) {
                return
            }
        } catch (_: Exception) {

        }

        // Without permission, a visible sheet is only hidden and nothing is popped.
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

        var safe = 0
        // Pops destinations until mainEditOptionFragment is on top. The counter stops the loop
        // after at most 16 back presses, even if that destination is never reached.
        while (true) {
            val top = backStack.lastOrNull()
            if (top?.destination?.id == R.id.mainEditOptionFragment || safe++ > 15) {
                break
            }
            onBackPressed()
        }
    }

    override fun onResize() {
        // Cropping is flagged only when storage permission is already held. Otherwise permission
        // is requested.
        if (hasStoragePermission())
            isCropping = true
        else requestMediaPermissions()
    }

    fun requestStoragePermission(
        message: String,
        withRational: Boolean,
        isSaveOperation: Boolean
    ) {
        try {
            // Below Android 13 only write access is requested through Dexter. Newer versions
            // request the three media read permissions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Dexter.withContext(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(
                        StoriesPermissionListener(
                            this,
                            message,
                            withRational,
                            isSaveOperation
                        )
                    ).check()
            } else {
                ActivityBinding.getInstance().request(
                    mapper = ListenerAdapter.fromPermissionNames(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ),
                    onResult = PermissionCallback(
                        activity = this, message = message,
                        withRational = withRational,
                        isSaveOperation = isSaveOperation
                    )
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startProcessing2() {
        // Runs on the Default dispatcher, off the main thread.
        CoroutineScope(Dispatchers.Default).launch {
            BottomSheetToggleCoroutine(this@StoriesActivity)
        }
    }

    fun applyStickerAnimations2() {
        val stickerAnimations = HashMap<String, Anim>()
        // Each sticker's duration grows with its start delay. With 3 stickers, staggerDepth = 1500
        // / 3 = 500, delays are 0, 250, 500 and durations are 500, 1000, 1500. An empty list
        // divides by zero into Infinity, but no loop body then runs.
        val totalTimelineDuration = 1500f
        val staggerDepth = totalTimelineDuration / mStickerList.size
        var currentDelay = 0f

        // Delays are assigned in animPosition order, but the results are keyed by path and applied
        // in list order below. Two models with the same path share the last anim written.
        mStickerList.sortedBy { it.animPosition }.forEach { model ->
            model.anim?.delay = currentDelay
            model.anim?.duration = staggerDepth + (currentDelay * 2)
            stickerAnimations[model.path] = model.anim!!
            currentDelay += (staggerDepth / 2)
        }

        if (!::mTimeRange.isInitialized) {
            // Falls back to a 0 to 5000 range so the first-time sticker insert always has an end
            // time to use.
            mTimeRange = arrayListOf(TimeRange(0, 5000))
        }

        try {
            Log.d(
                screenName,
                "riseLeftAnimation: ${mStickerList.size} ${orderedStickerMap.size}"
            )
            mStickerList.forEachIndexed { index, model ->
                model.anim = stickerAnimations[model.path]
                val jsonStr = Gson().toJson(model)
                checkDefaultTag(jsonStr)
                Log.d(screenName, "riseLeftAnimation: ${model.name}")
                Log.d(screenName, "riseLeftAnimation: ${orderedStickerMap[model.name]}")

                // A name not yet in the map is added to the editor once and shown over the first
                // time range. Later calls only push the new config to the same id, so the map
                // keeps editor ids stable across calls.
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
    }

    companion object {
        /**
         * True at the first AVC encoder whose supported widths and heights contain both values.
         * Frame rate and width alignment are only logged, not checked. With no AVC encoder it
         * returns false.
         */
        fun isResolutionSupported(
            width: Int, height: Int
        ): Boolean {
            var result = false
            val codecs = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.iterator()
            while (codecs.hasNext()) {
                val info = codecs.next()
                // Decoders are skipped because only encoding of the export is checked.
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
