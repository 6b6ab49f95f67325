// WorkManager internals (Processor.startForeground / WorkForegroundUpdater) that R8 merged into DispatchCall
// as its foreground branch; nothing in the app builds DispatchCall with that branch. Kept out of the build.
package app.ui2

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.impl.foreground.SystemForegroundService
import app.data.MigrationHelper
import app.dispatch.ListenerGroup
import app.foreground.ForegroundIntents
import app.workbase.ForegroundDetails
import app.workbase.WorkLogger
import app.workutils.ForegroundUpdater
import app.workutils.WakeLockFactory
import java.util.UUID

/**
 * Holds the move-to-foreground routine and keeps no state of its own; all state lives on the
 * updater and its processor.
 */
internal object DispatchCallInternals {
    /**
     * Each untyped argument is cast before anything else runs, so arguments passed in another
     * order fail with ClassCastException and change nothing. The routine returns null on success
     * and throws otherwise.
     */
    fun foreground(payload: Any?, context: Any?, holder: Any?, callback: Any?): Any? {
        when (0) {
            else -> {
                // Here payload is a ForegroundUpdater, context the work id, holder the foreground
                // details and callback the application Context.
                val updater = payload as ForegroundUpdater

                // The id must be a UUID because its string form is the key for both the entry
                // lookup and the processor's worker maps below.
                val workId: UUID = context as UUID

                val foregroundDetails = holder as ForegroundDetails
                val appContext = callback as Context
                val uuid: String = workId.toString()
                val entryDao = updater.entryDao
                val workEntry = entryDao.getEntry(uuid)
                // A missing or finished entry falls through to the IllegalStateException below, so
                // foregrounding is only allowed while work is still running.
                if (workEntry != null && !workEntry.state.isFinished()) {
                    val processor = updater.processor
                    // Worker maps and the wake lock are changed under the processor lock so
                    // concurrent moves cannot race.
                    synchronized(processor.lock) {
                        WorkLogger.get().log(
                            ListenerGroup.TAG,
                            "Moving WorkSpec (" + uuid + ") to the foreground"
                        )
                        // Removing from enqueued before adding to foreground keeps a worker in
                        // only one map; if it was not enqueued nothing is started here.
                        val worker = processor.enqueuedWorkers.remove(uuid)
                        if (worker != null) {
                            // One wake lock is shared by all foreground workers and only created
                            // on the first move.
                            if (processor.foregroundLock == null) {
                                // The wake lock is acquired at once and stored on the processor,
                                // so later moves see it as non-null and reuse it instead of
                                // creating another.
                                val wakeLock =
                                    WakeLockFactory.newWakeLock(
                                        processor.appContext,
                                        "ProcessorForegroundLck"
                                    )
                                processor.foregroundLock = wakeLock
                                wakeLock.acquire()
                            }
                            // The worker is filed under the same uuid key in foregroundWorkers, so
                            // later lookups find it there rather than among enqueued workers.
                            processor.foregroundWorkers.put(
                                uuid,
                                worker
                            )

                            // The start intent carries the worker entry's identity and the given
                            // foreground details. ContextCompat.startForegroundService calls
                            // startForegroundService on API 26 and above and startService below.
                            val intent: Intent =
                                ForegroundIntents.createStartIntent(
                                    processor.appContext,
                                    MigrationHelper.toWorkIdentity(
                                        worker.entry
                                    ), foregroundDetails
                                )

                            ContextCompat.startForegroundService(processor.appContext, intent)
                        }
                    }

                    // The notify intent is sent even when no worker was moved, so the notification
                    // is still updated for a running entry.
                    val identity = MigrationHelper.toWorkIdentity(workEntry)
                    val logTag: String =
                        ForegroundIntents.logTag
                    // The notify intent targets WorkManager's SystemForegroundService directly. It
                    // uses the caller's application context, while the start intent above went
                    // through the processor's context.
                    val intent: Intent =
                        Intent(
                            appContext,
                            SystemForegroundService::class.java
                        )
                    intent.setAction("ACTION_NOTIFY")
                    // The extras carry the notification with its id and foreground service type,
                    // plus the work spec id and generation taken from the entry's identity.
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundDetails.notificationId)
                    intent.putExtra(
                        "KEY_FOREGROUND_SERVICE_TYPE",
                        foregroundDetails.foregroundServiceType
                    )
                    intent.putExtra("KEY_NOTIFICATION", foregroundDetails.notification)
                    intent.putExtra("KEY_WORKSPEC_ID", identity.workSpecId)
                    intent.putExtra("KEY_GENERATION", identity.generation)
                    // Unlike the start intent, this one goes out through plain startService.
                    appContext.startService(intent)
                    return null
                }
                throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
        }
    }
}
