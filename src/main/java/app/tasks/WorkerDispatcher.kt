/*
 * A coroutine dispatcher that reports dispatch as needed for every context, so coroutines are
 * always queued rather than run in the caller's frame. The actual queueing is left to
 * Dispatchers.Default.
 */
package app.tasks

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// Hands every block to the shared default dispatcher.
object WorkerDispatcher : CoroutineDispatcher() {
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        dispatcher.javaClass
        // !false is always true, and the context is never consulted.
        return !false
    }
}
