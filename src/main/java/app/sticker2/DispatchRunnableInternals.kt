/*
 * Runs one of many delegated actions chosen by mode, casting target and arg to the types that mode
 * expects. Most modes pass the pair straight to a static method or to a single call. The modes
 * with logic of their own are the queue runners (3 and 25), the upload that always counts down a
 * latch (4), the offer that throws when it is refused (5), and the finished-request clean-up (26).
 * A mode with no case in the when does nothing, and a target or arg of the wrong type throws
 * ClassCastException.
 */
package app.sticker2

// Out of the build. Modes 19-22 of app.sticker2.DispatchRunnable are R8-merged bodies of billing
// libraries' internal runnables, moved here verbatim from DispatchRunnable.kt: mode 19 is
// Qonversion's AdvertisingProvider lookup, mode 20 RevenueCat's Dispatcher, modes 21-22
// RevenueCat's BillingWrapper callbacks (with Play Billing's obfuscated l_2). They name classes
// that no served library or stand-in makes public, the real libraries do this work themselves,
// and nothing in src/main/java builds a DispatchRunnable of these modes.
// Modes 2-18 and 23-26 were moved here too (round 3), for the same reason: Facebook SDK (AccessTokenManager,
// GraphRequest, AppEventQueue, ViewIndexer, bolts Task, LoginButton), datatransport (uploader, JobInfoSchedulerService),
// androidx activity back-invoker, lifecycle and executor-queue internals; the app builds only modes 0, 1, 27, 28 and 29.

import com.android.billingclient.api.l_2
import com.qonversion.android.sdk.internal.AdvertisingProvider
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.h_2
import app.executor.TaskQueue
import app.common.TaggedHolder
import app.host.BackDispatcher
import app.host.HostActivity
import app.pairs.PairConsumer
import app.pairs.PendingPair
import app.report.ReportSender
import app.requests.RequestTask
import app.transport.SendPriority
import app.transport.runtime.SendContext
import app.transport.runtime.SendRuntime
import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import ids.IdRegistry
import java.util.ArrayList
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

/**
 * mode, target and arg are fixed at construction, so every run of one instance repeats the same
 * action on the same objects.
 */
class DispatchRunnableInternals(val mode: Int, val target: Any, val arg: Any) : Runnable {
    override fun run() {
        when (mode) {
            19 -> {
                AdvertisingProvider.a(
                    target as Context,
                    arg as AdvertisingProvider.Callback
                )
            }

            20 -> {
                Dispatcher.b(target as Runnable, arg as Dispatcher)
            }

            21 -> {
                BillingWrapper.c(target as l_2, arg as BillingWrapper)
            }

            22 -> {
                BillingWrapper.d(
                    target as Callback2,
                    arg as PurchasesError
                )
            }

            2 -> {
                val consumer = target as PairConsumer
                val pair = arg as PendingPair
                // The pair's halves reach the consumer in order, first then second.
                consumer.accept(pair.first, pair.second)
            }

            // The finally block schedules the next queued task even when this one throws, so the
            // queue keeps draining.
            3 -> {
                // An exception from runnable still propagates once scheduleNext has run, because
                // the finally block does not catch it.
                val runnable = target as Runnable
                val wakeLock = arg as TaskQueue
                try {
                    runnable.run()
                } finally {
                    wakeLock.scheduleNext()
                }
            }

            4 -> {
                val sender = target as ReportSender
                // Upload failures are swallowed so the latch is always counted down and the
                // waiting thread is never left blocked.
                try {
                    // Any failure here is swallowed by the empty catch below, a missing or
                    // wrong-typed holder value included, so the countDown is always reached.
                    val holder = sender.transportHolder
                    val context = (holder.value as SendContext).withPriority(SendPriority.HIGHEST)
                    // The context is set to HIGHEST priority before the upload, and 1 is passed as
                    // the upload's second argument.
                    SendRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                }
                (arg as CountDownLatch).countDown()
            }

            5 -> {
                val queue = target as h_2
                val runnable = arg as Runnable
                // A failed offer means the queue is full; it throws at once instead of silently
                // dropping the task.
                if (queue.d.offer(runnable)) {
                    // a() is called only after the offer succeeds, so a refused runnable never
                    // triggers it.
                    queue.a()
                } else {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
            }

            6 -> {
                AccessTokenManager.c(target as AccessTokenManager, arg as AccessToken.AccessTokenRefreshCallback)
            }

            7 -> {
                FacebookSdk.d(target as Context, arg as String)
            }

            8 -> {
                GraphRequest.Companion.a(target as ArrayList<GraphRequest>, arg as GraphRequestBatch)
            }

            9 -> {
                ProgressOutputStream.a(target as GraphRequestBatch.OnProgressCallback, arg as ProgressOutputStream)
            }

            10 -> {
                AppEventQueue.d(target as AccessTokenAppIdPair, arg as AppEvent)
            }

            11 -> {
                AppEventQueue.a(target as AccessTokenAppIdPair, arg as SessionEventsState)
            }

            12 -> {
                AppEventsLoggerImpl.Companion.b(target as Context, arg as AppEventsLoggerImpl)
            }

            13 -> {
                // This is the one static call that takes arg before target.
                CodelessLoggingEventListener.a(arg as Bundle, target as String)
            }

            14 -> {
                ViewIndexer.b(target as ViewIndexer, arg as TimerTask)
            }

            15 -> {
                ViewIndexer.a(target as String, arg as ViewIndexer)
            }

            16 -> {
                Task.Companion.b(target as ScheduledFuture<*>, arg as TaskCompletionSource<*>)
            }

            17 -> {
                LoginButton.b(target as LoginButton, arg as FetchedAppSettings)
            }

            18 -> {
                LoginButton.c(target as String, arg as LoginButton)
            }

            23 -> {
                (target as HostActivity).addObserverForBackInvoker(arg as BackDispatcher)
            }

            // Passing false to jobFinished reports the job as done without asking the scheduler to
            // reschedule it.
            24 -> {
                (target as JobInfoSchedulerService).jobFinished(arg as JobParameters, false)
            }

            // Same as mode 3 with target and arg swapped.
            25 -> {
                val runnable = arg as Runnable
                val wakeLock = target as TaskQueue
                try {
                    runnable.run()
                } finally {
                    wakeLock.scheduleNext()
                }
            }

            26 -> {
                val task = target as RequestTask
                val listener = task.listener
                // arg is cast to TaggedHolder only inside this check, so with no listener arg may
                // be of any type and the clean-up below still runs.
                if (listener != null) {
                    listener.onFinished(arg as TaggedHolder)
                }
                // Request and listener are cleared after notifying, and the id is removed from the
                // registry, so the finished task holds no references and a late call finds no
                // listener.
                task.request = null
                task.listener = null
                IdRegistry.getInstance().ids.remove(task.requestId)
            }

        }
    }
}
