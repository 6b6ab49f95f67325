/*
 * Runs one step for the index-th try: it queues a TaggedCallback built from loader.c on the
 * executor, then either calls loader.a at once or queues a task for it. The sticker runnable runs
 * in the finally block whatever happens inside the try.
 */
package app.callbacks3

// Out of the build. The else branch of StickerTask (every mode but 0 and 1) is the R8-merged body
// of datatransport's Uploader upload runnable (b3/h3/i3/j3 internals, com.facebook.internal.a as
// R8 named its retry task), moved here verbatim from StickerTask.kt. It names classes that no
// served library makes public, the real library does this work itself, and nothing in
// src/main/java builds a StickerTask with another mode.

import android.content.Context
import android.net.ConnectivityManager
import app.callback2.TaggedCallback
import java.util.Objects
import com.facebook.internal.a

class StickerTaskInternals(val view: Any?, val activity: Any?, val index: Int, val sticker: Any?, val mode: Int) : Runnable {
    override fun run() {
        // With only an else branch, every mode value runs the same body.
        when (mode) {
            else -> {
                // These casts and the read of loader.f sit outside the try, so a
                // ClassCastException here skips the finally and callbackTask does not run.
                val transportContext = activity as b3.j_2
                val callbackTask = sticker as Runnable
                val loader = view as h3.f_2
                val executor = loader.f

                try {
                    val adConfig = loader.c
                    // A null adConfig throws NullPointerException. That is not j3.a, so it escapes
                    // this catch, but the finally block still runs.
                    Objects.requireNonNull(adConfig)
                    // The callback is queued before connectivity is checked, so it is submitted in
                    // both network cases.
                    val task = TaggedCallback(adConfig, 5)
                    (executor as i3.i_2).i(task)

                    val connectivityManager = loader.a_3.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // activeNetworkInfo is null when no network is active, which takes the queued
                    // path.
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
