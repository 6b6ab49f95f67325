/*
 * Moves a database write onto the IO dispatcher: run suspends the caller while DatabaseWriteJob
 * runs with the same database, query and flag.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseUpdateJob(
    private val database: AppDatabase,
    private val query: String,
    private val flag: Boolean
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            DatabaseWriteJob(database, query, flag).run()
        }
    }
}
