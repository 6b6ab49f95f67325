/*
 * Runs a suspending block and routes its outcome to a CallbackToFutureAdapter completer: the
 * returned value, a cancellation, or any other thrown error.
 */
package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Runs [block] and reports its result, failure or cancellation to [completer].
 */
suspend fun <T : Any?> CoroutineScope.runCancellable(
    completer : CallbackToFutureAdapter.Completer<T>,
    block: suspend CoroutineScope.() -> T?
) {
    try {
        val result = block.invoke(this);
        completer.set(result);
    } catch (x: CancellationException) {
        completer.setCancelled();
    } catch (e: Throwable) {
        completer.setException(e);
    }
}
