/*
 * Reads and writes the BackgroundsSearchEntity search history through the database it is given.
 * Reads go through queryRows with a row reader built once from usageRows. Each write call runs the
 * insert or update adapter inside one inTransaction call, so a batch commits or rolls back as a
 * whole.
 */
package app.data

import androidx.room.Dao
import app.measurement.DataCodecs
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import entity.BackgroundUsageEntity

/**
 * DAO of the BackgroundsSearchEntity table: look a term up, list the rows, insert and update them.
 */
@Dao
class BackgroundDao(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val converters = DataCodecs.Companion

    /**
     * The adapter is built with the value 0; the graphics DAO passes 2 and the template-search DAO
     * passes 4.
     */
    @JvmField
    val insertAdapter = SearchInsertionAdapter(database, this, 0)

    @JvmField
    val updateAdapter = SearchUpdateAdapter(database, this, 0)

    val db: AppDatabase_Impl
        get() = database

    /**
     * The reader is built once per DAO; usageRows resolves the column indexes on each query and
     * requires every date to convert to a non-null value.
     */
    private val rows = usageRows(::BackgroundUsageEntity)

    /** The row whose text equals term, ignoring case, or null. */
    fun find(term: String?): BackgroundUsageEntity? =
        queryRows(database, "SELECT * FROM BackgroundsSearchEntity WHERE LOWER(text) = LOWER(?)", arrayOf(term), rows).firstOrNull()

    /** Every row, newest first. */
    fun getAll(): List<BackgroundUsageEntity> =
        queryRows(database, "SELECT * FROM BackgroundsSearchEntity ORDER BY date DESC", emptyArray(), rows)

    /**
     * If any entry fails, setTransactionSuccessful is skipped and every entry of the batch rolls
     * back.
     */
    fun insert(vararg entries: BackgroundUsageEntity) {
        inTransaction(database) { insertAdapter.insert(entries) }
    }

    fun update(vararg entries: BackgroundUsageEntity) {
        inTransaction(database) { updateAdapter.handleMultiple(entries) }
    }

    // The same queries under the names other callers use.
    fun findByName(term: String?) = find(term)

    fun checkBackgroundSearchExist(term: String?): BackgroundUsageEntity? = find(term)

    fun getBackgroundSearches(): List<BackgroundUsageEntity> = getAll()

    fun insertBackgroundSearch(vararg entries: BackgroundUsageEntity) = insert(*entries)

    fun updateBackgroundSearch(vararg entries: BackgroundUsageEntity) = update(*entries)
}
