package app.search

import app.dispatch.DatabaseProvider
import app.data.CacheEntry
import java.util.Date

class RecentSearchSaver(
    private val host: AdsViewModel,
    private val query: String,
) {
    suspend fun save() {
        val db = DatabaseProvider.getDatabase(host.context)
        // If the query was saved before, its count goes up and its date moves to now. Otherwise a
        // new entry starts with count 1.
        val cacheEntity = db.cacheDao().checkSearchExist(query)
        // Bump the usage of a stored search, otherwise store it as a new one
        if (cacheEntity != null) {
            // This throws if a stored row has a null count.
            cacheEntity.count = cacheEntity.count!! + 1
            cacheEntity.date = Date()
            db.cacheDao().updateSearch(cacheEntity)
        } else {
            val search = CacheEntry(0, query, true, 1, Date())
            db.cacheDao().insertSearch(search)
        }
    }
}
