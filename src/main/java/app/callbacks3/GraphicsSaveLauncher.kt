/*
 * Runs a GraphicsSaver write for one path on the IO dispatcher, which keeps the database work off
 * the caller's thread.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GraphicsSaveLauncher(
    private val database: AppDatabase,
    private val name: String
) {
    suspend fun launch() {
        withContext(Dispatchers.IO) {
            GraphicsSaver(database, name).write()
        }
    }
}
