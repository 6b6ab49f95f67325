/*
 * Relays one background conversion job's progress and outcome to whichever screen started it,
 * choosing the host on every call from kind and owner. Progress goes out as a broadcast
 * percentage. Success hands the captured refs and name to a TaskRunner on the UI thread, and
 * failure does all its cleanup inside one UI-thread block. Because owner is cast on each call, it
 * must keep matching kind for the callback's whole life.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.clicks.NextClickListener
import app.resources2.StringIds
import app.services.ConvertService
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Hears the ffmpeg conversion of a downloaded sticker video to a GIF (app.ffmpeg.FfmpegRunner):
 * kind 23 for GraphicSearchActivity (app.convert.ConvertCallback), 26 for the store's
 * PlaceholderFragment. On success TaskRunner (kind 3 / 4) loads the GIF on the UI thread; on
 * failure the wake lock is released, the partial output deleted and the conversion service stopped.
 */
class TaskCallback(
    private val owner: Any?,
    private val ref: Ref.ObjectRef<*>,
    private val name: String,
    private val nameRef: Ref.ObjectRef<*>,
    private val callback: Any?,
    private val kind: Int,
) : NextClickListener {

    /**
     * A kind other than 23 with an owner that is not a PlaceholderFragment throws
     * ClassCastException here. A detached fragment yields null, and every callback then does
     * nothing.
     */
    private val activity: Activity?
        get() = if (kind == 23) owner as GraphicSearchActivity else (owner as PlaceholderFragment).activity

    override fun onProgress(f: Float) {
        val intent = Intent("com.crop.photo.image.resize.cut.tools")
        // The fraction is truncated and clamped: 0.456 becomes 45, while 1.2 or a negative
        // fraction is pinned to 100 or 0.
        intent.putExtra("progress", (f * 100).toInt().coerceIn(0, 100))
        activity?.sendBroadcast(intent)
    }

    override fun onSuccess() {
        activity?.runOnUiThread(TaskRunner(owner, ref, name, nameRef, callback, if (kind == 23) 3 else 4))
    }

    override fun onFailure() {
        val host = activity ?: return
        host.runOnUiThread {
            val outputPath: String
            try {
                if (kind == 23) {
                    val screen = owner as GraphicSearchActivity
                    outputPath = screen.outputPath
                    // Only a held lock is released, since releasing an unheld one throws.
                    screen.wakeLock?.takeIf { it.isHeld }?.release()
                    screen.progressDialog?.dismiss()
                } else {
                    val fragment = owner as PlaceholderFragment
                    outputPath = fragment.outputPath
                    fragment.wakeLock?.takeIf { it.isHeld }?.release()
                }
                // An empty path is skipped before any File is built, and a path that was never
                // written is skipped by exists.
                if (outputPath.isNotEmpty() && File(outputPath).exists()) {
                    File(outputPath).delete()
                }
                Toast.makeText(host, host.getString(StringIds.failed_to_convert), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.e("qwerty", "onFailure")
            val intent = Intent(host, ConvertService::class.java)
            intent.putExtra("text", "Video convert failed")
            host.stopService(intent)
        }
    }
}
