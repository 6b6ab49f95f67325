// Out of the build: R8-merged library internals of app.tasks.DispatchTask: kind 2 (Firebase shared-preferences queue), 3 (FirebaseMessaging bind timeout), 12 (Facebook ViewObserver), 13 (a stream handler), 14 (a deferred action), 16 (material CarouselLayoutManager relayout), 20 (paging refresh), 21-23 (WorkManager/coroutine scheduler tasks), 24 (ProcessLifecycleOwner pause/stop dispatch), 25-28 and the last branch (Facebook app events, codeless matcher, bolts cancellation). Nothing in src/main/java builds a DispatchTask with these kinds.
package app.tasks

// imports moved from the app class
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.bolts.CancellationTokenSource
import com.google.android.material.carousel.CarouselLayoutManager
import app.queue.AdViewA
import app.messaging.BindRequest
import app.streams.StreamHandler
import app.deferred.DeferredAction
import app.refresh.RefreshTracker
import app.engine.Scheduler
import app.engine.TaskSlot
import app.engine.WorkerHandle
import app.engine.WorkerTask
import app.state.TaskState
import java.io.ByteArrayInputStream
import kotlinx.coroutines.launch

// Members moved verbatim from DispatchTask.kt.
class DispatchTaskInternals {
            2 -> {
                // payload is cast to the type each kind expects, so pairing a kind with another
                // type throws ClassCastException.
                val x = payload as AdViewA

                // Every item is followed by the separator, including the last one
                synchronized(x.internalQueue) {
                    // The lock on internalQueue is held across iteration and commit, so the stored
                    // string matches one consistent snapshot. commit() writes synchronously, so
                    // this should run off the main thread.
                    x.sharedPreferences
                        .edit()
                        .putString(x.queueName, buildString {
                            // With items "a" and "b" and separator ";", the stored value is
                            // "a;b;". An empty queue stores an empty string.
                            for (item in x.internalQueue) {
                                append(item)
                                // The separator is appended unconditionally, so anything reading
                                // the value must expect an empty last field after splitting.
                                append(x.itemSeparator)
                            }
                        })
                        .commit()
                }
            }
            3 -> {
                val x = payload as BindRequest
                // The warning names the intent's action, which may be null, before the pending
                // task is completed.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${x.intent.action} finishing."
                )
                // trySetResult leaves an already completed task unchanged, so a late timeout
                // cannot overwrite a real result.
                x.taskCompletionSource.trySetResult(null)
            }
            12 -> {
                ViewObserver.a(payload as ViewObserver)
            }
            13 -> {
                // The whole input stream is passed along, and this branch does nothing else.
                StreamHandler.process(payload as ByteArrayInputStream)
            }
            14 -> {
                (payload as DeferredAction).perform()
            }
            16 -> {
                (payload as CarouselLayoutManager).v0()
            }
            20 -> {
                // observerCount is read before the compare-and-set, so an observer added between
                // the two steps is not counted in this pass.
                val x = payload as RefreshTracker
                // The value is true when observers exist, despite its name. compareAndSet runs
                // first, so refreshPending is set even with no observers, and later attempts are
                // skipped until something clears it.
                val cancelled = x.observerCount > 0;
                if (x.refreshPending.compareAndSet(false, true) && cancelled) {
                    // The refresh runs in refreshContext on the owner's coroutine scope, not on
                    // the thread that ran this task.
                    x.owner.coroutineScope().launch(x.refreshContext) {
                        x.refresh()
                    }
                }
            }
            21 -> {
                val x = payload as TaskSlot
                // Only a task still scheduled is cancelled; finished or cancelled tasks are left
                // alone. The callback is dropped in every case.
                x.pendingTask?.let { task ->
                    val state = task.state as TaskState
                    // The state is read once, so a task that finishes right after this check still
                    // gets cancelScheduled.
                    if (!state.isCompleted && !state.isCancelled) {
                        task.cancelScheduled()
                    }
                }
                x.callback = null;
            }
            22 -> {
                (payload as Scheduler).tick()
            }
            23 -> {
                val x = (payload as WorkerHandle).worker
                // The follow-up is put on the worker's own queue as a new WorkerTask of kind 6
                // instead of running here.
                x.taskQueue.enqueue(WorkerTask(x, 6))
            }
            24 -> {
                val x = payload as ProcessLifecycleOwner;
                // Both counters come from the owner and are read in this pass only, so a change
                // after the read waits for the next run.
                val resumed = x.resumedCounter
                val registry = x.registry
                // ON_PAUSE is sent only when no activity is resumed.
                if (resumed == 0) {
                    // pauseSent is set before the event is dispatched, so observers reacting to
                    // ON_PAUSE already see it as true.
                    x.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires a prior pause, so the registry never sees STOP before PAUSE.
                if (x.startedCounter == 0 && x.pauseSent) {
                    // With resumed 0 and started 0, one pass sends ON_PAUSE and then ON_STOP. With
                    // resumed 0 and started 1, it sends only ON_PAUSE, and a later pass can send
                    // ON_STOP because pauseSent stays true.
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    // stopSent is set only after ON_STOP has been delivered.
                    x.stopSent = true
                }
            }
            25 -> {
                AppEventQueue.b(payload as FlushReason)
            }
            26 -> {
                UserDataStore.a(payload as Bundle)
            }
            27 -> {
                AppEventsConversionsAPITransformerWebRequests.a(payload as GraphRequest)
            }
            28 -> {
                CodelessMatcher.a(payload as CodelessMatcher)
            }
            else -> {
                CancellationTokenSource.a(payload as CancellationTokenSource)
            }
}
