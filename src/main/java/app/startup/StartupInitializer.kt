package app.startup

import android.content.Context

import app.emoji.AsyncLoader
import app.emoji.NamedThreadFactory
import app.providers.ContextProvider
import app.tasks.DispatchRunnable

import app.util.AppUtils

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Hands out its context, builds resize loaders and starts emoji loading on a background thread.
class StartupInitializer : Sticker,
    ContextProvider, AsyncLoader {
    @JvmField
    val context: Context

    @JvmField
    val kind: Int

    /**
     * This form stores the context exactly as given for every kind, and the flag argument is not
     * read.
     */
    constructor(context: Context, kind: Int, keepContext: Boolean) {
        this.kind = kind
        this.context = context
    }

    // Kind 4 keeps the given context; every other kind holds the application context.
    constructor(context: Context, kind: Int) {
        this.kind = kind
        // The application context outlives any activity, so holding it avoids keeping a
        // short-lived context reachable through this object.
        this.context = if (kind != 4) context.getApplicationContext() else context
    }

    override fun getContext(): Any = context

    override fun initialize(callback: AppUtils) {
        val factory = NamedThreadFactory("EmojiCompatInitializer")
        // Core size 0 with max 1 runs at most one loader thread, and the unbounded deque queues
        // any further tasks instead of rejecting them.
        val threadPoolExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            factory
        )
        // Lets the single thread die after 15 idle seconds, so the pool holds no thread once
        // loading ends.
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        // The executor is handed to the task as well, so the task can use it after the work is
        // queued.
        threadPoolExecutor.execute(DispatchRunnable(this, callback, threadPoolExecutor, 27))
    }

    override fun createDelegate(factory: PosterLoadCoroutine): StickerMode {
        val context = context
        // Only kind 0 yields mode 0; every other kind, 4 included, yields mode 2.
        val resizeRunnable: ResizeRunnable = when (kind) {
            0 -> ResizeRunnable(context, 0)
            else -> ResizeRunnable(
                context,
                2
            )
        }
        return resizeRunnable
    }
}
