/*
 * Runs block with state through invokeSafely on cancellation, ignoring the cause passed in. Any
 * non-null Throwable it returns goes to handleCoroutineException with the stored context.
 */
package app.concurrency

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

internal class CancelHandlerWrapper(
     val block: (Any?) -> Unit,
     val state: Any?,
     val onCancellation: CoroutineContext,
) : Lambda<Unit>(1),
    Function1<Throwable?, Unit> {
    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(p1: Throwable?) {
        val error = invokeSafely(block, state, null)
        error?.let {
            handleCoroutineException(onCancellation, it)
        }
    }
}
