/*
 * Records a graphic by name in the recent-images table under the "Graphics" category, but only
 * while AppGlobals.isReady is true; any exception from the lookup or insert is swallowed.
 */
package app.store.ui

import app.callbacks3.AppGlobals
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import app.entities.RecentImageEntity
import java.util.Date

suspend fun saveGraphicAction(database: AppDatabase, name: String) {
    try {
        val dao = database.appDao()
        val existing = dao.findByName(name)
        if (AppGlobals.isReady) {
            if (existing == null) {
                // A name not yet stored gets a new row with id 0 and the current date.
                dao.insertAll(RecentImageEntity(0, name, "Graphics", Date()))
            } else {
                // A known name is written again with its own id and name, so only the date is
                // refreshed to now.
                dao.insertAll(RecentImageEntity(existing.id, existing.name, "Graphics", Date()))
            }
        }
    } catch (e: Exception) {
        // Failures while saving are ignored.
    }
}
