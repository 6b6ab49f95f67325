/*
 * Lets the user choose a time range of a picked video and a crop box on it, showing the range's
 * length and an estimated file size. onCreate reads the video path and a target width and height
 * from the intent, loads the video, and fits the crop view to the target's reduced aspect ratio
 * and the file's own size and rotation. Dragging the timeline handles calls updateVideoInfo, which
 * turns handle positions into milliseconds through timelineScale, so timelineScale must be set
 * before the handles move. togglePlayback starts or pauses the video together with a repeating
 * Timer task, and onDestroy cancels that timer.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.callbacks3.TrimClickListener as ActivityClickListener
import app.callbacks3.TrimActivityTask as ProgressUpdateRunnable
import app.callbacks3.TrimProgressTask
import com.brirevio.design.digital.businessadsmaker.cropview.window.CropVideoView
import com.brirevio.design.digital.businessadsmaker.videoTrim.VideoProgressWithAdDialogFragment
import app.config.AppConfig
import app.helpers.AdsHelper
import app.startup.MainCallbacks
import app.wallpaper.PreparedListener
import org.telegram.messenger.CustomVideoTimelinePlayView
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.utils2.ViewUtils
import java.io.File
import java.util.Timer
import kotlin.math.ceil

class TrimActivity : BaseActivity() {

    var videoView: VideoView? = null
    var mCropView: CropVideoView? = null
    var playBtn: ImageView? = null


    var trimDurAndSizeTxt: TextView? = null
    var trimSelectedSizeTxt: TextView? = null
    var trimDurRangeTxt: TextView? = null

    var timelineView: CustomVideoTimelinePlayView? = null
    var ivBack: ImageView? = null
    var ivNext: ImageView? = null
    var videoViewWrapper: FrameLayout? = null

    var videoURI: Uri? = null
    var videoFile: File? = null
    /**
     * Length that handle positions are scaled by. It stays 0 until something assigns it, and while
     * it is 0 every computed start and end time is 0.
     */
    var timelineScale: Float = 0f
    var selectedDuration: Long = 0
    var startTimeMs: Long = 0
    var endTimeMs: Long = 0
    var fileSizeBytes: Long = 0
    var trimmedFileSizeBytes: Long = 0
    lateinit var progressDialog: VideoProgressWithAdDialogFragment
    var wakeLock: PowerManager.WakeLock? = null
    val minTrimDuration = 3000 // Default minimum 3 seconds in milliseconds
    val maxTrimDuration =5000 // Default maximum 5 seconds in milliseconds
    /**
     * Replaced in onCreate by the "mWidth"/"mHeight" extras. getInt gives 0 for a missing extra,
     * and with both at 0 the gcd is 0, so the ratio division throws and the catch leaves the crop
     * view unconfigured.
     */
    var videoWidth: Int? = 100
    var videoHeight: Int? = 100
    var labelText: String = ""
    /**
     * Holds the trimmed clip's output path, read and written through titleText.
     */
    var valueText: String = ""
    var progressUpdateRunnable: ProgressUpdateRunnable? = null
    var mTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pick the layout variant for a 1080x1776 display
        windowManager.defaultDisplay.apply {
            if(width==1080 && height==1776) {
                setContentView(LayoutRes.activity_trim_10ore)
            }else{
                setContentView(LayoutRes.activity_trim)
            }
        }
        videoViewWrapper = findViewById(ResourceIds.videoViewWrapper)
        videoView = findViewById(ResourceIds.videoView)
        mCropView = findViewById(ResourceIds.mCropView)

        playBtn = findViewById(ResourceIds.playBtn)
        trimDurAndSizeTxt = findViewById(ResourceIds.trimDurAndSizeTxt)
        trimSelectedSizeTxt = findViewById(ResourceIds.trimSelectedSizeTxt)
        trimDurRangeTxt = findViewById(ResourceIds.trimDurRangeTxt)
        timelineView = findViewById(ResourceIds.timelineView)

        ivBack = findViewById(ResourceIds.ivBack)
        ivNext = findViewById(ResourceIds.ivNext)
        progressDialog = VideoProgressWithAdDialogFragment()
        // Disable cancel on touch outside and back button
        progressDialog.setCancelable(false)

        // Get video path from intent
        videoURI = Uri.parse(intent.getStringExtra("videoPath")!!)
        videoFile = File(intent.getStringExtra("videoPath")!!)
        // These are the wanted output dimensions, used only for the crop aspect ratio. The file's
        // real pixel size is read from its metadata below.
        videoHeight = intent.extras!!.getInt("mHeight")

        // get the video width from intent
        videoWidth = intent.extras!!.getInt("mWidth")

        // Created once and posted to the timeline view again on each start in togglePlayback.
        progressUpdateRunnable = ProgressUpdateRunnable(this, 0)

        // The whole file's size, which is the basis for the trimmed-size estimate. File.length()
        // returns 0 when the path does not name a readable file.
        fileSizeBytes = videoFile!!.length()
        // The listener is set before setVideoURI so that it is in place when preparation finishes.
        videoView!!.setOnPreparedListener(PreparedListener(this, 1))
        videoView!!.setVideoURI(videoURI)
        val path = videoURI.toString()

        try {
            val retriever = MediaMetadataRetriever()
            // The "videoPath" extra is treated as a plain file path. If it is not one, or a
            // metadata key is missing and Integer.valueOf gets null, the catch skips all crop
            // setup.
            retriever.setDataSource(File(path).absolutePath)
            val mVideoWidth: Int? =
                Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
            val mVideoHeight: Int? =
                Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            val rotation: Int? =
                Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))

            // Reduces the target size to its smallest ratio. For example, 1080x1920 has gcd 120,
            // which gives xRatio 9 and yRatio 16.
            val gcd = gcd(videoWidth!!, videoHeight!!)
            val xRatio = videoWidth!! / gcd
            val yRatio = videoHeight!! / gcd

            ViewUtils.log("X Ratio: $xRatio")
            ViewUtils.log("Y Ratio: $yRatio")
            // The crop view gets the file's pixel size and rotation apart from the ratio, so the
            // box can follow the ratio while mapping onto the real frame.
            mCropView!!.mScaleX = mVideoWidth!!
            mCropView!!.mScaleY = mVideoHeight!!
            mCropView!!.mRotation = rotation!!
            mCropView!!.setFixedAspectRatio(true)
            mCropView!!.xRatio = xRatio
            mCropView!!.yRatio = yRatio
            mCropView!!.cropOverlayView.setAspectRatioX(xRatio)
            mCropView!!.cropOverlayView.setAspectRatioY(mCropView!!.yRatio)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ivBack!!.setOnClickListener(ActivityClickListener(this, 0))
        videoViewWrapper!!.setOnClickListener(ActivityClickListener(this, 1))
        playBtn!!.setOnClickListener(ActivityClickListener(this, 2))
        ivNext!!.setOnClickListener(ActivityClickListener(this, 3))
        // The trim handles: the range and its size estimate follow each drag, and the video shows
        // the new start once a handle is let go.
        timelineView!!.setDelegate(object : CustomVideoTimelinePlayView.VideoTimelineViewDelegate {
            override fun onLeftProgressChanged(progress: Float) = updateVideoInfo()
            override fun onRightProgressChanged(progress: Float) = updateVideoInfo()
            override fun didStartDragging(type: Int) = Unit
            override fun didStopDragging(type: Int) = MainCallbacks(this@TrimActivity).seekToLeftProgress()
        })

    }
    /**
     * Branches on the VideoView's own playing state, so the icon and the timer follow the player
     * rather than a separate flag.
     */
    fun togglePlayback() {
        if (videoView!!.isPlaying) {
            mTimer?.cancel()
            videoView!!.pause()
            showPlayIcon()
            playBtn!!.visibility = View.VISIBLE
        } else {
            mTimer = Timer()
            // The task runs every 100 ms from now on until the timer is cancelled on pause or destroy. Each
            // start makes a new Timer, so a pause must come before the next start or the old timer
            // stays alive.
            mTimer!!.scheduleAtFixedRate(TrimProgressTask(this), 0, 100)

            videoView!!.start()
            // Posts the runnable only once per start, so any repeats are left to the runnable
            // itself.
            timelineView!!.post(progressUpdateRunnable)
            playBtn!!.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_pause_video))
        }
    }

    fun showPlayIcon() {
        playBtn!!.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_play_button))
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
        // No additional listeners required
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so the fixed-rate task stops touching this activity's
        // views once it is torn down.
        mTimer?.cancel()
        mTimer = null
        super.onDestroy()
    }

    /**
     * Worked example: leftProgress 0.25, rightProgress 0.75 and timelineScale 8000 give start
     * 2000, end 6000 and duration 4000. With a 10 MB file, the estimate is 4000/8000 of it, which
     * is 5 MB. ceil rounds each end up to a whole millisecond.
     */
    fun updateVideoInfo() {
        startTimeMs = ceil((timelineView!!.leftProgress * timelineScale).toDouble()).toLong()
        endTimeMs = ceil((timelineView!!.rightProgress * timelineScale).toDouble()).toLong()

        selectedDuration = (endTimeMs - startTimeMs)
        // The estimate assumes the size grows evenly with duration, so the chosen range's share of
        // the length becomes the same share of the bytes.
        trimmedFileSizeBytes = AdsHelper.roundToLong(selectedDuration / timelineScale * fileSizeBytes)

        Log.d(screenName, "updateVideoInfo: $trimmedFileSizeBytes $fileSizeBytes $selectedDuration")

        // Uses 1024-based steps. For example, 1536000 bytes is at least 1048576, so it shows as
        // "1.5 MB".
        trimDurAndSizeTxt!!.text = if (trimmedFileSizeBytes < 1024) {
            String.format("%d B", trimmedFileSizeBytes)
        } else if (trimmedFileSizeBytes < 1024 * 1024) {
            String.format("%.1f KB", trimmedFileSizeBytes / 1024f)
        } else if (trimmedFileSizeBytes < 1024 * 1024 * 1024) {
            String.format("%.1f MB", trimmedFileSizeBytes / (1024f * 1024f))
        } else {
            String.format("%.1f GB", trimmedFileSizeBytes / (1024f * 1024f * 1024f))
        }
        // Shows the full scaled length. The selected range's length goes to trimDurRangeTxt on the
        // next line.
        trimSelectedSizeTxt!!.text = AppConfig.formatDuration(timelineScale.toLong())
        trimDurRangeTxt!!.text = AppConfig.formatDuration(selectedDuration)
    }



    // The names the trim screen's helpers (app.callbacks3 Trim*, ActionRunnable) use for its views
    // and state.
    val nextButton: ImageView?
        get() = ivNext
    val imageView: ImageView?
        get() = playBtn
    val durationRangeText: TextView?
        get() = trimDurRangeTxt
    val progressUpdater: ProgressUpdateRunnable?
        get() = progressUpdateRunnable
    var playbackTimer: Timer?
        get() = mTimer
        set(value) { mTimer = value }
    /** The trimmed clip's output path, which the editor gets back as "outputPath". */
    var titleText: String
        get() = valueText
        set(value) { valueText = value }
    /** The picked video's path (the "videoPath" extra). */
    val videoPath: String
        get() = intent.getStringExtra("videoPath") ?: ""
    val logTag: String
        get() = screenName ?: "TrimActivity"
    val filePath: String
        get() = videoPath

    companion object {

        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun gcd(p: Int, q: Int): Int {
            // Euclid's algorithm: gcd(1080, 1920) goes to gcd(1920, 1080), then (1080, 840), (840,
            // 240), (240, 120) and (120, 0), which gives 120. gcd(0, 0) returns 0.
            return if (q == 0) p else gcd(q, p % q)
        }
    }

}
