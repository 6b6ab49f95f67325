package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import app.entities.RecentImageEntity
import java.util.Date

/**
 * Records name as most recently used in the Graphics folder; does nothing unless
 * AppGlobals.isReady, and swallows every exception, so callers never see a database failure.
 */
suspend fun writeRecentEntry(database: AppDatabase, name: String) {
    try {
        val existingEntry = database.appDao().findByName(name)

        // The lookup runs before the readiness check, so a query happens even when nothing is
        // written.
        if (AppGlobals.isReady) {
            if (existingEntry == null) {
                // Entry does not exist, create a new one
                database.appDao().insertAll(
                    RecentImageEntity(
                        id = 0,
                        name = name,
                        folderName = "Graphics",
                        timestamp = Date()
                    )
                )
            } else {
                // Entry exists, update its timestamp
                val updatedEntry = RecentImageEntity(
                    id = existingEntry.id, // Keep the same ID
                    name = existingEntry.name,
                    folderName = "Graphics",
                    timestamp = Date()      // Set the new current date
                )
                // Re-inserting with the existing id replaces that row only if insertAll uses a
                // replace conflict strategy; the timestamp is refreshed to now.
                database.appDao().insertAll(updatedEntry)
            }
        }
    } catch (e: Exception) {
        // Failures are ignored
    }
}
