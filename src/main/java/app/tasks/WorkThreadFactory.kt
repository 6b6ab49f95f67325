/*
 * A thread factory that names each thread from a prefix chosen by daemon plus a running count.
 */
package app.tasks

import app.util2.CommonHelpers
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class WorkThreadFactory(val daemon: Boolean) : ThreadFactory {
    /**
     * incrementAndGet gives 1 for the first thread and a distinct number for each later one, even
     * when threads are created concurrently.
     */
    val threadCounter = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread {
        val s = if (daemon) "WM.task-" else "androidx.work-"
        return Thread(runnable, CommonHelpers.newBuilderWith(s).append(threadCounter.incrementAndGet()).toString())
    }
}
