/*
 * Turns a finished store download into a GIF conversion, and forwards category search replies from
 * Retrofit. The four untyped fields are read differently by each callback. onDownloadComplete
 * builds a cache path from the name ref and points the fragment's outputPath at a sibling .gif
 * file. It then builds an ffmpeg argument list, holds a wake lock, starts ConvertService and runs
 * ffmpeg with a TaskCallback that carries the path ref, tag, name ref and holder. The fields must
 * be set before the library calls back, because every method casts them without checks.
 */
package app.sticker3

import android.content.Intent
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.downloader.Error
import com.downloader.OnDownloadListener as DownloadListener
import app.ffmpeg.FfmpegRunner
import app.utils.LogUtils
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.search.CategoryResultMapper
import app.search.SearchErrorTask
import app.search.SearchViewModel
import app.services.ConvertService
import app.tasks.TaskCallback
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback object with several roles; each role reads the four fields as different objects
 * (store GIF download: URL, fragment, file name ref and path callback; category search response:
 * colours, view model, ratio ref and colour index ref). The library roles are in
 * GifExportCallbackInternals.kt, out of the build.
 */
class GifExportCallback() : DownloadListener, Callback<Any?> {
    @JvmField var tag: Any? = null
    @JvmField var fragment: Any? = null
    @JvmField var state: Any? = null
    @JvmField var holder: Any? = null

    /**
     * The cast throws if fragment is null or not a PlaceholderFragment, so this holds only for the
     * download role.
     */
    override fun onError(error: Error?) {
        val placeholder = fragment as PlaceholderFragment
        placeholder.progressDialog?.dismiss()
        Toast.makeText(placeholder.getAppContext(), placeholder.getAppContext().getString(StringIds.download_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onDownloadComplete() {
        val ref = Ref.ObjectRef<Any?>()
        val placeholder = fragment as PlaceholderFragment
        val cacheDir = placeholder.getAppContext().cacheDir
        val nameRef = state as Ref.ObjectRef<*>
        // A cacheDir of /c and a name of a.mp4 give /c/StickerGif/a.mp4.
        val elem = "$cacheDir/StickerGif/" + nameRef.element
        ref.element = elem
        val file = File(elem)
        // mkdirs creates the whole path as directories, including its last segment, when it is
        // absent.
        if (!file.exists()) {
            file.mkdirs()
        }
        // For /c/StickerGif/a.mp4, gifName is a.gif and file2 is /c/StickerGif/a.gif.
        val gifName = file.nameWithoutExtension + ".gif"
        val file2 = file.absoluteFile.parent + File.separator + gifName
        if (!file.exists()) {
            file.mkdirs()
        }
        try {
            placeholder.outputPath = file2
        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.d(placeholder.className, "handleCropStart: " + ref.element)
        val list = ArrayList<String>()
        val builder = StringBuilder()
        val locale = Locale.getDefault()
        val formatter = Formatter(builder, locale)
        // Both calls share one StringBuilder and Formatter, so each result is read as a String
        // before the next call reuses them.
        val startText: String = StoriesActivity.getStringForTime(builder, formatter, 0L)
        val endText: String = StoriesActivity.getStringForTime(builder, formatter, 5000L)
        // 0 % 1000 and 5000 % 1000 are both 0, so start and end each get ".0" appended.
        val start = startText + "." + 0L % 1000
        val end = endText + "." + 5000L % 1000
        val format: String
        // This list is rebuilt below; only the chosen codec is kept from this branch
        if ((ref.element as CharSequence).length > 0) {
            list.clear()
            list.add("ffmpeg")
            list.add("-y")
            list.add("-ss")
            list.add(start)
            list.add("-t")
            list.add("5")
            list.add("-i")
            list.add(ref.element as String)
            list.add("-f")
            list.add(placeholder.outputPath)
            format = "gif"
        } else {
            format = "mpeg4"
        }
        // Final arguments: seek to start, read the input, limit to end, pick the codec, set 25 fps
        // and a 10320K video bitrate, copy audio, use the ultrafast preset, and write to
        // outputPath last.
        list.clear()
        list.add("ffmpeg")
        list.add("-y")
        list.add("-ss")
        list.add(start)
        list.add("-i")
        list.add(ref.element as String)
        list.add("-t")
        list.add(end)
        list.add("-c:v")
        list.add(format)
        list.add("-r")
        list.add("25")
        list.add("-b:v")
        list.add("10320K")
        list.add("-c:a")
        list.add("copy")
        list.add("-preset")
        list.add("ultrafast")
        list.add(placeholder.outputPath)
        val logTag: String = placeholder.TAG
        LogUtils.logWithPrefix("handleCropStart: ", placeholder.outputPath, logTag)
        try {
            val activity = placeholder.hostActivity()
            // "power" is the system power service name. Level 1 asks for a partial wake lock, and
            // the lock is stored on the fragment so it stays reachable after this method returns.
            val service: Any? = activity?.getSystemService("power")
            val wakeLock: PowerManager.WakeLock? = (service as PowerManager).newWakeLock(1, GifExportCallback::class.java.name)
            placeholder.wakeLock = wakeLock
            wakeLock!!.acquire()
        } catch (e1: Exception) {
            // A wake lock failure is only logged, and the conversion still goes ahead.
            e1.printStackTrace()
            val errorTag: String = placeholder.TAG
            LogUtils.logWithPrefix("handleCropStart: ", e1.message, errorTag)
        }
        val intent = Intent(placeholder.hostActivity(), ConvertService::class.java)
        intent.putExtra("path", placeholder.outputPath)
        intent.putExtra("type", "convert")
        val host = placeholder.hostActivity()
        // The service starts in the foreground only when a host activity exists. Without one,
        // ffmpeg still runs below.
        if (host != null) {
            ContextCompat.startForegroundService(host, intent)
        }
        // The input's duration goes to FfmpegRunner together with the argument list.
        val t: Long = AdsHelper.getDuration(ref.element as String)
        FfmpegRunner.execute(list, t, TaskCallback(
            fragment as PlaceholderFragment,
            ref,
            tag as String,
            nameRef,
            holder as StoreFragmentCallback,
            26,
        ))
    }

    override fun onFailure(p0: Call<Any?>, p1: Throwable?) {
        // Failures go to SearchErrorTask on the main dispatcher, and fragment must be a
        // SearchViewModel here.
        CoroutineScope(Dispatchers.Main).launch(
            block = SearchErrorTask(fragment as SearchViewModel, p1)
        )
    }

    override fun onResponse(p0: Call<Any?>, p1: Response<Any?>?) {
        // Mapping runs on the IO dispatcher. The response may be null, and tag, holder and state
        // are cast to the search-role types.
        CoroutineScope(Dispatchers.IO).launch {
            CategoryResultMapper(
                p1,
                fragment as SearchViewModel,
                tag as Array<Int>,
                holder as Ref.IntRef,
                state as Ref.ObjectRef<String>,
            ).map()
        }
    }
}
