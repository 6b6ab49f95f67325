/*
 * Records a name in the recent-images table on the IO dispatcher, stamping it with the current
 * time and the "Graphics" folder. A lookup by name decides what is written: a new row with id 0,
 * or the existing row's id and name with a fresh timestamp. Any exception from the lookup or the
 * write is swallowed, so the caller never sees a failure.
 */
package app.callbacks3

import app.entities.RecentImageEntity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class DatabaseSaveLauncher(
    private val database: AppDatabase,
    private val name: String?
) {

    suspend fun launch() {
        withContext(Dispatchers.IO) {
            try {
                val existing = database.appDao().findByName(name!!)

                // The lookup has already run at this point; if the global ready flag is false, the
                // block returns and nothing is written.
                if (!AppGlobals.isReady) return@withContext

                if (existing == null) {
                    database.appDao().insertAll(
                        RecentImageEntity(
                            id = 0,
                            name = name,
                            folderName = "Graphics",
                            timestamp = Date()
                        )
                    )
                } else {
                    // Only the timestamp and folder are new here; the stored id and name are
                    // carried over unchanged.
                    database.appDao().insertAll(
                        RecentImageEntity(
                            id = existing.id,
                            name = existing.name,
                            folderName = "Graphics",
                            timestamp = Date()
                        )
                    )
                }
            } catch (_: Exception) {
            }
        }
    }
}
