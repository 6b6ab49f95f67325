/*
 * Stores a path as a recent "Graphics" item stamped with the current time. A path already on
 * record keeps its row id and stored path, and a new path is inserted with id 0.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import app.entities.RecentImageEntity
import java.util.Date

class GraphicsSaver(
    private val database: AppDatabase,
    private val name: String
) {
    suspend fun write() {
        try {
            val recent = database.appDao().findRecentByPath(name)
            // The lookup runs first, but nothing is written while AppGlobals.isReady is false.
            if (!AppGlobals.isReady) return
            if (recent == null) {
                database.appDao().insertRecent(RecentImageEntity(0, name, "Graphics", Date()))
            } else {
                database.appDao().insertRecent(RecentImageEntity(recent.id, recent.path, "Graphics", Date()))
            }
        } catch (_: Exception) { }
    }
}
