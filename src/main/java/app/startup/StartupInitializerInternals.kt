package app.startup

// Out of the build. These members of StartupInitializer are R8-merged bodies of outside
// libraries' internal classes, moved here verbatim from StartupInitializer.kt: emoji2's
// EmojiCompatInitializer background loader (initialize: the "EmojiCompatInitializer" thread pool
// running the font loader; AsyncLoader), its context holder (getContext; ContextProvider) and
// Glide's media-store model-loader factories (createDelegate; Sticker). They name classes that no
// served library makes public, the real libraries do this work themselves, and nothing in
// src/main/java builds a StartupInitializer (the app only reads `context` from one).

import android.content.Context
import app.emoji.NamedThreadFactory
import app.tasks.DispatchRunnable
import app.util.AppUtils
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.emoji.AsyncLoader
import app.providers.ContextProvider
// StartupInitializer implemented these library interfaces only for the members below:
// class StartupInitializer : Sticker,
//     ContextProvider, AsyncLoader {

class StartupInitializerInternals(@JvmField val context: Context, @JvmField val kind: Int) {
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
