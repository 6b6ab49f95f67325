package com.brirevio.design.digital.businessadsmaker.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ads.AdsHelper
import app.base.BaseActivity
import app.binding.ActivityBindingHolder
import app.callbacks2.Callback2
import app.core.runCommand
import app.creation.StringConsumer
import app.dialogs.DialogHost
import app.fragment.FragmentHolder
import app.results.ResultListener
import app.services.ConvertService
import app.sticker2.StickerEditorCallback
import app.sticker2.StickerItemView
import app.ui.editor.EditorBinding
import app.ui2.LayerAdapter
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.trinity.editor.VideoEditor
import com.valrero.vision.stickerview.model.UndoRedoModel
import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale
import app.callbacks3.AppGlobals
import app.callbacks3.ActivityTaskRunnable
import app.callbacks3.StoriesActivityTask

/**
 * Story editor screen. It receives sticker-editor, string, result and dialog callbacks, and runs
 * the media-to-GIF conversion and the animation preview.
 */
class StoriesActivity : BaseActivity(), StickerEditorCallback, StringConsumer, ResultListener,
    DialogHost {
    lateinit var binding: ActivityBindingHolder


    private var isLoading = false
    private var timeRanges: ArrayList<Any>? = null
    private var baseWidth = 1080
    private var animationRunning = false
    private var animationVisible = false
    private var videoEditor: VideoEditor? = null


    private var animationPosition = 0
    private var defaultBackground: Any? = null
    private var currentBackground: Any? = null

    lateinit var mStickerList: ArrayList<StickerConfigModel>
    private var editorController: LayerAdapter?=null

    private var currentFontFamily: String = ""

    private var rootView: View? = null

    private var wakeLock: PowerManager.WakeLock? = null
    private fun runOnMainThread(block: () -> Unit) {
        runOnUiThread(Runnable { block.invoke() })
    }


    override fun isPermissionDeniedDialogDesign() = false


    private var hasChanges = false
    /**
     * Back presses are handled in this order: close the animation panel, then leave sticker
     * editing, then ask before discarding unsaved changes, and only then finish directly.
     */
    override fun onBackPressed() {
        if (animationVisible) {
                hasChanges = false
            // Here animationVisible is true, so this passes false and takes the close-panel branch
            // of onShapeChanged.
            onShapeChanged(-1, !animationVisible)

        } else if (isEditing) {
            isEditing = false
        } else if (hasChanges) {
            DialogHelper(this).showExitConfirmationDialog(this) {
                CommonHelpers.clearUriList()

                finish()
            }
        } else {
            CommonHelpers.clearUriList()

            super.onBackPressed()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseSurfaceViews()

        StoryEditorViewModel.getInstanceTriple().clearAll()
        CommonHelpers.clearUriList()

        // The isHeld check is needed because releasing a wake lock that is not held throws a
        // RuntimeException.
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
        TextEntityHolder.destroy()
        currentEditorId?.let {
            EditorStateManager.removeState(it)
        }

        // The callback may never have been assigned if the screen is destroyed early. Reading an
        // unassigned lateinit property would throw.
        if (::onStickerChanged.isInitialized) {
            onStickerChanged.readyIfActive()
        }
    }


    override fun onStickerListChanged(enabled: Boolean) {
        // Any change to the sticker list counts as an unsaved change for the exit prompt.
        hasChanges = true

        if (enabled) {
            (binding.c as EditorBinding).bottomHotopLayout.visibility = View.GONE
        } else {
            (binding.c as EditorBinding).bottomHotopLayout.visibility = View.VISIBLE

        }
    }

    override fun onViewRemoved(allowed: Boolean) {}

    private val draftStickers: ArrayList<Any> = ArrayList()

    override fun onStickerAdded() {
        // A sticker only marks the screen as changed once the undo list has at least one entry.
        if (getStickerView().getUndoListSize() != 0) {

            hasChanges = true
        }
    }

    private var isEditing = false

    override fun onStickerEditing(allowed: Boolean) {
        isEditing = allowed

    }

    private var progressDialog: ProgressDialog? = null
    private val selectedStickers = HashSet<View>()

    private fun showProgressDialog() {
        // A single dialog instance is reused across calls.
        if (progressDialog == null) {
            progressDialog = getCustomProgressBarDialog(this@StoriesActivity)
        }

        progressDialog?.let { dialog ->
            if (!dialog.isShowing && !isDestroyed && !isFinishing) {
                dialog.show()
            }
        }
    }

    private fun hideProgressDialog() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing && !isDestroyed) {
                dialog.dismiss()
            }
        }
    }




    lateinit var onStickerChanged: Callback2


    fun convertMediaFile(mediaUrl: String) {

        val file = File(mediaUrl)
        if (!file.exists()) file.mkdirs()
        // The output keeps the input's folder and base name with a .gif extension. For example,
        // /x/clip.mp4 becomes /x/clip.gif.
        val fileName = file.nameWithoutExtension + ".gif"
        currentFontFamily =
            file.absoluteFile.parent + File.separator + fileName
        if (!file.exists()) file.mkdirs()
        try {

        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.d(screenName, "handleCropStart: $mediaUrl")
        // On API 33 and below, GIF input is loaded directly with no conversion.
        if (Build.VERSION.SDK_INT <=33){
            if (mediaUrl.endsWith(".gif", ignoreCase = true)) {
                loadStickerGif(mediaUrl)
                return
            }
        }

        val cmdList = ArrayList<String>()

        val startTimeStr = StringBuilder()
        val formattable = Formatter(startTimeStr, Locale.getDefault())
        var startTimeSec = s3.e.c(startTimeStr, formattable, 0)
        var endTimeSec = s3.e.c(startTimeStr, formattable, 5000)
        // Both remainders are zero, so each time string always ends in ".0".
        startTimeSec = "$startTimeSec." + 0 % 1000
        endTimeSec = "$endTimeSec." + 5000 % 1000


        // This only picks the codec: "gif" for a non-empty path, otherwise "mpeg4". The list is
        // cleared again below, so only the next command is passed to runCommand.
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
        // The output uses 25 fps and a 10320 kbit/s video bitrate. Audio is copied unchanged, and
        // the last argument is the output path.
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
            // The lock is acquired without a timeout and released in onDestroy if still held. If
            // acquiring fails, it is logged and conversion continues without the lock.
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                StoriesActivity::class.java.name
            )
            wakeLock!!.acquire()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(screenName, "handleCropStart: " + e.message.toString())

        }


        val serviceIntent = Intent(this, ConvertService::class.java)
        serviceIntent.putExtra("path", currentFontFamily)
        serviceIntent.putExtra("type", "convert")
        // ContextCompat calls startForegroundService on API 26+ and startService below that.
        ContextCompat.startForegroundService(this, serviceIntent)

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
     * A data value of -1 opens or closes the animation panel according to shapeAdded. Any other
     * value applies that animation. Exceptions are logged and swallowed.
     */
    override fun onShapeChanged(data: Int, shapeAdded: Boolean) {
        Log.d("StoriesDebug", "undoredo state--->5- " + AppGlobals.isLoading)

        try {
            // Only ARM ABIs proceed. On other CPUs the call does nothing.
            if (!Build.CPU_ABI.contains("arm")) {
                return
            }
            Log.d(screenName, "onAnimationSelect: position $data")
            if (data == -1) {
                animationVisible = shapeAdded
                if (animationVisible) {
                    // Processing starts only when cardThree is tagged "open".
                    if ((binding.c as EditorBinding).cardThree.tag == "open") {
                        startProcessing2()
                    }

                    toggleAnimationOverlay(3, true)
                    onStickerChanged.invoke(true)


                    replaceBackgroundClip(data)
                } else {
                    ViewUtils.showView((binding.c as EditorBinding).iconThree)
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
            animationRunning = true
            ViewUtils.disableView((binding.c as EditorBinding).imageThree)
            ViewUtils.disableView((binding.c as EditorBinding).imageTwo)
            setLocked(false)
            ViewUtils.disableView((binding.c as EditorBinding).imageTwo)
            ViewUtils.disableView((binding.c as EditorBinding).imageFour)
            ViewUtils.disableView((binding.c as EditorBinding).buttonOne)


            // The delay is 2000 ms for animation 5 and 1500 ms for all others.
            Handler(Looper.getMainLooper()).postDelayed(
                ActivityTaskRunnable(this, 0),
                (if (data == 5) 2000L else 1500L))
            if ((binding.c as EditorBinding).surfaceView.visibility == android.view.View.INVISIBLE) {
                toggleAnimationOverlay(android.view.View.INVISIBLE, true)
                ViewUtils.hideView(getStickerView())
            }
            ViewUtils.hideView((binding.c as EditorBinding).iconThree)

            animationPosition = data
            if (data != 0) ViewUtils.showView((binding.c as EditorBinding).imageFour) else ViewUtils.hideView(
                (binding.c as EditorBinding).imageFour
            )
            // Each undo entry pairs the previous model with the new one. When there is no previous
            // model, a blank model with animation 0 is used, so undoing returns to no animation.
            getStickerView().addUndoModel(
                getStickerView().lastModel
                    ?: UndoRedoModel(StickerItemView(hostContext), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, false, false,null,
                        animation = 0),
                UndoRedoModel(
                    StickerItemView(hostContext), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, false, false,
                    null, animation = animationPosition
                )
            )



            if (getStickerView().isVisible) (binding.c as EditorBinding).legacyStickerView.g()
            // The static sticker view stays hidden while any animation other than 0 is selected.
            if (animationPosition != 0) getStickerView().visibility = android.view.View.INVISIBLE else ViewUtils.showView(
                getStickerView()
            )

            // Every sticker's animation type is set to data before the animation is applied.
            // Stickers with a null anim are skipped.
            for (stickerConfigModel in mStickerList) {
                stickerConfigModel.anim?.type = data
            }
            // Values 2, 3, 4 and 7 share one routine, and 5 and 6 rebuild the timeline. Any value
            // outside 1 to 7 applies nothing.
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


}
