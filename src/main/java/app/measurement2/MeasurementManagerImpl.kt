/*
 * Forwards status, source and trigger calls to the delegate, each inside a coroutine on
 * Dispatchers.Default, and returns the resulting Deferred passed through c_2.e. Each call builds a
 * new CoroutineScope with no parent, so no lifecycle cancels these jobs.
 */
package app.measurement2

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import T0.a
import T0.d_2
import T0.e_2
import T0.f_2
import w5.n_2

class MeasurementManagerImpl(
    private val delegate: d_2
) : MeasurementManager() {

    /**
     * The delegate's b runs off the caller's thread, and the caller gets the wrapped result at
     * once.
     */
    fun getStatus(): n_2 =
        com.bumptech.glide.c_2.e(CoroutineScope(Dispatchers.Default).async { delegate.b() })

    override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): n_2 =
        com.bumptech.glide.c_2.e(CoroutineScope(Dispatchers.Default).async { delegate.c(attributionSource, inputEvent) })

    fun registerTrigger(trigger: Uri): n_2 =
        com.bumptech.glide.c_2.e(CoroutineScope(Dispatchers.Default).async { delegate.d(trigger) })

    fun deleteRegistrations(deletionRequest: a): n_2 = throw NullPointerException()

    fun registerWebSource(request: e_2): n_2 = throw NullPointerException()

    fun registerWebTrigger(request: f_2): n_2 = throw NullPointerException()
}
