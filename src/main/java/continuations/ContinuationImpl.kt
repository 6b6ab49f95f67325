/*
 * Base for suspend-function continuations that carry a coroutine context and cache an intercepted
 * view of themselves: intercepted() wraps this in a DispatchedContinuation when the context has an
 * interceptor, and releaseIntercepted() waits out any claim on that wrapper, releases its held
 * task and marks the cache completed.
 */
package continuations

import concurrency.ConcurrencySymbols
import concurrency.DispatchedContinuation
import app.coroutines.ContextSet
import app.coroutines.Continuation2
import app.coroutines.InterceptorKey
import jobs.CancellableTask
import jobs.Dispatcher

abstract class ContinuationImpl(
    completion: Continuation2<Any?>?,
    private val _context: ContextSet?
) : BaseContinuation(completion) {

    /**
     * A null completion leaves the context null, so reading context then throws.
     */
    constructor(completion: Continuation2<Any?>?) : this(completion, completion?.context)

    override val context: ContextSet
        get() = _context!!

    @Transient
    private var intercepted: Continuation2<Any?>? = null

    /**
     * Built once and cached. The interceptor is cast to Dispatcher, so any other kind throws
     * ClassCastException.
     */
    fun intercepted(): Continuation2<Any?> =
        intercepted
            ?: (context[InterceptorKey]?.let { DispatchedContinuation(it as Dispatcher, this) } ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[InterceptorKey]!!
            val dispatched = intercepted as DispatchedContinuation
            // Wait while another thread still holds the reusable claim
            while (DispatchedContinuation.stateUpdater.get(dispatched) === ConcurrencySymbols.CLAIMED) {
            }
            (DispatchedContinuation.stateUpdater.get(dispatched) as? CancellableTask)?.release()
        }
        // Afterwards intercepted() returns CompletedContinuation instead of building a new
        // wrapper.
        this.intercepted = CompletedContinuation
    }
}
