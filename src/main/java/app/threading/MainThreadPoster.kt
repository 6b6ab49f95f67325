/*
 * Keeps one main-looper Handler and posts lambdas or Runnables to it, so calls from any thread run
 * later on the main thread in posting order. A lambda's result is dropped.
 */
package app.threading

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main looper after the current work, the way the editor defers sticker and
 * save follow-ups (ClickAction, SaveVideoAction, StoriesSubscribeAction).
 */
object MainThreadPoster {
    private val handler = Handler(Looper.getMainLooper())

    fun post(action: () -> Any?) {
        handler.post { action() }
    }

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }
}
