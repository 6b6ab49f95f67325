package app.tasks

import app.coroutines.ContextSet
import concurrency.BaseDispatcher
import concurrency.DispatcherRegistry
import scheduling.DefaultDispatcher

// Hands every block to the shared default dispatcher.
object WorkerDispatcher : BaseDispatcher() {
    val dispatcher: DefaultDispatcher = DispatcherRegistry.defaultDispatcher

    override fun dispatch(context: ContextSet, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    /**
     * Always true, so every block goes through dispatch to the default dispatcher rather than
     * running inline.
     */
    override fun isDispatchNeeded(context: ContextSet): Boolean {
        dispatcher.javaClass
        return !false
    }
}
