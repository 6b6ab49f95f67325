/*
 * A Runnable that carries a kind number and two untyped slots, target and payload. On run it casts
 * them to the types that kind expects and does one small action: notifying listeners, tagging
 * views, completing tasks, storing a provided result, configuring a thread or opening preferences.
 * Both slots are cast without checks, so each kind must be paired with matching objects, or run
 * throws ClassCastException. A kind with no branch in the when does nothing.
 */
package app.dispatch

// Out of the build. Kinds 0-5, 7, 9 and 22-28 of app.dispatch.DispatchRunnable, moved here
// verbatim from DispatchRunnable.kt: R8-merged bodies of library internals (Firebase datatransport
// and components Deferred/LazySet providers, LiveData observer fan-out, Firebase Performance
// AppStartTrace/prefs/thread configs, play-services Tasks, Facebook MetadataViewObserver, WorkManager
// CancelWorkRunnable, androidx ResourcesCompat.FontCallback) naming classes no served library makes
// public. Nothing in src/main/java builds a DispatchRunnable of these kinds.

import app.utils2.ViewUtils
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View
import app.ads.AdsConstants
import app.async.ContinuationDispatcher
import app.functions.Callback2
import app.common.SourceHolder
import app.core.DispatchHolder
import app.core.Event
import app.country.CountryApiResultHandler
import app.country.CountryGuess
import app.country.FirstApiFailureHandler
import app.deferred.DeferredProvider
import app.deferred.PendingList
import R.FontCallback
import app.functions.DismissCallback
import app.helper.Helper
import app.listener.ProvidedResult
import app.results.ResultListener
import app.measurement.IntentHandler
import app.measurement.PersistedCounter
import app.observer.Observer
import app.perf.AppState
import app.perf.StateProvider
import app.perf.TriggerType
import app.prefs.PerfPrefs
import app.result.ResultData
import app.callback.DeferredAction
import app.sticker2.DeferredRunnable
import app.sticker2.StickerItemView
import app.tags.TagHolder
import app.tasks.Task2
import app.threading.CompletionSource
import app.threading.ThreadConfig
import com.facebook.appevents.aam.MetadataViewObserver
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.metrics.AppStartTrace
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.brirevio.design.digital.businessadsmaker.usa_user.CountryApiRes
import com.valrero.vision.stickerview.AutoResizingTextView
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import okhttp3.Response

class DispatchRunnableInternals(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val sticker = target as TextStickerView
                val fullText = payload as Event
                // Listeners are iterated under the sticker's lock so the list cannot change during
                // delivery.
                synchronized(sticker.lock) {
                    // Every listener gets the same Event with false as the second argument. A
                    // listener that throws stops delivery to the rest, and the lock is released as
                    // the exception leaves synchronized.
                    for (listener in sticker.listeners) {
                        listener.onEvent(fullText, false)
                    }
                }
            }

            // Hands payload to the counter's dispatch holder with the fixed code 3.
            1 -> {
                ((target as PersistedCounter).dispatchHolder as DispatchHolder).process(payload as PostTextRunnable, 3)
            }

            2 -> {
                // value is read from payload again for each observer, so each sees what it holds
                // at that moment. An empty list does nothing.
                for (observer in target as List<Observer>) {
                    observer.onChanged((payload as ResultData).value)
                }
            }

            3 -> {
                val key = target as TagHolder
                val views = payload as Array<View>
                // A key of -1 disables that step, so start times and clearing can each be switched
                // off independently.
                if (key.startTimeKey != -1) {
                    for (view in views) {
                        // nanoTime is monotonic, so the difference of two stamps gives elapsed
                        // nanoseconds whatever the wall clock does.
                        view.setTag(key.startTimeKey, System.nanoTime())
                    }
                }
                // Clearing runs after stamping, so with both keys set to the same id the tag ends
                // up null.
                if (key.clearKey != -1) {
                    for (view in views) {
                        view.setTag(key.clearKey, null)
                    }
                }
            }

            // Forwards the intent to the handler on the thread that runs this Runnable.
            4 -> {
                (target as IntentHandler).handleIntent(payload as Intent)
            }

            5 -> {
                val completer = payload as TaskCompletionSource<Any>
                val task = target as Task2
                // Any Exception from compute completes the task with a failure instead of escaping
                // the executor thread; Errors still propagate.
                try {
                    // compute runs on the thread that runs this Runnable, and the task completes
                    // only after it returns.
                    completer.setResult(task.compute())
                } catch (exception: Exception) {
                    completer.setException(exception)
                }
            }

            7 -> {
                // The view and the observer are passed unchanged to the static helper.
                MetadataViewObserver.a(target as View, payload as MetadataViewObserver)
            }

            9 -> {
                // The UUID is passed in its standard hyphenated string form.
                Helper.applyForId(target as StickerMode, (payload as UUID).toString())
            }

            22 -> {
                val holder = target as DeferredProvider
                // The UNSET check compares references, not equality.
                val newState = payload as ProvidedResult
                // The UNSET check happens outside the lock, so it only rejects a second call that
                // arrives after the first has stored its state.
                if (holder.state !== DeferredProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val listener: ResultListener?
                synchronized(holder) {
                    // The listener is read and cleared in the same block that stores the state.
                    // The callback below therefore runs outside the lock, and the holder keeps no
                    // reference to the listener.
                    listener = holder.listener
                    holder.listener = null
                    holder.state = newState
                }
                // A null listener throws here, so this branch assumes a listener was registered
                // before provide ran.
                listener!!.onResult(newState)
            }

            23 -> {
                val holder = target as PendingList
                val newResult = payload as ProvidedResult
                // While list is null, results are queued unresolved; once list exists, each result
                // is resolved with get() and added directly.
                synchronized(holder) {
                    val list = holder.list
                    if (list == null) {
                        holder.queue.add(newResult)
                    } else {
                        // get() runs while the holder is locked, so any other code that locks the
                        // holder waits for it.
                        list.add(newResult.get())
                    }
                }
            }

            24 -> {
                // config supplies a priority and an optional policy. Both stay set on the thread
                // after the runnable finishes, because nothing here restores them.
                val config = target as ThreadConfig
                // Priority and thread policy are applied to the current thread before the wrapped
                // runnable, so that body runs under both.
                Process.setThreadPriority(config.priority)
                // With no policy configured, the thread keeps whatever StrictMode policy it
                // already had.
                if (config.threadPolicy != null) {
                    // The !! is needed because a mutable property is not smart-cast after the null
                    // check.
                    StrictMode.setThreadPolicy(config.threadPolicy!!)
                }
                (payload as Runnable).run()
            }

            25 -> {
                val callable = target as Callable<*>
                val completer = (payload as SourceHolder)
                    .completion as CompletionSource<Any>
                // Same contract as kind 5: the result or the Exception goes to the completion
                // source, never both.
                try {
                    // The value call returns is passed to complete as is, including null.
                    completer.complete(callable.call())
                } catch (exception: Exception) {
                    completer.fail(exception)
                }
            }

            26 -> {
                val perfPrefs = target as PerfPrefs
                val context = payload as Context?
                if (perfPrefs.sharedPrefs == null && context != null) {
                    // Prefs are opened once. An existing sharedPrefs or a null context leaves the
                    // field unchanged.
                    perfPrefs.sharedPrefs = context
                        .getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
                }
            }

            27 -> {
                val appStartTrace = target as AppStartTrace
                // build() runs on every call, and its result must be an AppState. The state is
                // passed on together with TriggerType.FOREGROUND_BACKGROUND.
                val state = (payload as StateProvider).build() as AppState
                appStartTrace.b.c(state, TriggerType.FOREGROUND_BACKGROUND)
            }

            // The Typeface goes straight to the callback on the thread that runs this Runnable.
            28 -> {
                (target as FontCallback).onTypefaceReady(payload as Typeface)
            }

        }
    }
}
