package app.ui2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.work.impl.foreground.SystemForegroundService
import app.data.MigrationHelper
import app.dispatch.ListenerGroup
import app.foreground.ForegroundIntents
import androidx.core.app.ActivityOptionsCompat
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.utils.LogUtils
import app.utils2.ViewUtils
import app.workbase.ForegroundDetails
import app.workbase.WorkLogger
import app.workutils.ForegroundUpdater
import app.workutils.WakeLockFactory
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import java.util.Locale
import java.util.UUID
import kotlin.jvm.functions.Function0

/**
 * One deferred action whose meaning and argument types depend on branch: 0 and 1 open a story
 * screen from a grid item, any other value moves a work entry to the foreground. Each branch casts
 * payload, context, holder and callback to different types, so a mismatched branch throws
 * ClassCastException.
 */
class DispatchCall(
    val payload: Any?,
    val context: Any?,
    val holder: Any?,
    val callback: Any?,
    val branch: Int,
): Function0<Any?> {

    /**
     * Branches 0 and 1 return Unit; the foreground branch returns null or throws.
     */
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                Log.d("ImageAdepter", "Imageadapter: ================>>>>> 1")
                val imageDataModel = payload as ImageDataModel

                ViewUtils.log(
                    "---- onBindViewHolder: story activity: 10 "+ ViewUtils.describe(imageDataModel)
                )

                // For branches 0 and 1, context must be the ImageGridAdapter and holder the tapped
                // item's BaseViewHolder.
                val imageGridAdapterActivityContext = context as ImageGridAdapter
                val intent =
                    Intent(imageGridAdapterActivityContext.activity, VideoStoryActivity::class.java)
                val bundle: Bundle = Bundle()
                bundle.putSerializable(
                    "model",
                    imageDataModel
                )
                val baseViewHolder = holder as BaseViewHolder

                // The card view's transition name is passed on so the opened screen can match the
                // shared-element transition; it may be null if none was set.
                val imageView: View = baseViewHolder.itemView.findViewById(ResourceIds.cardView2)
                intent.putExtra(
                    "TransitionName",
                    ViewCompat.getTransitionName(imageView)
                )
                // putExtras copies the bundle's "model" entry into the intent alongside the
                // transition name.
                intent.putExtras(bundle)

                // Opens the story screen after a short delay
                Handler(
                    Looper.getMainLooper()
                ).postDelayed(
                    LaunchRunnable(
                        callback as ActivityOptionsCompat,
                        imageGridAdapterActivityContext,
                        imageDataModel,
                        intent,
                        0
                    ),
                    150
                )
                return Unit
            }

            // Same as branch 0 but opens StoriesActivity and tells it whether the item is a video.
            1 -> {
                Log.d("ImageAdepter", "Imageadapter: ================>>>>> 4")
                val gson: Gson = LogUtils.gson
                Log.d("StoryTrace", "StoriesActivity--> ")
                val imageDataModel = payload as ImageDataModel

                ViewUtils.log(
                    "---- onBindViewHolder: story activity: 16"+ ViewUtils.describe(imageDataModel)
                )

                val imageGridAdapterActivityContext = context as ImageGridAdapter
                val intent =
                    Intent(imageGridAdapterActivityContext.activity, StoriesActivity::class.java)
                val bundle: Bundle = Bundle()
                bundle.putSerializable(
                    "model",
                    imageDataModel
                )
                val type = imageDataModel.type
                // Case-insensitive match on the model type: "Video" or "VIDEO" both give true;
                // Locale.ROOT keeps the lowercase stable under locales such as Turkish.
                intent.putExtra(
                    "isFromVideo", type.lowercase(
                        Locale.ROOT
                    ).equals(
                        "video"
                    )
                )
                val baseViewHolder = holder as BaseViewHolder

                val imageView: View = baseViewHolder.itemView.findViewById(ResourceIds.cardView2)
                intent.putExtra(
                    "TransitionName",
                    ViewCompat.getTransitionName(imageView)
                )
                intent.putExtras(bundle)

                // Opens the story screen after a short delay
                Handler(
                    Looper.getMainLooper()
                ).postDelayed(
                    LaunchRunnable(
                        callback as ActivityOptionsCompat,
                        imageGridAdapterActivityContext,
                        imageDataModel,
                        intent,
                        1
                    ),
                    150
                )
                return Unit
            }

            else -> {
                // Here payload is a ForegroundUpdater, context the work id, holder the foreground
                // details and callback the application Context.
                val updater = payload as ForegroundUpdater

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
                                val wakeLock =
                                    WakeLockFactory.newWakeLock(
                                        processor.appContext,
                                        "ProcessorForegroundLck"
                                    )
                                processor.foregroundLock = wakeLock
                                wakeLock.acquire()
                            }
                            processor.foregroundWorkers.put(
                                uuid,
                                worker
                            )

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
                    val intent: Intent =
                        Intent(
                            appContext,
                            SystemForegroundService::class.java
                        )
                    intent.setAction("ACTION_NOTIFY")
                    intent.putExtra("KEY_NOTIFICATION_ID", foregroundDetails.notificationId)
                    intent.putExtra(
                        "KEY_FOREGROUND_SERVICE_TYPE",
                        foregroundDetails.foregroundServiceType
                    )
                    intent.putExtra("KEY_NOTIFICATION", foregroundDetails.notification)
                    intent.putExtra("KEY_WORKSPEC_ID", identity.workSpecId)
                    intent.putExtra("KEY_GENERATION", identity.generation)
                    appContext.startService(intent)
                    return null
                }
                throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
            }
        }
    }
}
