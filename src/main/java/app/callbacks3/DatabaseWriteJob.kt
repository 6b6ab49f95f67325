/*
 * Records a path in the recent-images table through the app DAO, labelled with its source and
 * stamped with the current time. A lookup by name decides between a new row with id 0 and one that
 * reuses the found row's id and path. A failed lookup ends the run silently, and insert failures
 * are ignored.
 */
package app.callbacks3

import app.config.AppConfig
import app.entities.RecentImageEntity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import java.util.Date

class DatabaseWriteJob(private val database: AppDatabase, private val path: String, private val isAuto: Boolean) {

    suspend fun run() {
        var existing: RecentImageEntity? = null
        try {
            existing = database.appDao().findByName(path)
        } catch (_: Exception) {
            return
        }
        if (existing == null) {
            try {
                database.appDao().insertAll(RecentImageEntity(0, path, if (isAuto) "AutoCrop" else if (AppConfig.qrEnabled) "QR Code" else "Paint", Date(System.currentTimeMillis())))
            } catch (_: Exception) {
            }
        } else {
            try {
                // Unlike the new-row branch, AppConfig.qrEnabled is not consulted here, so an
                // existing entry is labelled only AutoCrop or Paint.
                database.appDao().insertAll(RecentImageEntity(existing.id, existing.path, if (isAuto) "AutoCrop" else "Paint", Date(System.currentTimeMillis())))
            } catch (_: Exception) {
            }
        }
    }
}
