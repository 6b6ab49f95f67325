/*
 * A Runnable whose priority field is a branch selector: run casts runnable to the type that branch
 * expects and does one short job. The jobs include clicks, prefetch and queue drains, socket
 * shutdown, counter growth, list auto-scroll, in-app message display, menu rebuilds, data-binding
 * cleanup, a blocking reference-queue loop and zoom fling frames. Two branches repost the same
 * instance with postOnAnimation each frame until a stop condition is met. Branch 18 blocks until
 * its thread is interrupted. Any value without its own branch goes to the final fling branch and
 * needs a FlingHost there.
 */
package app.dispatch2

// Out of the build. Kind 18 of app.dispatch2.DispatchRunnable is the R8-merged body of Glide's
// ActiveResources reference-queue cleanup thread (BackgroundDao stands for ActiveResources,
// ReferenceHolder for its ResourceWeakReference), moved here verbatim from DispatchRunnable.kt.
// It names classes that no served library makes public, Glide does this work itself, and nothing
// in src/main/java builds a DispatchRunnable of kind 18.
// Kinds 0-26 and the last (else) branch were moved here verbatim too: they are R8-merged bodies of
// library internals (Play Billing, Glide RequestManager, play-services-base, Volley, gRPC/OkHttp
// socket writer, Firebase In-App Messaging display, appcompat ActionBar/Toolbar/ViewPager,
// material TextInputLayout, databinding, ListView auto-scroll, ZoomLayout fling) with no app
// role; nothing in src/main/java builds a DispatchRunnable of those kinds (only 27 and 28).

import app.data.BackgroundDao
import app.ref.ReferenceHolder
import java.lang.ref.ReferenceQueue
import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.appbar.HomeCategoryErrorCoroutine
import app.binding.ReferenceListener
import app.binding.ViewDataBinding
import app.startup.MainCallbacks
import app.common.ResultHolder
import app.drawable.RoundedDrawable
import app.fling.FlingHost
import app.inappdisplay.FiamDragListener
import app.inappdisplay.FiamLayout
import app.inappdisplay.FiamLog
import app.inappdisplay.FiamTouchListener
import app.inappdisplay.Position
import app.inappimage.ImageFiam
import app.inappmessage.FiamHolder
import app.menu.ActionMenuHolder
import app.net.Connection
import app.net.SocketWriter
import app.overlay.OverlayHost
import app.rpc.SchedulerTask
import app.scroll.FlingAnimator
import app.support.VolleyDispatcher
import app.task.CounterTask
import app.animation.UpdateTarget
import app.animation.UpdateTargetAction
import app.transform.ZoomEngine
import app.view.ViewAnimationListener
import app.widget.FadingView
import com.android.billingclient.api.I_2
import com.android.billingclient.api.W_2
import com.bumptech.glide.n_2
import com.google.android.gms.common.api.internal.D_2
import com.google.android.gms.common.api.internal.L_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import java.io.IOException
import java.util.logging.Level
import kotlin.math.max

/**
 * Despite its name, priority is read only as the branch selector in run.
 */
class DispatchRunnableInternals(val runnable: Any, val priority: Int) : Runnable {
    override fun run() {
        when (priority) {
            // Calls the wrapped listener's onClick with no arguments.
            0 -> {
                (runnable as DialogClickListener).listener.onClick()
            }
            1 -> {
                // Hands a type-15 IndexedTask to the target's own executor with the default
                // prefetch status.
                val target = (runnable as SyncTask).target
                // The default prefetch status is read when this runs, not when the runnable is
                // built.
                val status = PrefetchConfig.defaultStatus
                // The task is built with the same target whose executor runs it.
                target.executor.execute(IndexedTask(15, target, status))
            }
            2 -> {
                val task = runnable as FlushTask
                // pending is cleared before checking state, so another flush can be scheduled even
                // if this one is skipped.
                task.pending = null
                // isReady is checked when this runs, not when the flush was scheduled, so a state
                // change in between skips the flush.
                if (task.state.isReady()) {
                    task.flush()
                }
            }
            // The DelayedAction's target must be a SchedulerTask, or run throws
            // ClassCastException.
            3 -> {
                ((runnable as DelayedAction).target as SchedulerTask).drain()
            }
            4 -> {
                val model = runnable as YearlyViewModel
                // After shutdown the queue is left undrained.
                if (!model.shutdown) {
                    // shutdown is checked once before draining and is not checked again while
                    // drain runs.
                    model.taskQueue.drain()
                }
            }
            5 -> {
                // holder.value is read when this runs, so the release goes to whatever view model
                // the holder has at that moment.
                val task = runnable as ExportTask
                (task.holder.value as YearlyViewModel).release(task.item)
            }

            6 -> {
                (runnable as RefreshTask).refresh()
            }
            7 -> {
                val writer = runnable as SocketWriter
                try {
                    // Pending buffered bytes are written before anything is closed. A write
                    // failure is reported but does not stop the close steps.
                    val sink = writer.sink
                    if (sink != null) {
                        val pendingBuffer = writer.buffer
                        // Only a non-empty buffer is written, and passing its size sends all
                        // pending bytes in one write call.
                        val size = pendingBuffer.size
                        if (size > 0L) {
                            sink.write(pendingBuffer, size)
                        }
                    }
                } catch (e: IOException) {
                    writer.connection.onException(e)
                }

                val buffer = writer.buffer
                val connection = writer.connection
                try {
                    val sink = writer.sink
                    // Sink and socket close in separate try blocks, so a failure closing one still
                    // lets the other close. Each failure is reported to the connection.
                    sink?.close()
                } catch (e: IOException) {
                    connection.onException(e)
                }
                try {
                    // The socket closes after the sink, so the sink is closed before the
                    // connection under it.
                    writer.socket?.close()
                } catch (e: IOException) {
                    connection.onException(e)
                }
            }
            8 -> {
                val task = runnable as CounterTask
                val current = task.current
                // Doubles the limit. With a negative current the larger value is current itself,
                // and overflow wraps the product.
                val increased = max(2 * current, current)
                val counter = task.target as Counter
                // compareAndSet only succeeds if nobody changed the value since current was read.
                // A lost race skips the increase and the log.
                if (counter.value.compareAndSet(current, increased)) {
                    // The message uses java.util.logging placeholders: {0} is filled with the
                    // counter's name and {1} with the new value.
                    Counter.logger.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(counter.name, increased))
                }
            }
            9 -> {
                val connection = runnable as Connection
                // The reader starts before the limit is lifted. Lifting it and processing pending
                // work happen under the same lock that other users of the connection take.
                connection.executor.execute(connection.reader)
                synchronized(connection.lock) {
                    // Int.MAX_VALUE lifts the stream cap, and processPending then runs while the
                    // lock is still held.
                    connection.streamLimit = Int.MAX_VALUE
                    connection.processPending()
                }
            }
            // These calls run in order on the current thread. None is guarded, so an exception
            // from one skips the rest.
            10 -> {
                val task = runnable as I_2
                val client = task.b
                client.s(0)
                val response = W_2.n
                client.H(24, 6, response)
                task.a(response)
            }
            11 -> {
                val manager = runnable as n_2
                manager.c.c(manager)
            }
            12 -> {
                val task = runnable as D_2

                task.e()
            }
            13 -> {
                // The message starts with the client's runtime class name, so the log shows which
                // client was disconnected.
                val client = ((runnable as VolleyDispatcher).target as D_2).b
                client.disconnect(client.javaClass.name + " disconnecting because it was signed out.")
            }
            14 -> {
                val callbacks = runnable as L_2
                callbacks.g.g(ResultHolder(4))
            }
            15 -> {
                val animator = runnable as FlingAnimator
                // A false animating flag makes a queued frame do nothing; this is how the loop
                // stops.
                if (animator.animating) {
                    // needsReset and scroller are read once. The reset block below clears the
                    // flag, so later frames skip it.
                    val needsReset = animator.needsReset
                    val scroller = animator.scroller
                    // The first frame after a reset starts the clock. stopTime -1 means no stop
                    // has been requested yet.
                    if (needsReset) {
                        animator.needsReset = false
                        // deltaTime starts equal to startTime, so the first frame's elapsed time
                        // is measured from the reset.
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.deltaTime = scroller.startTime
                        scroller.stopTime = -1L
                        scroller.stopValue = 0.5f
                    }
                    // The animation continues while there is no stop time, or until the ramp-down
                    // period after the stop time has passed.
                    if (scroller.stopTime <= 0L || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) {
                        if (animator.shouldAnimate()) {
                            val needsCancel = animator.needsCancel
                            val target = animator.target
                            // A single ACTION_CANCEL is sent to the target so it abandons the
                            // touch sequence it was tracking before scrolling takes over.
                            if (needsCancel) {
                                animator.needsCancel = false
                                val time = SystemClock.uptimeMillis()
                                // Down time and event time are equal and the position is (0, 0).
                                // The event is recycled right after dispatch so the pooled object
                                // can be reused.
                                val ev = MotionEvent.obtain(
                                    time, time, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                                target.onTouchEvent(ev)
                                ev.recycle()
                            }
                            // deltaTime 0 means the start time was never set.
                            if (scroller.deltaTime == 0L) {
                                throw RuntimeException("Cannot compute scroll delta before calling start()")
                            }
                            val currentTime = AnimationUtils.currentAnimationTimeMillis()
                            val value = scroller.valueAt(currentTime)
                            val elapsed = currentTime - scroller.deltaTime
                            // deltaTime moves to now on every frame, so elapsed is the time since
                            // the previous frame, not since the start.
                            scroller.deltaTime = currentTime
                            // Elapsed time weighted by the ramp curve 4v(1 - v)
                            val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.velocity).toInt()
                            // toInt truncates toward zero, so a delta below 1 scrolls nothing this
                            // frame.
                            animator.list.scrollListBy(delta)
                            // The runnable reposts itself each animation frame until one of the
                            // conditions above clears animating.
                            target.postOnAnimation(this)
                        } else {
                            // When shouldAnimate is false, the loop ends without posting another
                            // frame.
                            animator.animating = false
                        }
                    } else {
                        animator.animating = false
                    }
                }
            }
            16 -> {
                val source = runnable as TaskCompletionSource<*>
                val e = IOException("TIMEOUT")
                // trySetException fails when a response already completed the task. In that case
                // no timeout is logged.
                if (source.trySetException(e)) {
                    Log.w("Rpc", "No response")
                }
            }
            17 -> {
                val layout = runnable as TextInputLayout
                val iconView = layout.c_3.g
                // The click is performed and then jumpDrawablesToCurrentState skips the drawable
                // state transition, so the view does not stay mid-way through its pressed-state
                // animation.
                iconView.performClick()
                iconView.jumpDrawablesToCurrentState()
            }
            19 -> {
                (runnable as OverlayHost).setMode(0)
            }
            20 -> {
                val bar = runnable as HomeCategoryErrorCoroutine
                val context = bar.windowCallback
                // obtainMenu is called once. menuHolder is the same menu, or null when the menu is
                // not an ActionMenuHolder.
                val menu = bar.obtainMenu()
                val menuHolder = menu as? ActionMenuHolder
                // Item-change notifications are suspended while the menu is rebuilt, and always
                // resumed in finally even if a callback throws.
                menuHolder?.stopDispatchingItemsChanged()
                try {
                    // The first clear ensures the callbacks fill an empty menu.
                    menu.clear()
                    // If the window callback refuses to create or prepare panel 0, the menu is
                    // left empty rather than half-built.
                    if (!context.onCreatePanelMenu(0, menu) || !context.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    menuHolder?.startDispatchingItemsChanged()
                }
            }
            21 -> {
                val binding = runnable as ViewDataBinding
                // This locks the DispatchRunnable instance, not the binding.
                synchronized(this) {
                    // pendingRebind is cleared first, so a change made during this pass can
                    // schedule another.
                    binding.pendingRebind = false
                }
                // Drains every reference collected so far, unregistering listeners whose targets
                // are gone.
                while (true) {
                    // poll does not block, so the loop ends as soon as the queue is empty.
                    val ref = ViewDataBinding.referenceQueue.poll()
                    if (ref == null) break
                    // Entries that are not ReferenceListener are taken off the queue and dropped.
                    if (ref is ReferenceListener) {
                        ref.unregister()
                    }
                }

                if (!binding.root.isAttachedToWindow) {
                    // Removing the listener first stops it from being added twice when this runs
                    // repeatedly while detached.
                    binding.root.removeOnAttachStateChangeListener(ViewDataBinding.reattachListener)
                    binding.root.addOnAttachStateChangeListener(ViewDataBinding.reattachListener)
                } else {
                    // Only an attached root refreshes the badge text. A detached root skips it and
                    // only gets the reattach listener.
                    binding.updateNewUiBadgeText()
                }
            }

            22 -> {
                val drawable = runnable as RoundedDrawable
                // refresh(true) runs before invalidateSelf, so the redraw it requests uses the
                // refreshed state.
                drawable.refresh(true)
                drawable.invalidateSelf()
            }
            23 -> {
                val holder = runnable as FiamHolder
                // layout.current is the only record of the displayed message, so this check and
                // the assignment further down must use the same layout.
                val layout = holder.display.layout
                // Only one in-app message is shown at a time. A current message that is no longer
                // shown does not block a new one.
                val fiamAlreadyDisplaySet = (layout.current != null) && layout.current?.rootView()?.isShown == true

                // presentationManager is the binding wrapper to show. Its config supplies the
                // size, flags and gravity, and says whether to animate.
                val presentationManager = holder.bindingWrapper
                if (fiamAlreadyDisplaySet) {
                    // Both skip cases only log: the message is dropped and not retried here.
                    FiamLog.debug("Fiam already active. Cannot show new Fiam.")
                } else if (holder.activity.isFinishing || holder.activity.isDestroyed) {
                    FiamLog.debug("Activity is finishing or does not have valid window token. Cannot show FIAM.")
                } else {
                    val inAppPosition = presentationManager.config()
                    // Each !! throws NullPointerException if the config lacks a width, height or
                    // flag value.
                    val layoutParams = WindowManager.LayoutParams(
                        inAppPosition.windowWidth!!.toInt(),
                        inAppPosition.windowHeight!!.toInt(),
                        WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        inAppPosition.windowFlag!!.toInt(),
                        PixelFormat.TRANSLUCENT)
                    // Insets are read from the activity before the window is added. They are read
                    // again after addView, but only for the log lines.
                    val insets = FiamLayout.getInsets(holder.activity)
                    // A top-gravity message is pushed down by the top inset so it is not drawn
                    // under the system bar.
                    if ((inAppPosition.viewWindowGravity!!.toInt() and Gravity.TOP) == Gravity.TOP) {
                        // For example, gravity TOP or CENTER_HORIZONTAL keeps the TOP bits, so y
                        // becomes the top inset. BOTTOM fails the mask test and leaves y at 0.
                        layoutParams.y = insets.top
                    }
                    // dimAmount takes effect only if windowFlag includes FLAG_DIM_BEHIND.
                    layoutParams.dimAmount = 0.3f
                    layoutParams.gravity = inAppPosition.viewWindowGravity!!
                    // windowAnimations 0 turns off the window's own animations and leaves the
                    // entrance to the view animation below.
                    layoutParams.windowAnimations = 0
                    val windowManager = holder.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    // addView makes the message a separate window attached over the activity.
                    windowManager.addView(presentationManager.rootView(), layoutParams)
                    val mountedInsets = FiamLayout.getInsets(holder.activity)
                    FiamLog.debugPair("Inset (top, bottom)", mountedInsets.top, mountedInsets.bottom)
                    FiamLog.debugPair("Inset (left, right)", mountedInsets.left, mountedInsets.right)
                    // Touch handling is attached only for ImageFiam wrappers; other wrappers get
                    // none here.
                    if (presentationManager is ImageFiam) {
                        // Full-width messages get a plain touch listener, and narrower ones get a
                        // drag listener that moves the window.
                        val shouldClick = if (inAppPosition.windowWidth!!.toInt() == WindowManager.LayoutParams.MATCH_PARENT) {
                            FiamTouchListener(
                                presentationManager.dialogView(),
                                MainCallbacks(presentationManager)
                            )
                        } else FiamDragListener(
                            presentationManager.dialogView(),
                            MainCallbacks(presentationManager),
                            layoutParams,
                            windowManager,
                            presentationManager)
                        presentationManager.dialogView().setOnTouchListener(shouldClick)
                    }
                    // current is set only after addView succeeds, so the next message sees this
                    // one as displayed.
                    layout.current = presentationManager
                }
                // This runs even when display was skipped above, so the animation applies to
                // whichever rootView the binding wrapper holds.
                if (presentationManager.config().animate!!) {
                    val display = holder.display
                    val view = presentationManager.rootView()
                    // Starts invisible and shifts toward the top position over 1 ms; the listener
                    // handles what follows.
                    view.alpha = 0.0f
                    val point = Position.getPoint(Position.TOP, view)
                    view.animate().translationX(point.x.toFloat()).translationY(point.y.toFloat()).setDuration(1L)
                        .setListener(ViewAnimationListener(3, view, display.application))
                }
            }
            24 -> {
                val view = runnable as FadingView
                // pendingRunnable is cleared before the state refresh, so a new refresh can be
                // queued during it.
                view.pendingRunnable = null
                view.drawableStateChanged()
            }
            25 -> {
                (runnable as Toolbar).v()
            }
            26 -> {
                val pager = runnable as ViewPager
                pager.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                pager.q()
            }
            18 -> {
                val dao = runnable as BackgroundDao
                // Cleans up each reference as soon as it is enqueued
                while (true) {
                    try {
                        // remove() blocks until a reference is enqueued, so this thread sleeps
                        // between cleanups. The cast requires every queued reference to be a
                        // ReferenceHolder.
                        dao.cleanUp((dao.queue as ReferenceQueue<*>).remove() as ReferenceHolder<*>)
                    } catch (e: InterruptedException) {
                        // The interrupt flag is restored and the loop ends, so an interrupt
                        // stops this thread.
                        Thread.currentThread().interrupt()
                        break
                    }
                }
            }
            else -> {
                val host = runnable as FlingHost
                // When the fling is finished, long-press is re-enabled and state 0 is reported.
                // Otherwise each frame sends the scroller position and reposts itself on the zoom
                // container.
                if (host.scroller.isFinished) {
                    // State 0 is reported before long-press is turned back on, and this frame
                    // posts nothing further.
                    host.stateListener.onStateChanged(0)
                    host.gestureDetector.setIsLongpressEnabled(true)
                } else {
                    val scroller = host.scroller
                    // computeScrollOffset advances the scroller to the current time. When it
                    // returns false, no position is dispatched and nothing is reposted.
                    if (scroller.computeScrollOffset()) {
                        val target = UpdateTarget(scroller.currX, scroller.currY)
                        // The controller gets a one-item list carrying the scroller's current x
                        // and y with code 2.
                        val dispatcher = host.controller
                        dispatcher.dispatch(listOf(UpdateTargetAction(target, 2)))
                        // The repost target is the container of the dispatcher state's owner,
                        // which must be a ZoomEngine.
                        val container = (dispatcher.state.owner as ZoomEngine).container
                        container.postOnAnimation(this)
                    }
                }
            }
        }
    }
}
