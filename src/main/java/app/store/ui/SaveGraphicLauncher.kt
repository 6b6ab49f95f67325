/*
 * Runs saveGraphicAction on the IO dispatcher so the database lookup and insert stay off the
 * calling thread, suspending the caller until they finish.
 */
package app.store.ui

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveGraphicLauncher(database: AppDatabase, name: String) {
    withContext(Dispatchers.IO) {
        saveGraphicAction(database, name)
    }
}
