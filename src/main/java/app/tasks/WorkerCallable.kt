/*
 * Calls getForegroundInfo for kind 0, otherwise doWork, on the wrapped Worker, and returns the
 * result.
 */
package app.tasks

import androidx.work.Worker

class WorkerCallable(
    val worker: Worker,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> worker.getForegroundInfo()
        else -> worker.doWork()
    }
}
