/*
 * Reads and writes the GraphicsSearchEntity search history. Queries go through queryRows with a
 * usageRows reader. Writes go through the adapters, built with the value 2, inside one transaction
 * per call.
 */
package app.data

import androidx.room.Dao
import app.measurement.DataCodecs
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import entity.GraphicUsageEntity

/**
 * DAO of the GraphicsSearchEntity table: look a term up, list the rows, insert and update them.
 */
@Dao
class BottomSheetBinding(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val converters = DataCodecs.Companion

    @JvmField
    val insertAdapter = SearchInsertionAdapter(database, this, 2)

    @JvmField
    val updateAdapter = SearchUpdateAdapter(database, this, 2)

    val db: AppDatabase_Impl
        get() = database

    private val rows = usageRows(::GraphicUsageEntity)

    /** The row whose text equals term, ignoring case, or null. */
    fun find(term: String?): GraphicUsageEntity? =
        queryRows(database, "SELECT * FROM GraphicsSearchEntity WHERE LOWER(text) = LOWER(?)", arrayOf(term), rows).firstOrNull()

    /** Every row, newest first. */
    fun getAll(): List<GraphicUsageEntity> =
        queryRows(database, "SELECT * FROM GraphicsSearchEntity ORDER BY date DESC", emptyArray(), rows)

    fun insert(vararg entries: GraphicUsageEntity) {
        inTransaction(database) { insertAdapter.insert(entries) }
    }

    fun update(vararg entries: GraphicUsageEntity) {
        inTransaction(database) { updateAdapter.handleMultiple(entries) }
    }

    // The same queries under the names other callers use.
    fun findByName(term: String?) = find(term)

    /**
     * A null term binds NULL, and LOWER(text) = LOWER(NULL) is never true in SQL, so the result is
     * null. When several rows match, the first row the query returns wins.
     */
    fun checkGraphicsSearchExist(term: String?): GraphicUsageEntity? = find(term)

    fun getGraphicsSearches(): List<GraphicUsageEntity> = getAll()

    fun insertGraphicsSearch(vararg entries: GraphicUsageEntity) = insert(*entries)

    fun updateGraphicsSearch(vararg entries: GraphicUsageEntity) = update(*entries)

    /**
     * Another name for getAll: it returns the full list, newest first, or an empty list when the
     * table is empty, not a yes/no answer.
     */
    fun checkGraphicsExist(): List<GraphicUsageEntity> = getAll()
}
