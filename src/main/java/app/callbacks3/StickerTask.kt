package app.callbacks3

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import app.callback2.TaggedCallback
import app.sticker2.BaseTextSticker
import app.sticker2.StickerItemView
import app.sticker2.StickerRunnable
import com.facebook.internal.a
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import java.util.Objects

/**
 * Runnable whose work depends on mode. The fields are typed Any? because each mode casts them to
 * different types.
 */
class StickerTask(
    val view: Any?,
    val activity: Any?,
    val index: Int,
    val sticker: Any?,
    val mode: Int
) : Runnable {

    /**
     * Builds the mode-1 task. The parameter order differs from the primary constructor: activity
     * comes first here, view first there.
     */
    constructor(activity: StoriesActivity, view: StickerItemView, index: Int, sticker: TextStickerItem) : this(view, activity, index, sticker, 1)

    override fun run() {
        val view = this.view
        val sticker = this.sticker
        val index = this.index
        val activity = this.activity

        when (mode) {
            0 -> {
                val k = StoriesActivity.zeroIndex
                val stickerView = view as StickerItemView
                val textSticker = stickerView.getTextStickerOrNull()
                if (textSticker != null) {
                    // Mode 0 only defers. It posts a mode-1 task onto the text sticker's queue, so
                    // the curve and rotation run on a later pass. Nothing is posted when there is
                    // no text sticker.
                    textSticker.post(StickerTask(activity as StoriesActivity, stickerView, index, sticker as TextStickerItem))
                }
                return
            }
            1 -> {
                val k = StoriesActivity.zeroIndex
                val logTag = (activity as StoriesActivity).screenName
                val stickerView = view as StickerItemView
                Log.d(logTag, "addTextSticker: CURVE ${stickerView.width}")
                // Each step reads the text sticker again, so a missing sticker skips that step
                // instead of failing.
                stickerView.getTextStickerOrNull()?.onSeekStart()
                stickerView.getTextStickerOrNull()?.let { BaseTextSticker.applyCurve(it, index) }
                stickerView.getTextStickerOrNull()?.post(StickerRunnable(stickerView, 4))
                stickerView.getTextStickerOrNull()?.let {
                    // getRotate() must be non-null here, or the !! throws.
                    val rotation = (sticker as TextStickerItem).rotate!!.toFloat()
                    it.rotation = rotation
                }
                return
            }
            else -> {
                val transportContext = activity as b3.j_2
                val callbackTask = sticker as Runnable
                val loader = view as h3.f_2
                val executor = loader.f

                try {
                    val adConfig = loader.c
                    // A null adConfig throws NullPointerException. That is not j3.a, so it escapes
                    // this catch, but the finally block still runs.
                    Objects.requireNonNull(adConfig)
                    val task = TaggedCallback(adConfig, 5)
                    (executor as i3.i_2).i(task)

                    val connectivityManager = loader.a_3.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetworkInfo
                    // With a connected network, loader.a runs right away. Otherwise a task is
                    // queued on the executor instead.
                    if (network != null && network.isConnected) {
                        loader.a(transportContext, index)
                    } else {
                        val netTask = a(loader, transportContext, index)
                        (executor as i3.i_2).i(netTask)
                    }
                } catch (e: j3.a) {
                    // On j3.a the failure is passed to loader.d with index + 1 and false. Other
                    // exceptions propagate.
                    loader.d.a(transportContext, index + 1, false)
                } finally {
                    // callbackTask runs on success, on j3.a and on any other exception.
                    callbackTask.run()
                }
                return
            }
        }
    }
}
