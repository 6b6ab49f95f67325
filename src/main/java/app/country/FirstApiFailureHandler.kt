/*
 * Reacts to a failed country API call by starting a new thread that runs a DispatchRunnable with
 * fresh handlers, so invoke returns at once. Kind 0 builds a kind-1 handler of this same class, so
 * a second failure reaches the else branch, which logs both calls as failed.
 */
package app.country

import app.async.ContinuationDispatcher
import app.functions.DismissCallback
import app.tasks.DispatchRunnable
import app.utils2.ViewUtils

internal class FirstApiFailureHandler(val r: PostTextRunnable?, val callback: ContinuationDispatcher, val fallbackCallback: DismissCallback, val kind: Int) : (String) -> Unit {
    override operator fun invoke(p1: String) {
        val error = p1
        when (kind) {
            0 -> {
                ViewUtils.log(("First Country API Failed => ${error}"), "callFirstCountryApi")
                // Result kind 2 forwards the response without logging.
                val resultHandler = CountryApiResultHandler(callback, 2)
                val failureHandler = FirstApiFailureHandler(r, callback, fallbackCallback, 1)
                Thread(DispatchRunnable(r, resultHandler, failureHandler, 9)).start()
            }
            else -> {
                ViewUtils.log(("Both Country API Failed => ${error}"), "callFirstCountryApi")
                val resultHandler = CountryApiResultHandler(callback, 3)
                val failureHandler = FallbackFailureHandler(fallbackCallback, 1)
                Thread(DispatchRunnable(r, failureHandler, resultHandler, 8)).start()
            }
        }
    }
}
