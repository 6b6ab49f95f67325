/*
 * Cancellation callback for a SemaphoreImpl waiter. Kind 0 only calls cancelWaiter(null). Any
 * other kind first sets the state held through stateUpdater to null, then makes the same call.
 */
package sync.semaphore

import sync.semaphore.c_2

class CancellationHandler(private val semaphore: SemaphoreImpl, private val segment: c_2, private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        when (kind) {
            0 -> semaphore.cancelWaiter(null)
            else -> {
                // clear the stored state before releasing
                SemaphoreImpl.stateUpdater.set(semaphore, null)
                semaphore.cancelWaiter(null)
            }
        }
    }
}
