package app.sticker2

import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.h_2
import app.callbacks2.ListenerAdapter
import app.executor.TaskQueue
import app.functions.Callback2
import app.common.TaggedHolder
import app.host.BackDispatcher
import app.host.HostActivity
import app.pairs.PairConsumer
import app.pairs.PendingPair
import app.report.ReportSender
import app.requests.RequestTask
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.transport.SendPriority
import app.transport.runtime.SendContext
import app.transport.runtime.SendRuntime
import app.ui.editor.EditorBinding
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
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.valrero.vision.stickerview.model.StickerDataModel
import ids.IdRegistry
import java.util.ArrayList
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import kotlin.jvm.internal.Ref

/**
 * A shared Runnable whose mode picks both the action and how target and arg are cast; a wrong
 * pairing fails with a ClassCastException.
 */
class DispatchRunnable(
    val mode: Int,
    val target: Any,
    val arg: Any
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (mode) {
            // Mode 0 passes the height-refresh invoker to a StickerCallback, which calls it only
            // if the height is out of date.
            0 -> {
                (target as StickerCallback).invoke(
                    StickerInvoker(
                        arg as Sticker,
                        0
                    )
                )
            }

            1 -> {
                (target as Callback2).invoke(
                    arg as Sticker
                )
            }

            2 -> {
                val consumer = target as PairConsumer
                val pair = arg as PendingPair
                consumer.accept(pair.first, pair.second)
            }

            // The finally block schedules the next queued task even when this one throws, so the
            // queue keeps draining.
            3 -> {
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
                    val holder = sender.transportHolder
                    val context = (holder.value as SendContext).withPriority(SendPriority.HIGHEST)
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

            27 -> {
                (target as StoriesActivity).stickerDataCallback?.invoke(
                    arg as StickerDataModel
                )
            }

            28 -> {
                val activity = target as StoriesActivity
                val binding = activity.binding.includedLayout as EditorBinding
                // The pivot is set to the card's center before its bottom edge is read into the
                // shared float ref.
                binding.cardOne.pivotX = binding.cardOne.width / 2f
                val binding2 = activity.binding.includedLayout as EditorBinding
                binding2.cardOne.pivotY = binding2.cardOne.height / 2f
                (arg as Ref.FloatRef).element =
                    (activity.binding.includedLayout as EditorBinding).cardOne.bottom.toFloat()
            }

            else -> {
                (target as Ref.BooleanRef).element = false
                // The flag is cleared before the dialog is shown, so the caller sees it as handled
                // even if showing fails.
                val activity = arg as StoriesActivity
                val customDialog: DialogFragment = CustomDialog(
                    activity.getString(StringIds.autofill_details),
                    activity.getString(
                        StringIds.use_the_autofill_feature_to_fill_details_automatically
                    ),
                    activity.getString(StringIds.use),
                    activity.getString(StringIds.cancel),
                    DrawableIds.ic_user_details,
                    ListenerAdapter(
                        activity, 9
                    )
                )
                // The dialog can't be dismissed by back or outside taps; the user must choose one
                // of its buttons.
                customDialog.isCancelable = false
                // show can throw if the activity state has already been saved; the exception is
                // ignored and no dialog appears.
                try {
                    customDialog.show(
                        activity.supportFragmentManager,
                        "save_dialog"
                    )
                } catch (e: Exception) {
                }
            }
        }
    }
}
