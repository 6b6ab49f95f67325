/*
 * Reads and writes DownloadedGraphicEntity rows through queryRows and clipRows, and runs inserts
 * and deletes through their adapters inside one transaction per call. Every lookup alias resolves
 * to the same exact, case-sensitive match on the url column.
 */
package app.data

import androidx.room.Dao
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl

/**
 * DAO of the DownloadedGraphicEntity table: downloaded graphics and GIF stickers, looked up by the
 * url or name they were saved under.
 */
@Dao
class IncludedLayouts(@JvmField val database: AppDatabase_Impl) {
    @JvmField
    val insertAdapter = MediaInsertionAdapter(database, 0)

    @JvmField
    val deleteAdapter = MediaDeletionAdapter(database, 0)

    val db: AppDatabase_Impl
        get() = database

    /** The row saved under url (or name), or null. */
    fun getByImage(url: String?): ClipRequest? =
        queryRows(database, "SELECT * FROM DownloadedGraphicEntity WHERE url = ?", arrayOf(url), ::clipRows)
            .firstOrNull()

    /** Every row. */
    fun getAll(): List<ClipRequest> =
        queryRows(database, "SELECT * FROM DownloadedGraphicEntity", emptyArray(), ::clipRows)

    fun insert(entries: Array<ClipRequest>) {
        inTransaction(database) { insertAdapter.insert(entries) }
    }

    /**
     * Wraps a single entry in an array so it takes the batch path and its transaction.
     */
    fun insert(entry: ClipRequest) = insert(arrayOf(entry))

    /**
     * Deletes the batch together, so one failure rolls every delete back.
     */
    fun delete(vararg entries: ClipRequest) {
        inTransaction(database) { deleteAdapter.handleMultiple(entries) }
    }

    // The same queries under the names other callers use.
    fun findClip(url: String?): ClipRequest? = getByImage(url)

    fun getByName(name: String?): ClipRequest? = getByImage(name)

    fun getByQuery(query: String?): ClipRequest? = getByImage(query)

    /**
     * The id is matched as text, so 42 looks up the url "42". A null id binds NULL, which matches
     * no row, so the result is null.
     */
    fun findByTemplateId(templateId: Any?): ClipRequest? = getByImage(templateId?.toString())

    fun insertAll(vararg entries: ClipRequest) = insert(arrayOf(*entries))

    fun getExtraConfig(path: String?): ClipRequest? = getByImage(path)

    fun insertClips(entries: Array<ClipRequest>) = insert(entries)

    fun saveClips(entries: Array<ClipRequest>) = insert(entries)

    fun deleteClips(vararg entries: ClipRequest) = delete(*entries)
}
