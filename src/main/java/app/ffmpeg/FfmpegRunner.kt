/*
 * Drops a leading program name, then hands the arguments to the native engine on a new thread for
 * each call. Progress and the final result reach the caller only through NextClickListener, and
 * they arrive on that worker thread, not the main thread.
 */
package app.ffmpeg

import android.util.Log
import app.clicks.NextClickListener
import ffmpeg.FFmpegNative

/** An ffmpeg command line: "ffmpeg", then its arguments (the output path last). */
typealias CommandList = java.util.ArrayList<String>

/**
 * Runs ffmpeg command lists (the GIF/sticker conversions of the editor, the graphic search and the
 * store) on the native engine. app.core.runCommand and app.video.FileUtilsHolder.runCommand are
 * this runner under the names their callers use.
 */
object FfmpegRunner {
    private const val TAG = "FfmpegRunner"

    /**
     * Loads the engine, then runs commands on a worker thread. A NextClickListener callback hears
     * the progress (output time / duration), then onSuccess (exit code 0) or onFailure; when the
     * engine cannot be loaded it hears onFailure. Any other callback has no failure path, so the
     * caller gets the UnsatisfiedLinkError itself.
     */
    @JvmStatic
    fun execute(commands: List<String>, duration: Long, callback: Any?) {
        // as? turns any other callback type into null, so every later notification is skipped.
        val listener = callback as? NextClickListener
        try {
            FFmpegNative.load()
        } catch (e: UnsatisfiedLinkError) {
            if (listener == null) throw e
            Log.e(TAG, "ffmpeg engine unavailable", e)
            listener.onFailure()
            return
        }
        // The native entry takes arguments only. For example, ["ffmpeg","-i","a.mp4","b.gif"]
        // becomes ["-i","a.mp4","b.gif"]; a list without the prefix is passed unchanged.
        val arguments = (if (commands.firstOrNull() == "ffmpeg") commands.drop(1) else commands).toTypedArray()
        Thread({
            val code = try {
                // With a duration of 0 no progress is reported, which also avoids dividing by
                // zero; with 10000 ms, a report at 2500 ms gives 0.25.
                FFmpegNative.execute(arguments) { timeMs ->
                    if (duration > 0L) listener?.onProgress(timeMs.toFloat() / duration)
                }
            } catch (e: Throwable) {
                // Any throwable from the engine counts as exit code -1 and so reaches onFailure.
                Log.e(TAG, "ffmpeg command failed", e)
                -1
            }
            Log.d(TAG, "ffmpeg exit code $code")
            if (code == 0) listener?.onSuccess() else listener?.onFailure()
        }, TAG).start()
    }
}
