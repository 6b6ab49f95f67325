/*
 * Throws IllegalStateException on every call, whatever worker is passed.
 */
package app.tasks

import androidx.work.CoroutineWorker

suspend fun CoroutineWorkerBlock(worker: CoroutineWorker) {
    worker.javaClass
    throw IllegalStateException("Not implemented")
}
