package app.callbacks3

import android.content.Intent
import android.os.Message
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.convert.ConvertCallback
import app.download.DownloadError
import app.ffmpeg.CommandList
import app.listeners.DownloadListener
import app.media.MediaUtils
import app.resources2.StringIds
import app.service.ConvertService
import app.util2.CommonHelpers
import app.video.FileUtilsHolder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * One class serves several unrelated callbacks; mode and the four untyped slots decide what each
 * field holds.
 */
class ActivityTaskHelper : DownloadListener, Continuation<Any?, Any?> {
    // Selects which behaviour the shared callbacks run.
    val mode: Int
    /**
     * Slot contents depend on the constructor, so every cast below must match the mode that was
     * built.
     */
    var first: Any? = null
    var second: Any? = null
    var fourth: Any? = null
    var third: Any? = null

    constructor() {
        mode = 1
    }

    /**
     * The parameter order is first, third, second, fourth, not the declaration order.
     */
    constructor(first: Any?, third: Any?, second: Any?, fourth: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.third = third
        this.second = second
        this.fourth = fourth
    }

    /**
     * second and fourth hold lookups memoized by the storage manager; findClass calls the one in
     * fourth.
     */
    constructor(storageManager: Xc.o_2, module: jc.A_2) {
        mode = 5
        first = storageManager
        third = module
        val classLookup = jc.E_2(this, 1)
        val lockBasedManager = storageManager as Xc.l_2
        second = lockBasedManager.b(classLookup)
        fourth = lockBasedManager.b(jc.E_2(this, 0))
    }

    /**
     * Messages wait in a bounded queue of 20; fourth holds a helper built with this instance.
     */
    constructor(context: CoroutineContext) {
        mode = 3
        first = context
        second = LinkedBlockingDeque<Message>(20)
        fourth = Y0.u_2(this, 2)
    }

    constructor(
        activity: GraphicSearchActivity,
        name: String,
        fileNameRef: Ref.ObjectRef<*>,
        callback: PathCallback
    ) {
        // GIF conversion setup: first is the activity, second the name, third the file-name ref,
        // fourth the result callback.
        mode = 6
        first = activity
        second = name
        third = fileNameRef
        fourth = callback
    }

    companion object {
        private const val TAG = "RecaptchaCallWrapper"

        /**
         * Returns the message with code i that has the greatest getWhen, or null when none
         * matches. On equal times the earliest in the list wins, because only a strictly later
         * time replaces it.
         */
        @JvmStatic
        fun findLatestMessage(
            helper: ActivityTaskHelper,
            list: java.util.ArrayList<Message>,
            i: Int
        ): Message? {
            val filtered = list.filter { it.what == i }
            if (filtered.isEmpty()) return null
            var o: Message? = filtered[0]
            if (filtered.size > 1) {
                var whenValue = filtered[0].getWhen()
                for (o2 in filtered.drop(1)) {
                    val when1 = o2.getWhen()
                    if (whenValue < when1) {
                        o = o2
                        whenValue = when1
                    }
                }
            }
            return o
        }
    }

    fun findClass(classId: Hc.b_2, list: List<*>): jc.f_2 {
        val request = jc.C_2(classId, list)
        return (this.fourth as Xc.e_2).invoke(request) as jc.f_2
    }

    override fun onDownloadFailed(error: DownloadError) {
        when (mode) {
            0 -> {
                val activity = first as GraphicSearchActivity
                // Mode 0 lets a failure propagate if progressDialog is null; other modes swallow
                // any exception from the dismiss or the toast.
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

    fun enqueueMessage(message: Message) {
        val queue = second as LinkedBlockingDeque<Message>
        // offer never blocks; once 20 messages are queued, new ones are dropped and only logged.
        if (queue.offer(message)) {
            Log.d(
                "SessionLifecycleClient",
                "Queued message " + message.what + ". Queue size " + queue.size
            )
        } else {
            Log.d(
                "SessionLifecycleClient",
                "Failed to enqueue message " + message.what + ". Dropping."
            )
        }
    }

    /**
     * Drains every queued message, adds a new one with code i, and hands the whole batch to one
     * coroutine in the stored context.
     */
    fun sendMessageToQueue(i: Int) {
        val list = java.util.ArrayList<Message>()
        (second as LinkedBlockingDeque<Message>).drainTo(list)
        val message = Message.obtain(null, i, 0, 0)
        list.add(message)
        CoroutineScope(first as CoroutineContext).launch(
            block = d7.P_2(this, list, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * A successful task passes its result through. A failure that zzaei.zzd accepts is retried
     * through the recaptcha enterprise flow; any other failure is returned as a failed task.
     */
    override fun then(task: Task<Any?>): Any? {
        val recaptchaAction = first as RecaptchaAction
        val auth = third as FirebaseAuth
        val b1 = second as String
        val e1 = fourth as y1.i_2
        val task1: Task<*>
        if (task.isSuccessful()) {
            task1 = Tasks.forResult(task.getResult())
        } else {
            val exception = task.getException()
            Preconditions.checkNotNull(exception)
            if (zzaei.zzd(exception)) {
                if (Log.isLoggable(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Falling back to recaptcha enterprise flow for action " +
                            recaptchaAction
                    )
                }
                // The recaptcha helper is created lazily and assigned while holding the auth lock.
                if (auth.f() == null) {
                    val instance = Ac.g_2(auth.a, auth)
                    synchronized(auth) { auth.j = instance }
                }
                val g = auth.f()
                val task2 = g.L(b1, false, recaptchaAction)
                val l = y9.l_2(b1, g, recaptchaAction, e1)
                task1 = task2.continueWithTask(e1).continueWithTask(l)
            } else {
                Log.e(TAG, "Initial task failed for action " + recaptchaAction + "with exception - " + exception!!.message)
                task1 = Tasks.forException<Any?>(exception)
            }
        }
        return task1
    }

    override fun startVideoConversion() {
        when (mode) {
            // Mode 0 builds an ffmpeg command that cuts the source at cacheDir/StickerGif/<name>
            // into a GIF beside it, then runs it under a wake lock and a foreground service.
            0 -> {
                val weakReference = Ref.ObjectRef<Any?>()
                val activity = this.first as GraphicSearchActivity
                val fileNameRef = this.third as Ref.ObjectRef<*>
                val path = activity.hostContext.cacheDir.toString() + "/" + "StickerGif" + "/" +
                        fileNameRef.element
                weakReference.element = path
                val file = File(path)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // Example: source .../StickerGif/abc gives output .../StickerGif/abc.gif.
                val gifName = file.nameWithoutExtension + ".gif"
                val outputPath = file.absoluteFile.parent + File.separator + gifName
                if (!file.exists()) {
                    file.mkdirs()
                }
                try {
                    activity.outputPath = outputPath
                } catch (error: IOException) {
                    error.printStackTrace()
                }
                Log.d(activity.tag, "handleCropStart: " + weakReference.element)
                val commands = CommandList()
                val builder = StringBuilder()
                val formatter = Formatter(builder, Locale.getDefault())
                val startTime = s3.e_2.c(builder, formatter, 0L)
                val endTime = s3.e_2.c(builder, formatter, 5000L)
                val millis = 1000L
                // Gives "<start>.0" and "<end>.0", since 0 % 1000 and 5000 % 1000 are both 0.
                val str11 = startTime + "." + 0L % millis
                val str12 = endTime + "." + 5000L % millis
                val video_codec_type: String
                // The first command list built here is cleared again below; this branch only
                // decides the codec, which is "gif" for a non-empty path.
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
                try {
                    val powerManager = activity.hostActivity.getSystemService("power") as PowerManager
                    // Level 1 is a partial wake lock, keeping the CPU running during conversion. A
                    // failure only logs, and conversion still starts.
                    activity.wakeLock = powerManager.newWakeLock(
                        1,
                        ActivityTaskHelper::class.java.getName()
                    )
                    activity.wakeLock!!.acquire()
                } catch (error: Exception) {
                    error.printStackTrace()
                    CommonHelpers.logValue("handleCropStart: ", error.message, activity.tag)
                }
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
                // Other modes move the download work to the IO dispatcher, off the main thread.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    StickerGifDownloadJob(activity, name, fileNameRef, callback).run()
                }
            }
        }
    }
}
