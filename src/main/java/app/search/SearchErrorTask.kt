/*
 * Wraps a failed search as a suspend function of a CoroutineScope so that it can be launched. It
 * reports through BackgroundsErrorHandler with the launching scope's context, and a null error is
 * replaced by an IllegalStateException.
 */
package app.search

import app.async.BackgroundsErrorHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Reports a failed search request to the search screen's view model on the calling (main)
 * dispatcher, the same way a failure inside the view model's own search coroutine is reported.
 */
class SearchErrorTask(
    private val viewModel: SearchViewModel,
    private val error: Throwable?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BackgroundsErrorHandler(viewModel).handleException(
            scope.coroutineContext,
            error ?: IllegalStateException("search request failed")
        )
    }
}
