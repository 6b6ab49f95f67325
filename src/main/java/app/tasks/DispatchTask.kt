package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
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
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.widgets.ProgressView
import app.sticker2.BaseTextSticker
import app.paint.view.ShapeImageView
import app.country.FirstApiFailureHandler
import app.async.ContinuationDispatcher
import app.core.DispatchHolder
import app.util2.ViewUtils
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.angmarch.views.NiceSpinner

/**
 * Runnable that performs one of several deferred actions on [payload], selected by [kind].
 */
class DispatchTask(val payload: Any?, val kind: Int) : Runnable {

    /**
     * The branch is picked only by kind; payload must be of the type that branch casts to, or the
     * cast throws ClassCastException. Kinds above 28 all fall to the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val x = payload as Job?
                x?.cancel(null);
            }
            1 -> {
                val x = payload as BaseTextSticker
                x.resetStyle();
                x.setTextColor(Color.BLACK);
            }
            2 -> {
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
                                append(x.itemSeparator)
                            }
                        })
                        .commit()
                }
            }
            3 -> {
                val x = payload as BindRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: ${x.intent.action} finishing."
                )
                // trySetResult leaves an already completed task unchanged, so a late timeout
                // cannot overwrite a real result.
                x.taskCompletionSource.trySetResult(null)
            }
            4 -> {
                val x = payload as AlignmentFragment
                val bind = x.binding
                ViewUtils.setEnabledState(bind.icNumber, true)
                ViewUtils.setEnabledState(bind.icDots, true)
                ViewUtils.setEnabledState(bind.icCheck, true)
                ViewUtils.setEnabledState(bind.bullet1, true)
                ViewUtils.setEnabledState(bind.bullet2, true)
                ViewUtils.setEnabledState(bind.bullet3, true)
                ViewUtils.setEnabledState(bind.bullet4, true)
                ViewUtils.setEnabledState(bind.bullet5, true)
                ViewUtils.setEnabledState(bind.bullet6, true)
                ViewUtils.setEnabledState(bind.bullet7, true)
                ViewUtils.setEnabledState(bind.bullet8, true)
                ViewUtils.setEnabledState(bind.bullet9, true)
            }
            5 -> {
                val x = payload as AnimationFragment
                x.viewModel.animationPlayer().isPlaying = false
                x.viewModel.animationPlayer().reset()
                x.isPreviewing = false
            }
            6 -> {
                val x = (payload as CropFragment).binding
                x.btnApply.isEnabled = true
            }
            7 -> {
                val x = (payload as MainEditOptionFragment).mBinding
                ViewUtils.setEnabledState(x.btnQrCode, true)
            }
            8 -> {
                (payload as FirstApiFailureHandler).invoke("First API Country Fail response is null")
            }
            9 -> {
                (payload as ContinuationDispatcher).invoke("Second API response body is null")
            }
            10 -> {
                (payload as NiceSpinner).showDropDown()
            }
            11 -> {
                (payload as DispatchHolder).dispatchPending()
            }
            12 -> {
                ViewObserver.a(payload as ViewObserver)
            }
            13 -> {
                StreamHandler.process(payload as ByteArrayInputStream)
            }
            14 -> {
                (payload as DeferredAction).perform()
            }
            15 -> {
                ImagePickerActivity.DEFAULT_VALUE
                (payload as ImagePickerActivity).resetPicker()
            }
            16 -> {
                (payload as CarouselLayoutManager).v0()
            }
            17 -> {
                val x = payload as ShapeImageView
                try {
                    // Cleanup
                    x.maskBitmap?.recycle();
                    x.resultBitmap?.recycle();
                    System.gc();

                    // create
                    x.maskCanvas = Canvas();
                    // createBitmap throws for a width or height of zero; the catch then leaves the
                    // view with recycled bitmaps, and invalidate still runs.
                    x.maskBitmap =
                        Bitmap.createBitmap(x.width, x.height, Bitmap.Config.ARGB_8888);
                    x.maskCanvas!!.setBitmap(x.maskBitmap);
                    x.maskPaint!!.reset();
                    x.drawShape(x.maskCanvas, x.width, x.height);

                    x.bufferCanvas = Canvas();
                    x.resultBitmap = Bitmap.createBitmap(
                        x.width, x.height, Bitmap.Config.ARGB_8888
                    );
                    x.bufferCanvas!!.setBitmap(x.resultBitmap);
                    x.paint = Paint(Paint.ANTI_ALIAS_FLAG);
                    // Marking dirty makes the next draw rebuild its output from the new buffers.
                    x.dirty = true;
                } catch (e: Exception) {
                    e.printStackTrace();
                }
                // Kept outside the try so a redraw is requested even when allocation fails.
                x.invalidate();
            }
            18 -> {
                ProgressView.DEFAULT_PROGRESS
                val x = payload as ProgressView
                // The stroke width is used as the inset on every side, so the arc stays inside the
                // view. At 5dp on a 2x screen the inset is 10px; a 200x200 view gives bounds
                // 10,10,190,190.
                val strokeWidthInPixels: Float =
                    ViewUtils.dpToPx(5.0f, x.context)

                x.arcBounds = RectF(
                    strokeWidthInPixels, strokeWidthInPixels, x.width
                        - strokeWidthInPixels, x.height - strokeWidthInPixels
                )
            }
            19 -> {
                val x = payload as View
                // Passing 1 as the flags value asks for the keyboard as an implicit request; the
                // non-null assertion throws if no input method service is available.
                ContextCompat.getSystemService(x.context, InputMethodManager::class.java)!!
                    .showSoftInput(x, 1)
            }
            20 -> {
                val x = payload as RefreshTracker
                // The value is true when observers exist, despite its name. compareAndSet runs
                // first, so refreshPending is set even with no observers, and later attempts are
                // skipped until something clears it.
                val cancelled = x.observerCount > 0;
                if (x.refreshPending.compareAndSet(false, true) && cancelled) {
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
                x.taskQueue.enqueue(WorkerTask(x, 6))
            }
            24 -> {
                val x = payload as ProcessLifecycleOwner;
                val resumed = x.resumedCounter
                val registry = x.registry
                // ON_PAUSE is sent only when no activity is resumed.
                if (resumed == 0) {
                    x.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires a prior pause, so the registry never sees STOP before PAUSE.
                if (x.startedCounter == 0 && x.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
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
    }
}
