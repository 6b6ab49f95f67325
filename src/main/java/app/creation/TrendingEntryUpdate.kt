package app.creation

import app.data.CacheUpsertCallable
import app.data.executeOnDatabase
import app.data.executeSuspending
import app.dispatch.DatabaseProvider
import app.data.CacheEntry
import app.sizing.DispatchLambda
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import java.util.Date

/**
 * Reads the cached entry for this key, then either bumps its hit count and access time or stores a
 * fresh entry with one hit, so each call records exactly one access.
 */
suspend fun updateTrendingEntry(fragment: TrendingFragment, cacheKeyType: String) {
    with(TrendingFragment.sharedItems) {
        val db = DatabaseProvider.getDatabase(fragment.getAppContext())
        val cacheEntryDao = db.cacheDao()
        // A missing key yields null here, which sends the flow to the insert branch instead of the
        // update.
        var cacheEntry = executeOnDatabase(cacheEntryDao.db, isReadOnly = true, inTransaction = false, DispatchLambda(9, cacheEntryDao, cacheKeyType)) as CacheEntry?

        if (cacheEntry != null) {
            cacheEntry.hits += 1
            cacheEntry.lastAccess = Date()
            val updateDao = db.cacheDao()
            // mode 0 writes back an existing entry
            executeSuspending(CacheUpsertCallable(updateDao, arrayOf(cacheEntry), 0), updateDao.db, false, true)
        } else {
            // Id 0 is passed for the new row together with an initial hit count of 1 and the
            // current time.
            val newCacheEntry = CacheEntry(0, cacheKeyType, true, 1, Date())
            val insertDao = db.cacheDao()
            // mode 1 stores a new entry
            executeSuspending(CacheUpsertCallable(insertDao, arrayOf(newCacheEntry), 1), insertDao.db, false, true)
        }
    }
}
