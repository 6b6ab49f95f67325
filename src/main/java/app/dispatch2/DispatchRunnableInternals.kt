package app.dispatch2

// Out of the build. Kind 18 of app.dispatch2.DispatchRunnable is the R8-merged body of Glide's
// ActiveResources reference-queue cleanup thread (BackgroundDao stands for ActiveResources,
// ReferenceHolder for its ResourceWeakReference), moved here verbatim from DispatchRunnable.kt.
// It names classes that no served library makes public, Glide does this work itself, and nothing
// in src/main/java builds a DispatchRunnable of kind 18.

import app.data.BackgroundDao
import app.ref.ReferenceHolder
import java.lang.ref.ReferenceQueue

class DispatchRunnableInternals(val runnable: Any, val priority: Int) : Runnable {
    override fun run() {
        when (priority) {
            18 -> {
                val dao = runnable as BackgroundDao
                // Cleans up each reference as soon as it is enqueued
                while (true) {
                    try {
                        dao.cleanUp((dao.queue as ReferenceQueue<*>).remove() as ReferenceHolder<*>)
                    } catch (e: InterruptedException) {
                        // The interrupt flag is restored and the loop keeps going, so an interrupt
                        // does not stop this thread.
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
    }
}
