/*
 * Coroutine body that runs saveTrimCoroutine for the given list and position on the IO dispatcher,
 * then runs TrimFinishTask to return the output and close TrimActivity.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

class TrimSaveTask(
    private val activity: TrimActivity,
    private val list: ArrayList<*>,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    /** Launched as a coroutine body (app/billing/CallbackDispatcher). */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        withContext(Dispatchers.IO) {
            saveTrimCoroutine(activity, list as ArrayList<Any?>, position)
        }
        withContext(Dispatchers.IO) {
            // This second withContext starts only after the save completes, so the result is set
            // after saving.
            TrimFinishTask(activity).run()
        }
    }
}
