/*
 * Reacts to the end of a file download started from the graphic search screen, with the behaviour
 * chosen by an integer mode fixed at construction. Four untyped slots carry the activity, a name,
 * a holder of the downloaded file's name and a path callback, and each branch casts them back to
 * those types. On failure it dismisses the activity's progress dialog and shows a short toast. On
 * success, mode 0 builds an ffmpeg argument list that re-encodes the cached download beside
 * itself, holds a wake lock, starts ConvertService in the foreground and hands the command to
 * FileUtilsHolder with a ConvertCallback. Every other mode runs StickerGifDownloadJob on an IO
 * coroutine instead.
 */
package app.callbacks3

import android.content.Intent
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.convert.ConvertCallback
import com.downloader.Error as DownloadError
import app.ffmpeg.CommandList
import com.downloader.OnDownloadListener as DownloadListener
import app.helpers.AdsHelper as MediaUtils
import app.resources2.StringIds
import app.services.ConvertService
import app.util2.CommonHelpers
import app.video.FileUtilsHolder
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Private shortcut so the code below can reach the hosting activity for the system service lookup
 * and the service intent.
 */
private val GraphicSearchActivity.hostActivity get() = getHostActivity()

class ActivityTaskHelper : DownloadListener {
    // Selects which behaviour the shared callbacks run.
    val mode: Int
    // The meaning of these slots depends on mode: both callbacks cast first to
    // GraphicSearchActivity, and onDownloadComplete reads second as the String name, third as the
    // Ref.ObjectRef file name and fourth as the PathCallback.
    var first: Any? = null
    var second: Any? = null
    var fourth: Any? = null
    var third: Any? = null

    // Sets mode 1 and leaves all four slots null, so they must be assigned through the public vars
    // before any callback runs, because every branch casts first.
    constructor() {
        mode = 1
    }

    // Parameters come in the order first, third, second, fourth rather than field order, so a
    // caller passes the file-name holder second and the name third.
    constructor(first: Any?, third: Any?, second: Any?, fourth: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
    }

    // Fixes mode 6, so onDownloadComplete takes the coroutine branch and onError takes the guarded
    // branch.
    constructor(
        activity: GraphicSearchActivity,
        name: String,
        fileNameRef: Ref.ObjectRef<*>,
        callback: PathCallback
    ) {
        mode = 6
        first = activity
        second = name
        third = fileNameRef
        fourth = callback
    }

    companion object {
        private const val TAG = "RecaptchaCallWrapper"

    }

    // In mode 0 an exception from dismissing the dialog or showing the toast propagates; other
    // modes catch and drop it, though the cast of first still sits outside the try.
    override fun onError(error: DownloadError) {
        when (mode) {
            0 -> {
                val activity = first as GraphicSearchActivity
                activity.progressDialog!!.dismiss()
                Toast.makeText(
                    activity.hostContext,
                    activity.getString(StringIds.download_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                val activity = first as GraphicSearchActivity
                try {
                    activity.progressDialog!!.dismiss()
                    Toast.makeText(
                        activity.hostContext,
                        activity.getString(StringIds.download_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onDownloadComplete() {
        when (mode) {
            0 -> {
                val weakReference = Ref.ObjectRef<Any?>()
                val activity = this.first as GraphicSearchActivity
                val fileNameRef = this.third as Ref.ObjectRef<*>
                // For example, if fileNameRef holds "clip.mp4", the input is
                // <cacheDir>/StickerGif/clip.mp4 and the output at 109 becomes
                // <cacheDir>/StickerGif/clip.gif in the same folder.
                val path = activity.hostContext.cacheDir.toString() + "/" + "StickerGif" + "/" +
                        fileNameRef.element
                weakReference.element = path
                val file = File(path)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val gifName = file.nameWithoutExtension + ".gif"
                val outputPath = file.absoluteFile.parent + File.separator + gifName
                if (!file.exists()) {
                    file.mkdirs()
                }
                try {
                    // The output path is stored on the activity, and the command list and the
                    // service intent then read it back from there.
                    activity.outputPath = outputPath
                } catch (error: IOException) {
                    error.printStackTrace()
                }
                Log.d(activity.tag, "handleCropStart: " + weakReference.element)
                val commands = CommandList()
                val builder = StringBuilder()
                val formatter = Formatter(builder, Locale.getDefault())
                // Both times are formatted for 0 ms and 5000 ms, and the suffix is the millisecond
                // remainder, which is 0 in both cases (5000 % 1000 = 0), so each string ends in
                // ".0".
                val startTime = StoriesActivity.getStringForTime(builder, formatter, 0L)
                val endTime = StoriesActivity.getStringForTime(builder, formatter, 5000L)
                val millis = 1000L
                val str11 = startTime + "." + 0L % millis
                val str12 = endTime + "." + 5000L % millis
                val video_codec_type: String
                // A non-empty input path selects the gif codec, and only an empty one falls back
                // to mpeg4.
                if ((weakReference.element as CharSequence).length > 0) {
                    commands.clear()
                    commands.add("ffmpeg")
                    commands.add("-y")
                    commands.add("-ss")
                    commands.add(str11)
                    commands.add("-t")
                    commands.add("5")
                    commands.add("-i")
                    commands.add(weakReference.element as String)
                    commands.add("-f")
                    commands.add(activity.outputPath)
                    video_codec_type = "gif"
                } else {
                    video_codec_type = "mpeg4"
                }
                // The list is cleared and rebuilt here, so only this sequence reaches runCommand:
                // overwrite the output, seek to str11 before the input, limit to str12, encode at
                // 25 fps and 10320K, copy the audio.
                commands.clear()
                commands.add("ffmpeg")
                commands.add("-y")
                commands.add("-ss")
                commands.add(str11)
                commands.add("-i")
                commands.add(weakReference.element as String)
                commands.add("-t")
                commands.add(str12)
                commands.add("-c:v")
                commands.add(video_codec_type)
                commands.add("-r")
                commands.add("25")
                commands.add("-b:v")
                commands.add("10320K")
                commands.add("-c:a")
                commands.add("copy")
                commands.add("-preset")
                commands.add("ultrafast")
                commands.add(activity.outputPath)
                CommonHelpers.logValue("handleCropStart: ", activity.outputPath, activity.tag)
                // The wake lock is acquired with no timeout and tagged with this class's name; if
                // this fails, the error is only logged and the conversion still starts.
                try {
                    val powerManager = activity.hostActivity.getSystemService("power") as PowerManager
                    activity.wakeLock = powerManager.newWakeLock(
                        1,
                        ActivityTaskHelper::class.java.getName()
                    )
                    activity.wakeLock!!.acquire()
                } catch (error: Exception) {
                    error.printStackTrace()
                    CommonHelpers.logValue("handleCropStart: ", error.message, activity.tag)
                }
                // The service gets the output path and the type "convert" as extras;
                // ContextCompat.startForegroundService uses startForegroundService on API 26 and
                // later.
                val intent = Intent(
                    activity.hostActivity,
                    ConvertService::class.java
                )
                intent.putExtra("path", activity.outputPath)
                intent.putExtra("type", "convert")
                ContextCompat.startForegroundService(
                    activity,
                    intent
                )
                // The input's duration goes along with the command, and ConvertCallback receives
                // the same path holder, name, file-name holder and callback.
                val duration = MediaUtils.getDuration(weakReference.element as String)
                val callback = fourth as PathCallback
                val name = second as String
                FileUtilsHolder.runCommand(
                    commands,
                    duration,
                    ConvertCallback(
                        this.first as GraphicSearchActivity,
                        weakReference,
                        name,
                        fileNameRef,
                        callback,
                        23
                    )
                )
            }
            else -> {
                val callback = fourth as PathCallback
                val name = second as String
                val fileNameRef = third as Ref.ObjectRef<*>
                val activity = this.first as GraphicSearchActivity
                // lifecycleScope ties the job to the activity's lifecycle, so it is cancelled when
                // the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    StickerGifDownloadJob(activity, name, fileNameRef, callback).run()
                }
            }
        }
    }
}
