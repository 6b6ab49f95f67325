/*
 * Serves two roles chosen at construction. When the target is an ApiService, it only holds that
 * service for service and value to return. When the target is a SearchViewModel2, it is a
 * coroutine context element keyed by CoroutineExceptionHandler. It then receives the uncaught
 * failure of the coroutine it is installed in, and kind picks which flag is raised.
 */
package app.search

import android.util.Log
import app.network.ApiService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The remote source the repositories call. Built with an ApiService (kind 21) it hands that
 * service out; built with a SearchViewModel2 (kind 0 for the query fetch, 1 for the page fetch)
 * it is the coroutine exception handler of that fetch: a failed request stops the loading state
 * and reports the failure to the screen instead of crashing.
 */
class ApiSource(@JvmField val target: Any?, @JvmField val kind: Int) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /** The API service of a kind 21 source. */
    val service: ApiService
        get() = target as ApiService

    /** The held API service under the name the view models read (`(remote as ApiSource).value`). */
    val value: Any?
        get() = target

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("ApiSource", "request failed: " + exception.message, exception)
        val viewModel = target as SearchViewModel2
        viewModel.loading.postValue(false)
        // Kind 0 flags an error through hasError; every other kind only posts false to pageState
        // and leaves hasError untouched.
        if (kind == 0) {
            viewModel.hasError.postValue(true)
        } else {
            viewModel.pageState.postValue(false)
        }
        viewModel.message.postValue(exception.message)
    }
}
