/*
 * Plays three unrelated roles through four untyped fields, tag, fragment, state and holder, whose
 * meaning depends on the method called. One role sends messages into a channel and starts their
 * consumer once, another rebuilds a pager's page accessibility actions, and the third retries a
 * failed reCAPTCHA token task. Each method casts the fields to the types its role needs, so an
 * instance must be filled for that role before use; a mismatch throws ClassCastException. Only the
 * secondary constructor fills the fields, and only for the reCAPTCHA role; the other roles depend
 * on the fields being assigned directly.
 */
package app.sticker3

// Out of the build. Members of app.sticker3.GifExportCallback that are R8-merged bodies of library
// internals, moved here verbatim from GifExportCallback.kt: collectResult is a kotlinx.coroutines
// channel-flow internal (scrambled o0.o_2 / o0.l_2), configurePageActions is ViewPager2's page
// accessibility provider (reads ViewPager2's private fields r, d and a()), and the reCAPTCHA
// constructor with then() is Firebase Auth's RecaptchaCallWrapper (zzaei, getRecaptchaToken).
// They name classes no served library makes public, the libraries do this work themselves, and
// nothing in src/main/java builds a GifExportCallback for these roles (app/sticker3/AddItemAction
// builds only the download role: onDownloadComplete / onError).

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.viewpager2.widget.ViewPager2
import android.util.Log
import app.commands.PreviousPageCommand
import app.core.TaggedDispatcher
import app.shared.NextPageCommand
import app.tasks.AdViewB
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.launch

/**
 * Implements Continuation so that then() can be chained onto a Task. The no-argument constructor
 * leaves all four fields null.
 */
class GifExportCallbackInternals() : Continuation<Any?, Any?> {
    /**
     * Holds the SendChannel for collectResult and the tenant name for then.
     */
    @JvmField var tag: Any? = null
    /**
     * Holds the CoroutineScope for collectResult, the forward command for configurePageActions and
     * the token source for then.
     */
    @JvmField var fragment: Any? = null
    /**
     * Holds the backward command for configurePageActions and the RecaptchaAction for then.
     */
    @JvmField var state: Any? = null
    /**
     * Holds the AtomicInteger message counter for collectResult, the ViewPager2 for
     * configurePageActions and the continuation chained by then.
     */
    @JvmField var holder: Any? = null

    /**
     * Field assignment for the reCAPTCHA role: tenant name, token source, action, and the
     * continuation applied to the refreshed token task.
     */
    constructor(tag: String, fragment: AdViewB, state: RecaptchaAction, holder: TaggedDispatcher) : this() {
        this.tag = tag
        this.fragment = fragment
        this.state = state
        this.holder = holder
    }

    /**
     * Puts message into the channel without suspending, fails loudly if the channel is closed, and
     * starts the consumer when this is the first message counted.
     */
    fun collectResult(message: o0.o_2) {
        // trySend never suspends; a closed channel rethrows its close cause, or a
        // ClosedSendChannelException when it was closed without one.
        val result = (tag as SendChannel<o0.o_2>).trySend(message)
        result.onClosed { throw it ?: ClosedSendChannelException("Channel was closed normally") }
        // A result that failed without the channel being closed, such as a full buffer, makes
        // check throw IllegalStateException, so no message is silently dropped.
        check(result.isSuccess)
        // Only the first pending message starts the consumer coroutine
        if ((holder as AtomicInteger).getAndIncrement() == 0) {
            val jobScope = fragment as CoroutineScope
            jobScope.launch(block = o0.l_2(this, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Rebuilds the pager's page accessibility actions from scratch so stale actions never stay
     * after the page, adapter or orientation changes.
     */
    fun configurePageActions() {
        val viewPager = holder as ViewPager2
        // All four actions are removed before any early return, so a pager that ends with no
        // actions also loses any it had before.
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageLeft)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageRight)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageUp)
        ViewCompat.removeAccessibilityAction(viewPager, android.R.id.accessibilityActionPageDown)
        // With no adapter, or zero items, or when viewPager.r is false, the pager is left with no
        // page actions at all.
        val adapter = viewPager.adapter ?: return
        var itemCount = adapter.itemCount
        if (itemCount == 0 || !viewPager.r) return
        val orientation = viewPager.orientation
        val backwardCommand = state as PreviousPageCommand
        val forwardCommand = fragment as NextPageCommand
        // 0 is ViewPager2's horizontal orientation; every other value takes the vertical path
        // below.
        if (orientation == 0) {
            val isRtl = viewPager.a()
            // In right-to-left layouts the forward page lies to the left, so the left and right
            // action ids are swapped.
            val localizedActionLeft = if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            // In a left-to-right layout, forward is bound to page right and backward to page left.
            val localizedActionRight = if (isRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            // itemCount becomes the last index here; with 3 items and d = 2 no forward action is
            // added.
            if (viewPager.d < --itemCount) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(localizedActionLeft, null), null, forwardCommand)
            }
            // With a single item and d equal to 0, neither action is added.
            if (viewPager.d > 0) {
                ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(localizedActionRight, null), null, backwardCommand)
            }
            // Returning here keeps the vertical actions below from being added as well.
            return
        }
        // Vertical orientation maps forward to page down and backward to page up, with no
        // direction swap.
        if (viewPager.d < --itemCount) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, forwardCommand)
        }
        if (viewPager.d > 0) {
            ViewCompat.replaceAccessibilityAction(viewPager, AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, backwardCommand)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val exception: Exception? = task.exception
            // A failed task that carries no exception makes checkNotNull throw a
            // NullPointerException before the retry check is reached.
            Preconditions.checkNotNull(exception)
            // Only this exception class triggers a retry; a forced token refresh is then chained
            // to the holder continuation.
            if (zzaei.zzc(exception)) {
                // Priority 4 is Log.INFO, the level of the Log.i call below, so the message is
                // built only when INFO logging is enabled for this tag.
                val loggable = Log.isLoggable("RecaptchaCallWrapper", 4)
                val tenant = tag as String
                if (loggable) {
                    Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenant)
                }
                // The retry passes true and the stored action to getRecaptchaToken.
                // continueWithTask then applies the holder continuation to the new task whether it
                // succeeds or fails.
                return (fragment as AdViewB).getRecaptchaToken(tenant, true, state as RecaptchaAction)
                    .continueWithTask(holder as TaggedDispatcher)
            }
        }
        // Successful tasks and other failures return the original task unchanged.
        return task
    }
}
