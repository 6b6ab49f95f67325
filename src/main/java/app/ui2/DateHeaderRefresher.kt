/*
 * Runs a DateHeaderUpdater for one position on the IO dispatcher, suspending the caller until it
 * finishes.
 */
package app.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DateHeaderRefresher(
    private val adapter: PhotoAdapter,
    private val position: Int
) {

    suspend fun refresh() {
        withContext(Dispatchers.IO) {
            DateHeaderUpdater(adapter, position).update()
        }
    }
}
