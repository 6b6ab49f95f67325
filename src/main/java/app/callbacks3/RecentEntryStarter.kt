/*
 * Runs writeRecentEntry on the IO dispatcher, suspending the caller until the database write
 * finishes.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startRecentEntry(database: AppDatabase, name: String) {

    withContext(Dispatchers.IO) {
        writeRecentEntry(database, name)
    }
}
