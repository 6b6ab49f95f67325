/*
 * Reads and writes the SearchEntity template search history. Rows are read with searchRows, which
 * accepts a NULL date, and each write call runs its adapter inside a single transaction.
 * getRecentSearches keeps only the searches with result = 1 and sorts them by search_count,
 * highest first: counts 5, 2 and 9 come back as 9, 5, 2.
 */
package app.data

import androidx.room.Dao
import app.measurement.DataCodecs
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl

/**
 * DAO of the SearchEntity table (template search history): look a term up, list the history,
 * insert and update rows.
 */
@Dao
class CacheDao(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val converters = DataCodecs.Companion

    @JvmField
    val insertAdapter = SearchInsertionAdapter(database, this, 4)

    @JvmField
    val updateAdapter = SearchUpdateAdapter(database, this, 4)

    val db: AppDatabase_Impl
        get() = database

    /** The row whose text equals term, ignoring case, or null. */
    fun checkSearchExist(term: String?): CacheEntry? =
        queryRows(database, "SELECT * FROM SearchEntity WHERE LOWER(text) = LOWER(?)", arrayOf(term), ::searchRows)
            .firstOrNull()

    /** Every search, newest first. */
    fun getAll(): List<CacheEntry> =
        queryRows(database, "SELECT * FROM SearchEntity ORDER BY date DESC", emptyArray(), ::searchRows)

    /** Successful searches, most searched first. */
    fun getRecentSearches(): List<CacheEntry> = queryRows(
        database,
        "SELECT * FROM (SELECT * FROM SearchEntity WHERE result = 1 ORDER BY date DESC) ORDER BY search_count DESC",
        emptyArray(),
        ::searchRows
    )

    /**
     * The whole batch is written in one transaction, so one failing entry rolls back all of them.
     */
    fun insertSearch(vararg entries: CacheEntry) {
        inTransaction(database) { insertAdapter.insert(entries) }
    }

    fun updateSearch(vararg entries: CacheEntry) {
        inTransaction(database) { updateAdapter.handleMultiple(entries) }
    }
}
