/*
 * Exports a video with TrinityVideoExport while a progress wheel runs, then passes the output path
 * to the host activity's callback. onAttach takes the callback from the host. onViewCreated builds
 * the output file path, derives the export size from the arguments and starts the export with this
 * dialog as listener. The exportDone and resumed flags are shared between the export callbacks and
 * the lifecycle, so a result that arrives while the dialog is paused is held until the next
 * onResume. onDestroy cancels an export that is still running and releases the exporter.
 */
package com.brirevio.design.digital.businessadsmaker.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.core.DispatchHolder
import app.receiver.FileUtils
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.utils.LogUtils
import com.trinity.editor.VideoExportInfo as PathSize
import com.trinity.listener.OnExportListener as ExportCallback
import app.functions.Callback2
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.widgets.cprogress.ProgressWheel
import com.trinity.editor.TrinityVideoExport
import app.utils2.ViewUtils
import views.ViewFinder
import java.io.File
import kotlin.math.ceil
import app.ui.listeners.exportLogCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProgressDialog : DialogFragment(), ExportCallback {

    /**
     * Set by completion or failure; onDestroy then skips cancel, and onResume may deliver the
     * result.
     */
    private var exportDone = false
    /**
     * Starts true and is cleared by onPause, so onResume can tell that it follows a pause;
     * onExportComplete also clears it to trigger delivery.
     */
    private  var resumed = true

    lateinit var info: PathSize

    private lateinit var dialog: Dialog
    private lateinit var binding: DispatchHolder
    private lateinit var mVideoExport: TrinityVideoExport

    var imageData: ImageDataModel? = null
    var duration: String = ""

    private var callback: Callback2? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog = getDialog()!!
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay
            .getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.widthPixels - width / 8
        dialog.window!!.setLayout(height, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a VideoStoryActivity or a StoriesActivity; any other host fails this
        // cast with a ClassCastException.
        callback = if (context is VideoStoryActivity){
            context.onStickerAction
        }else{
            (context as StoriesActivity).onStickerAction
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(LayoutRes.dialog_progress, null, false)
        // Every listed view must be in the layout; the first missing one aborts with its resource name
        fun findRequired(id: Int): View = ViewFinder.findChildViewById(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        val frameAdsLayouts = findRequired(ResourceIds.frameAdsLayouts) as FrameLayout
        findRequired(ResourceIds.textView14)
        val wheelProgress = findRequired(ResourceIds.wheelprogress) as ProgressWheel
        binding = DispatchHolder(
            inflate as ConstraintLayout,
            frameAdsLayouts,
            wheelProgress
        )
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an export still running at destruction is cancelled, because completion and failure
        // set exportDone; the exporter is then released.
        if (!exportDone)
            mVideoExport.cancel()
        mVideoExport.release()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        resumed= false
    }

    override fun onResume() {
        super.onResume()
        // Delivery needs both a pause since the last resume and a finished export; posting to the
        // main looper runs the callback and dismiss after onResume has returned.
        if (!resumed && exportDone)
            Handler(Looper.getMainLooper()).post{
                callback?.videoProgress(
                    FileUtils.videoPath,
                    false
                )
                dismiss()
            }
        resumed= true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("FATZ", "onViewCreated: ")
        // Back presses and outside touches cannot close the dialog; only an export outcome or the
        // result delivery dismisses it.
        isCancelable = false


        // The arguments must carry "model" and a non-null "duration"; a missing model fails at
        // imageData!! below, and a missing duration fails at its !! read.
        imageData = requireArguments().getSerializable("model") as ImageDataModel?
        Log.d(
            "LOGOACTIVITYJANE",
            "onViewCreated: " + LogUtils.toJson2(imageData)
        )

        // Before Android 11 (R) the folder is <external storage>/<app_name>/Video; from R on it is
        // under the public Pictures directory. The file is named <model name>_<current
        // millis>.mp4, for example promo_<millis>.mp4 for a model named promo, so each export gets
        // a new name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val customPath=File(Environment.getExternalStorageDirectory(),"${getString(StringIds.app_name)}/Video")
            if (!customPath.exists()) {
                customPath.mkdirs()
            }

            val customPaths = "${customPath.absolutePath}${File.separator}${imageData!!.name}_${System.currentTimeMillis()}.mp4"
            FileUtils.videoPath = File(customPaths).absolutePath
        } else {
            val customPath=File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"${getString(StringIds.app_name)}/Video")
            if (!customPath.exists()) {
                customPath.mkdirs()
            }
            val customPaths = "${customPath.absolutePath}${File.separator}${imageData!!.name}_${System.currentTimeMillis()}.mp4"
            FileUtils.videoPath = File(customPaths).absolutePath
            LogUtils.logError("=====?--->===11-"+FileUtils.videoPath+" ++"+ File(customPaths).absolutePath+" ")
        }


        val context: Context = requireContext()
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val bundle = requireArguments()
        val videoWidth = bundle.getInt("width", 0)
        val videoHeight = bundle.getInt("height", 0)

        val freeDiamond = bundle.getBoolean("isSub", false)
        duration = bundle.getString("duration")!!

        // The export target is the path just stored in FileUtils.videoPath, which onResume later
        // hands to the callback.
        info = PathSize(FileUtils.videoPath)

        ViewUtils.logWithTag("Width: $videoWidth | Height: $videoHeight" , "LOGOACTIVITYJANE")

    // The shorter side is exported at 720 px, the longer one scaled up and rounded to an even size
    val exportWidth = if (videoWidth > videoHeight) {
        // Landscape example: 1366 x 768 gives ceil(1366 * 720 / 768) = ceil(1280.625) = 1281,
        // which is odd and becomes 1282, for 1282 x 720; a square source takes the else branches
        // and gives 720 x 720.
        val floor: Int = ceil(((videoWidth * 720).toFloat() / videoHeight.toFloat()).toDouble()).toInt()
        if (floor % 2 != 0) floor + 1 else floor
    } else 720

    val exportHeight = if (videoWidth > videoHeight) 720 else {
        // Portrait example: 1080 x 1920 gives width 720 and height ceil(1920 * 720 / 1080) = 1280,
        // which is already even.
        val floor: Int = ceil(((videoHeight * 720).toFloat() / videoWidth.toFloat()).toDouble()).toInt()
        if (floor % 2 != 0) floor + 1 else floor
    }

    info.width = exportWidth
    info.height = exportHeight

    ViewUtils.logWithTag(ViewUtils.toGson(info), "JANEDOEIIIII")

    val videoFile = File(FileUtils.videoPath)
    val parentFile = videoFile.getParentFile()
    Log.d("JANEDOEIIIII", "saveVideo: TrinityCore:" + (parentFile?.exists()))

    // Checks again that the output file's parent folder exists before the exporter writes into it.
    if (parentFile != null && !parentFile.exists()) {
        parentFile.mkdirs()
    }

        Log.d("JANEDOEIIIII", "saveVideo: TrinityCore2:" + (parentFile?.exists()))

        mVideoExport = TrinityVideoExport(context)
        // This dialog is the export listener, so progress, completion, failure and cancel all
        // arrive through the overrides below.
        mVideoExport.export(info, this)
    }


    /** Export progress (0 to 1) moves the wheel. */
    override fun onExportProgress(progress: Float) {
        (binding.wheelProgress as? ProgressWheel)?.progress = (progress * 100).toInt()
    }

    /** The video is written: the result is delivered now, or on the next resume when paused. */
    override fun onExportComplete() {
        exportDone = true
        // The video is stored as a creation (a SavedVideoEntity row); the row is written on the
        // app-wide scope so dismissing the dialog does not cancel it.
        GlobalScope.launch(Dispatchers.Main.immediate) { exportLogCoroutine() }
        // onResume delivers a finished export that it has not seen yet.
        if (isResumed) {
            // Clearing the flag lets this direct onResume call pass its !resumed check; when the
            // dialog is not resumed, onPause has already cleared the flag and the next real
            // onResume delivers.
            resumed = false
            onResume()
        }
    }

    override fun onExportFailed(error: Int) {
        // Marked done so that onDestroy does not cancel the export; the state-loss variant lets
        // the dismiss go through even after the state has been saved.
        exportDone = true
        dismissAllowingStateLoss()
    }

    override fun onExportCanceled() {
        // exportDone stays false here, so onDestroy still calls cancel before release.
        dismissAllowingStateLoss()
    }
}

/**
 * Reports the export to the host's callback as the pair (video path, still in progress); the
 * dialog sends it once, with false, when the finished video is delivered.
 */
private fun Callback2.videoProgress(path: String, inProgress: Boolean) = invoke(Pair(path, inProgress))
