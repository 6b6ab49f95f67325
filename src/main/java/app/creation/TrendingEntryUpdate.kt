/*
 * Records one use of a cache key in the database. An existing entry gets its hit count raised by
 * one and its last-access time set to now. A missing key is inserted as a new entry with count 1
 * and the current time. As a suspend function it must run inside a coroutine.
 */
package app.creation

import app.data.executeOnDatabase
import app.data.executeSuspending
import app.dispatch.DatabaseProvider
import app.data.CacheEntry
import app.sizing.DispatchLambda
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import java.util.Date

suspend fun updateTrendingEntry(fragment: TrendingFragment, cacheKeyType: String) {
    with(TrendingFragment.sharedItems) {
        val db = DatabaseProvider.getDatabase(fragment.getAppContext())
        val cacheEntryDao = db.cacheDao()
        var cacheEntry = cacheEntryDao.checkSearchExist(cacheKeyType)

        if (cacheEntry != null) {
            // For example, an entry already seen three times is saved back with hits 4.
            cacheEntry.hits += 1
            cacheEntry.lastAccess = Date()
            val updateDao = db.cacheDao()
            // mode 0 writes back an existing entry
            updateDao.updateSearch(cacheEntry)
        } else {
            val newCacheEntry = CacheEntry(0, cacheKeyType, true, 1, Date())
            val insertDao = db.cacheDao()
            // mode 1 stores a new entry
            insertDao.insertSearch(newCacheEntry)
        }
    }
}
