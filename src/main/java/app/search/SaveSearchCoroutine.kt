/*
 * Records a search term in the database. It looks the term up through a blocking database call and
 * refreshes the matching entry if one exists. Otherwise it inserts a new entry dated now.
 */
package app.search

import app.data.CacheEntry
import app.data.MigrationHelper
import app.dispatch.DatabaseProvider
import app.sizing.DispatchLambda
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import java.util.Date

class SaveSearchCoroutine(val viewModel: SearchViewModel, val term: String) {
    suspend fun run() {
        val db = DatabaseProvider.getDatabase(viewModel.mContext)
        val dao = db.searchDao()
        val existing = MigrationHelper.performBlocking(dao.database as AppDatabase_Impl, true, false, DispatchLambda(9, dao, term)) as CacheEntry?

        if (existing != null) {
            // Saving a term that already exists bumps its count and stamps it with the current
            // time, so repeated searches update one row instead of adding another.
            existing.count++
            existing.date = Date()
            val updateDao = db.searchDao()
            updateDao.updateSearch(existing)
        } else {
            val insertDao = db.searchDao()
            val date = Date()
            insertDao.insertSearch(CacheEntry(0, term, true, 1, date))
        }
    }
}
