/*
 * A Runnable whose run picks one of five actions by switchId and casts the four untyped fields to
 * the types that action expects. The actions are cancelling and rescheduling work, forwarding
 * suggested-event and purchase calls to static helpers, and encoding and queuing a transport event
 * with its outcome reported to a callback. The secondary constructor only reorders arguments for
 * the purchase branches. A switchId with no branch does nothing, and a field of the wrong type
 * throws ClassCastException.
 */
package app.dispatch

// Out of the build. Kinds 0-4 of app.dispatch.TaskRunnable and its InAppPurchase constructor, moved
// here verbatim from TaskRunnable.kt: they are R8-merged bodies of library internals (WorkManager
// Schedulers, Facebook SDK suggested-events / in-app-purchase billing wrappers, Firebase datatransport
// DefaultScheduler) naming classes no served library makes public. Nothing in src/main/java builds a
// TaskRunnable of those kinds (StoryBackgroundSetup builds kind 5, the activity branch).

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.impl.WorkDatabase
import app.binding.ActivityBindingHolder
import callback.TransportCallback
import callbacks3.StickerAddAction
import app.callbacks3.StoryLaunchCoroutine
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import app.core.Event
import coroutines.AppCoroutineScopes
import encoding.EventEncoder
import executor.SchedulingExecutor
import kotlin.jvm.internal.Ref
import app.measurement.SortComparator
import org.json.JSONObject
import provider.ExecutorProvider
import scheduling.EventScheduler
import app.sticker2.DispatchRunnable
import app.tasks.ScheduleEventTask
import app.tasks.SchedulerConfig
import text.StringUtils
import transport.TransportEvent
import util.CollectionsSorter
import app.util2.CommonHelpers

/**
 * All four slots are untyped. What each one holds depends on switchId and is shown per branch in
 * run.
 */
class TaskRunnableInternals(
    @JvmField val items: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val switchId: Int
) : Runnable {

    /**
     * Orders the arguments so the list lands in items and the wrapper in firstArg, matching what
     * branches 2 and 3 cast them back to.
     */
    constructor(
        wrapper: InAppPurchaseBillingClientWrapper?,
        runnable: Runnable?,
        type: InAppPurchaseUtils.IAPProductType?,
        list: List<*>?,
        switchId: Int
    ) : this(list, wrapper, runnable, type, switchId)

    /**
     * The generic list casts are unchecked, so a list of the wrong element type fails only when an
     * element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (switchId) {
            0 -> {
                // Every listener is told to cancel the work spec before scheduling runs, so
                // scheduling never sees a spec that is still held by one of them.
                val origin = items as List<EditorListener>
                for (origin2 in origin) {
                    // firstArg is recast for each listener, and every listener gets the same work
                    // spec id.
                    origin2.cancel((firstArg as Event).workSpecId)
                }
                // Runs only after the cancel loop above; the same listener list is handed on.
                ExecutionHelper.schedule(
                    secondArg as SchedulerConfig,
                    thirdArg as WorkDatabase,
                    origin
                )
            }

            1 -> {
                // items is the JSON object, firstArg and thirdArg are strings, and secondArg is
                // the listener. All four pass straight to the static helper.
                ViewOnClickListener.a(
                    items as JSONObject,
                    firstArg as String,
                    secondArg as ViewOnClickListener,
                    thirdArg as String
                )
            }

            2 -> {
                // Branches 2 and 3 use the same argument layout and differ only in the wrapper
                // class and the helper they call.
                InAppPurchaseBillingClientWrapperV2V4.c(
                    firstArg as InAppPurchaseBillingClientWrapperV2V4,
                    secondArg as Runnable,
                    thirdArg as InAppPurchaseUtils.IAPProductType,
                    items as List<*>
                )
            }

            3 -> {
                InAppPurchaseBillingClientWrapperV5V7.b(
                    firstArg as InAppPurchaseBillingClientWrapperV5V7,
                    secondArg as Runnable,
                    thirdArg as InAppPurchaseUtils.IAPProductType,
                    items as List<*>
                )
            }

            // Any failure from lookup, encoding or hand-off reaches the callback as an error
            // instead of escaping the runnable.
            4 -> {
                // transportContext.a is used both as the registry key and in the warning text.
                val transportContext = firstArg as b3.j_2
                val transportCallback = secondArg as TransportCallback
                val transportEvent = thirdArg as TransportEvent
                // LOGGER is read before the try, so both the unknown-backend path and the failure
                // path can log through it.
                val logger = EventScheduler.LOGGER
                // Here items holds the scheduler, not the listener list that branch 0 expects.
                val eventScheduler = items as EventScheduler
                try {
                    val backend: c3.i_2? =
                        eventScheduler.backendRegistry.get(transportContext.a)
                    // An unknown backend name is reported to the callback as
                    // IllegalArgumentException and nothing is queued.
                    if (backend == null) {
                        val str =
                            "Transport backend '" + transportContext.a + "' is not registered"
                        logger.warning(str)
                        transportCallback.onScheduled(IllegalArgumentException(str))
                        // return leaves run entirely and skips the encode step and the success
                        // callback.
                        return
                    }
                    // A backend that is not an EventEncoder throws ClassCastException, which the
                    // catch reports to the callback.
                    val encode: EventEncoder = backend as EventEncoder
                    val sb = encode.encode(transportEvent)
                    // The encoded event is wrapped with the scheduler and context in a kind-6
                    // ScheduleEventTask and runs later on the scheduler's executor.
                    val executor: ExecutorProvider = eventScheduler.executor
                    (executor as SchedulingExecutor).execute(
                        ScheduleEventTask(eventScheduler, transportContext, sb, 6)
                    )
                    // Null here means the event was queued, not that the queued task has finished.
                    transportCallback.onScheduled(null)
                } catch (e: Exception) {
                    // Only Exceptions are caught, so an Error leaves the runnable without the
                    // callback being told.
                    logger.warning("Error scheduling event " + e.message)
                    transportCallback.onScheduled(e)
                }
            }

        }
    }
}
