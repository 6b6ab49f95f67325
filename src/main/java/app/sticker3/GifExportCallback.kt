package app.sticker3

import android.content.Intent
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewpager2.widget.ViewPager2
import app.args.CommandList
import app.commands.PreviousPageCommand
import app.common.TaggedHolder
import app.core.TaggedDispatcher
import app.download.DownloadListener
import app.ffmpeg.FfmpegRunner
import app.utils.LogUtils
import app.media.MediaInfo
import app.resources2.StringIds
import app.search.CategoryResultMapper
import app.search.SearchErrorTask
import app.search.SearchViewModel
import app.services.ConvertService
import app.shared.NextPageCommand
import app.tasks.AdViewB
import app.tasks.TaskCallback
import app.text.Strings
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback object with several roles; each role reads the four fields as different objects
 * (channel and scope, pager and page commands, fragment and GIF name, reCAPTCHA parameters).
 */
class GifExportCallback() : Continuation<Any?, Any?>, DownloadListener, Callback<Any?> {
    @JvmField var tag: Any? = null
    @JvmField var fragment: Any? = null
    @JvmField var state: Any? = null
    @JvmField var holder: Any? = null

    /**
     * Field assignment for the reCAPTCHA role: tenant name, token source, action, and the
     * continuation applied to the refreshed token task.
     */
    constructor(tag: String, fragment: AdViewB, state: RecaptchaAction, holder: TaggedDispatcher) : this() {
        this.tag = tag
        this.fragment = fragment
        this.state = state
        this.holder = holder
    }

    fun collectResult(message: o0.o_2) {
        // trySend never suspends; a closed channel rethrows its close cause, or a
        // ClosedSendChannelException when it was closed without one.
        val result = (tag as SendChannel<o0.o_2>).trySend(message)
        result.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
        check(result.isSuccess)
        // Only the first pending message starts the consumer coroutine
        if ((holder as AtomicInteger).getAndIncrement() == 0) {
            val jobScope = fragment as CoroutineScope
            jobScope.launch(block = o0.l_2(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Rebuilds the pager's page accessibility actions from scratch so stale actions never stay
     * after the page, adapter or orientation changes.
     */
    fun configurePageActions() {
        val viewPager = holder as ViewPager2
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown)
        // With no adapter, or zero items, or when viewPager.r is false, the pager is left with no
        // page actions at all.
        val adapter = viewPager.adapter ?: return
        var itemCount = adapter.itemCount
        if (itemCount == 0 || !viewPager.r) return
        val orientation = viewPager.orientation
        val backwardCommand = state as PreviousPageCommand
        val forwardCommand = fragment as NextPageCommand
        if (orientation == 0) {
            val isRtl = viewPager.a()
            // In right-to-left layouts the forward page lies to the left, so the left and right
            // action ids are swapped.
            val localizedActionLeft = if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            val localizedActionRight = if (isRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            // itemCount becomes the last index here; with 3 items and d = 2 no forward action is
            // added.
            if (viewPager.d < --itemCount) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(localizedActionLeft, null), null, forwardCommand)
            }
            if (viewPager.d > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(localizedActionRight, null), null, backwardCommand)
            }
            return
        }
        // Vertical orientation maps forward to page down and backward to page up, with no
        // direction swap.
        if (viewPager.d < --itemCount) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, forwardCommand)
        }
        if (viewPager.d > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, backwardCommand)
        }
    }

    override fun onError(error: TaggedHolder?) {
        val placeholder = fragment as PlaceholderFragment
        placeholder.loadingDialog?.dismiss()
        Toast.makeText(placeholder.getAppContext(), placeholder.getAppContext().getString(StringIds.download_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the cache path from the GIF name, then starts a foreground conversion service and
     * runs ffmpeg on that path.
     */
    override fun onDownloadComplete() {
        val ref = Ref.ObjectRef<Any?>()
        val placeholder = fragment as PlaceholderFragment
        val cacheDir = placeholder.getAppContext().cacheDir
        val nameRef = state as Ref.ObjectRef<*>
        val elem = "$cacheDir/StickerGif/" + nameRef.element
        ref.element = elem
        val file = File(elem)
        if (!file.exists()) {
            // mkdirs creates the path itself as a directory, so the ffmpeg input below names a
            // directory.
            file.mkdirs()
        }
        // The output is a sibling of the input path, e.g. ".../StickerGif/cat" gives
        // ".../StickerGif/cat.gif".
        val gifName = file.nameWithoutExtension + ".gif"
        val file2 = Strings.concat(file.absoluteFile.parent, File.separator, gifName)
        if (!file.exists()) {
            file.mkdirs()
        }
        try {
            placeholder.outputPath = file2
        } catch (e: IOException) {
            e.printStackTrace()
        }
        Log.d(placeholder.className, "handleCropStart: " + ref.element)
        val list = CommandList()
        val builder = StringBuilder()
        val locale = Locale.getDefault()
        val formatter = Formatter(builder, locale)
        val startText: String = s3.e_2.c(builder, formatter, 0L)
        val endText: String = s3.e_2.c(builder, formatter, 5000L)
        // Milliseconds are appended after the formatted time; 0 and 5000 both give a ".0" suffix.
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
        list.clear()
        list.add("ffmpeg")
        list.add("-y")
        list.add("-ss")
        list.add(start)
        list.add("-i")
        list.add(ref.element as String)
        list.add("-t")
        // "-t" reads this value as a duration, so the clip is formatted from 5000 ms.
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
        val logTag: String = placeholder.className
        LogUtils.logWithPrefix("handleCropStart: ", placeholder.outputPath, logTag)
        try {
            val activity = placeholder.hostActivity
            val service: Any? = activity?.getSystemService("power")
            // Level 1 is a partial wake lock, which keeps the CPU running while the screen may
            // turn off.
            val wakeLock: PowerManager.WakeLock? = (service as PowerManager).newWakeLock(1, GifExportCallback::class.java.name)
            placeholder.wakeLock = wakeLock
            wakeLock!!.acquire()
        } catch (e1: Exception) {
            e1.printStackTrace()
            val errorTag: String = placeholder.className
            LogUtils.logWithPrefix("handleCropStart: ", e1.message, errorTag)
        }
        val intent = Intent(placeholder.hostActivity, ConvertService::class.java)
        intent.putExtra("path", placeholder.outputPath)
        intent.putExtra("type", "convert")
        val host = placeholder.hostActivity
        // Without a host activity the service is not started, but ffmpeg still runs below.
        if (host != null) {
            ContextCompat.startForegroundService(host, intent)
        }
        // The probed duration of the input is passed to the runner along with the command.
        val t: Long = MediaInfo.durationOf(ref.element as String)
        FfmpegRunner.execute(list, t, TaskCallback(
            fragment as PlaceholderFragment,
            ref,
            tag as String,
            nameRef,
            holder as GifPathCallback,
            26,
        ))
    }

    /**
     * Search failures are reported on the main thread.
     */
    override fun onFailure(p0: Call<Any?>, p1: Throwable?) {
        CoroutineScope(Dispatchers.Main).launch(
            block = SearchErrorTask(fragment as SearchViewModel, p1)
        )
    }

    /**
     * Response mapping runs on the IO dispatcher; each call starts a new scope that nothing
     * cancels.
     */
    override fun onResponse(p0: Call<Any?>, p1: Response<Any?>?) {
        CoroutineScope(Dispatchers.IO).launch(
            block = CategoryResultMapper(
                p1,
                fragment as SearchViewModel,
                tag as Array<Int>,
                holder as kotlin.jvm.internal.v_2,
                state as Ref.ObjectRef<*>,
            )
        )
    }

    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val exception: Exception? = task.exception
            Preconditions.checkNotNull(exception)
            // Only this exception class triggers a retry; a forced token refresh is then chained
            // to the holder continuation.
            if (zzaei.zzc(exception)) {
                val loggable = Log.isLoggable("RecaptchaCallWrapper", 4)
                val tenant = tag as String
                if (loggable) {
                    Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenant)
                }
                return (fragment as AdViewB).getRecaptchaToken(tenant, true, state as RecaptchaAction)
                    .continueWithTask(holder as TaggedDispatcher)
            }
        }
        // Successful tasks and other failures return the original task unchanged.
        return task
    }
}
