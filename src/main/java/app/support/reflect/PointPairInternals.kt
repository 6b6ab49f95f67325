// Out of the build: R8-merged library internals of app.support.reflect.PointPair: RxJava observers (Completable/Single relays, error composition), RxJava's lock-free MPSC queue (offer/poll/clear/isEmpty, LinkNode), ViewPager's window-insets dispatch, firebase deferred-provider holder and a copied field-math default pair; the app builds it only as the editor's discard/draft dialog listener (StoriesActivity, kind 4).
package app.support.reflect

// imports moved from the app class
import android.graphics.Rect
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager
import app.callback2.TaggedCallback
import app.coroutines.ErrorLogger
import app.data.IncludedLayouts
import app.format.TextFormatter
import app.math.FieldMath
import app.providers.DeferredProvider
import app.providers.callbacks.ProviderCallback
import app.reactive.CompletionObserver
import app.reactive.SingleObserver
import app.reactive.SingleObserver2
import app.reactive.disposables.Disposable
import app.reactive.exceptions.CompositeException
import app.reactive.functions.BufferHolder
import app.reactive.fuseable.ConsumerFunction
import app.reactive.internal.DisposableHelper
import app.reactive.observers.SubscriptionHolder
import app.reactive.operators.ConsumerHolder
import app.reactive.queue.LinkNode
import app.ui.overlay.OverlayView
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference

// Members moved verbatim from PointPair.kt.
class PointPairInternals {
    /**
     * kind selects the role this instance plays, and every callback switches on it. The pager
     * constructor fixes it at 3 and the provider constructor at 8. The plain constructor builds
     * the field-math copy for 9 and an empty queue for any other value.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning of first and second depends on kind. They hold the observer and its holder for
     * the rx kinds, the producer and consumer references for the queue, the Rect and ViewPager for
     * kind 3, and the holder and callback for kind 8.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    override fun onSubscribe(disposable: Disposable) {
        // Every kind other than 1 and 2 falls through to the SingleObserver cast.
        when (kind) {
            1 -> (first as CompletionObserver).onSubscribe(disposable)
            // Kind 2 stores the disposable in the holder kept in second instead of forwarding it
            // to the observer.
            2 -> DisposableHelper.setOnce(second as SubscriptionHolder, disposable)
            else -> (first as SingleObserver<*>).onSubscribe(disposable)
        }
    }
    /**
     * Drains by polling; stops as soon as a poll returns null or the consumer has caught up with
     * the producer.
     */
    override fun clear() {
        // The loop body is empty, so all the work is in the condition. poll runs before isEmpty,
        // so each pass removes one value; when one value is left, poll takes it and isEmpty then
        // ends the loop.
        while (poll() != null && !isEmpty()) {
        }
    }
    /**
     * Empty exactly when the consumer node is the producer node.
     */
    override fun isEmpty(): Boolean {
        // The result is only a snapshot, because a concurrent offer can make it false right after
        // the two reads.
        return (second as AtomicReference<*>).get() === (first as AtomicReference<*>).get()
    }
    /**
     * Producer side: swap the new node in as the producer node, then link it from the previous
     * one. Between these two steps poll can see no link, which is why poll spins.
     */
    @Suppress("UNCHECKED_CAST")
    override fun offer(value: Any?): Boolean {
        // Nulls are refused because poll returns null to mean the queue is empty.
        if (value == null) {
            throw NullPointerException("Null is not a valid element")
        }
        val node = LinkNode()
        // The value is written before getAndSet publishes the node, so a consumer that reaches the
        // node through the link also sees its value.
        node.value = value
        (first as AtomicReference<LinkNode>).getAndSet(node).lazySet(node)
        // The linked queue has no capacity limit, so offer always returns true.
        return true
    }

    /**
     * Kind 1 completes the CompletionObserver. Every other kind, including 2, completes a
     * SingleObserver2.
     */
    override fun onComplete() {
        when (kind) {
            1 -> (first as CompletionObserver).onComplete()
            else -> (first as SingleObserver2<*>).onComplete()
        }
    }
    override fun onError(error: Throwable) {
        val second = this.second
        val first = this.first
        when (kind) {
            // Kind 1 reports an error as completion. Only when reading second as a BufferHolder
            // throws does the observer receive an error, combined with the original one.
            1 -> {
                val observer = first as CompletionObserver
                try {
                    (second as BufferHolder).javaClass
                } catch (e2: Throwable) {
                    ErrorLogger.throwIfFatal(e2)
                    observer.onError(CompositeException(error, e2))
                    // Returning here keeps the onComplete below from also running, so the observer
                    // gets exactly one terminal call.
                    return
                }
                observer.onComplete()
            }
            // Kind 2 forwards the error unchanged, with no consumer step.
            2 -> (first as SingleObserver2<*>).onError(error)
            else -> {
                // If the consumer throws while handling the error, both throwables go downstream
                // together, so neither is lost.
                var failure = error
                try {
                    ((second as ConsumerHolder).consumer as TextFormatter).accept(error)
                } catch (e2: Throwable) {
                    ErrorLogger.throwIfFatal(e2)
                    // When the consumer returns normally, failure stays the original error.
                    failure = CompositeException(error, e2)
                }
                (first as SingleObserver<*>).onError(failure)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: Any?) {
        when (kind) {
            // This follows onError's split for kind 2, but kind 1 here also goes to a
            // SingleObserver rather than a CompletionObserver.
            2 -> (first as SingleObserver2<Any?>).onSuccess(value)
            else -> (first as SingleObserver<Any?>).onSuccess(value)
        }
    }
    /**
     * Consumer side of the queue: second points at the last consumed node, and its successor holds
     * the next value. A consumed node's value is nulled so it is not kept reachable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun poll(): Any? {
        // poll reads and advances second with plain gets and lazySet, with no compare-and-set, so
        // it assumes a single consumer thread.
        val consumerRef = second as AtomicReference<LinkNode>
        val current: LinkNode = consumerRef.get()
        val next: LinkNode? = current.get()
        if (next != null) {
            val value = next.value
            next.value = null
            // next becomes the new consumer node, and because its value is now null it acts as the
            // empty head for the following poll.
            consumerRef.lazySet(next)
            return value
        }
        // Consumer and producer differ but no link is visible yet, so the value must exist; return
        // null only when both references point at the same node.
        if (current !== (first as AtomicReference<LinkNode>).get()) {
            // The producer has swapped in a node but not linked it yet; spin until it is visible.
            var pending: LinkNode?
            do {
                // This busy-waits without yielding, and only for the gap between the producer's
                // getAndSet and its lazySet of the link.
                pending = current.get()
            } while (pending == null)
            val value = pending!!.value
            pending.value = null
            consumerRef.lazySet(pending)
            return value
        }
        // Both references are on the same node, so the queue is empty.
        return null
    }

    /**
     * Already-consumed insets pass through unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The pager's own default inset handling runs before any page sees the insets.
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        }
        val left = applied.systemWindowInsetLeft
        val rect = first as Rect
        rect.left = left
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val pager: ViewGroup = second as ViewPager
        // The rect starts at the parent's insets and keeps, per side, the smallest value any page
        // left unconsumed. For example, a top of 48 with pages returning 0 and 48 gives 0.
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            // Every page gets the same applied insets, not insets already reduced by earlier
            // pages.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        // With no pages, the rect keeps the parent's values, so the returned insets keep the same
        // sizes.
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /** Same as the three-argument constructor, with the two values taken in swapped order. */
    constructor(kind: Int, second: Any?, first: Any?, swapped: Boolean) {
        // swapped is never read; it only makes this constructor's signature different.
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Kind 9 builds the field-math pair, and every other kind builds an empty queue.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 9 copies the defaults so that changes made through this instance leave
            // FieldMath.defaultPair untouched. copyOf pads with zeros, or truncates, to exactly 10
            // longs.
            9 -> {
                val base = FieldMath.defaultPair
                first = IncludedLayouts(base.first as IncludedLayouts)
                second = Arrays.copyOf(base.second as LongArray, 10)
            }
            else -> {
                // Both references start on one shared empty node, so a new queue reports isEmpty
                // as true and poll returns null.
                val reference = AtomicReference<LinkNode>()
                first = reference
                val reference1 = AtomicReference<LinkNode>()
                second = reference1
                val node = LinkNode()
                reference1.lazySet(node)
                // The previous value returned by getAndSet, which is null, is ignored, so the call
                // acts only as a volatile store of the shared node.
                reference.getAndSet(node)
            }
        }
    }

    /**
     * Always kind 8. The provider reports to the holder through a tagged callback once it is
     * available.
     */
    constructor(provider: DeferredProvider, callback: ProviderCallback) {
        kind = 8
        val holder = OverlayView()
        holder.provider = provider
        provider.whenAvailable(TaggedCallback(holder, 22))
        first = holder
        // first keeps the holder that the provider reports to, and second keeps the caller's
        // callback unchanged.
        second = callback
    }

    /**
     * Always kind 3. The Rect is scratch space reused on every inset pass.
     */
    constructor(pager: ViewPager) {
        kind = 3
        second = pager
        // The Rect is created once, so every inset pass overwrites the same object.
        first = Rect()
    }
}
