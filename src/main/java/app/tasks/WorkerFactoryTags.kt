/*
 * Holds one log tag for worker-factory messages, built once through the Logger.tagWithPrefix of
 * WorkManager.
 */
package app.tasks

object WorkerFactoryTags {
    val TAG: String = androidx.work.Logger.tagWithPrefix("WorkerFactory")
}
