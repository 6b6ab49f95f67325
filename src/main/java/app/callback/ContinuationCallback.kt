/*
 * Bridges a Retrofit callback to a suspended coroutine, resuming it once per call.
 */
package app.callback

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Retrofit callback that resumes a suspended caller (kind 1: the font sync): a response resumes it
 * with the body (null when there is none), a failure resumes it with the exception.
 */
class ContinuationCallback<T>(
    private val continuation: CancellableContinuation<T?>,
    private val kind: Int
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // HTTP error statuses also land here, so they resume with a null body instead of an
        // exception.
        continuation.resume(response.body())
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        continuation.resumeWithException(t)
    }
}
