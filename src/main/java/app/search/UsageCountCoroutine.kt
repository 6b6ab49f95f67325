/*
 * Records one use of a named item in the local database. run picks the DAO from type: graphics for
 * "Graphics", backgrounds for "Backgrounds", and the gif DAO for any other value. It looks the
 * name up through MigrationHelper.runQuery and writes through MigrationHelper.runTransaction with
 * the matching search transaction class. A found row gets its count raised by one, and a missing
 * row is created with a count of 1.
 */
package app.search

import app.data.BackgroundsSearchTransaction
import app.data.GifSearchTransaction
import app.data.GraphicsSearchTransaction
import app.data.MigrationHelper
import entity.BackgroundUsageEntity
import entity.CategoryUsageEntity
import entity.GraphicUsageEntity
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import java.util.Date

class UsageCountCoroutine(
    private val viewModel: MediaViewModel,
    private val type: String,
    private val itemName: String
) {

    suspend fun run() {
        val database = DatabaseProvider.getDatabase(viewModel.context)

        // type is matched exactly, so "graphics" in lower case falls to the gif branch.
        when (type) {

            "Graphics" -> {

                val dao = database.graphicsDao()
                // A null result means no row has this itemName, and the code takes the insert
                // branch. The lookup and the write below are separate calls.
                val match = MigrationHelper.runQuery(dao.db as AppDatabase_Impl, true, false) {
                    dao.findByName(
                        itemName
                    )
                }

                if (match != null) {
                    // Exists, increment count
                    match.usageCount += 1
                    // Example: a row already used 4 times becomes 5, with lastUsedDate set to the
                    // current time.
                    match.lastUsedDate = Date()

                    val dao = database.graphicsDao()
                    // An updated row passes 0 as the transaction's last argument, while a new row
                    // passes 1.
                    MigrationHelper.runTransaction(GraphicsSearchTransaction(dao, arrayOf(match),0), dao.db as AppDatabase_Impl, false, true)

                } else {
                    // New entry
                    val dao = database.graphicsDao()
                    // A new row starts unsynced, with id 0, a usage count of 1 and the current
                    // date.
                    MigrationHelper.runTransaction(GraphicsSearchTransaction(dao, arrayOf(GraphicUsageEntity(
                        id = 0,
                        itemName = itemName,
                        isSynced = false,
                        usageCount = 1,
                        lastUsedDate = Date()
                    )),1), dao.db as AppDatabase_Impl, false, true)


                }
            }

            "Backgrounds" -> {

                // This branch takes the same steps as the Graphics branch, against the backgrounds
                // DAO with BackgroundUsageEntity.
                val dao = database.backgroundsDao()
                val match = MigrationHelper.runQuery(dao.db as AppDatabase_Impl, true, false) {
                    dao.findByName(
                        itemName
                    )
                }

                if (match != null) {
                    // Exists, increment count
                    match.usageCount += 1
                    // The in-memory entity is changed first, then written back as one array
                    // element.
                    match.lastUsedDate = Date()

            val dao = database.backgroundsDao()
                    MigrationHelper.runTransaction(BackgroundsSearchTransaction(dao, arrayOf(match),0), dao.db as AppDatabase_Impl, false, true)

                } else {
                    // New entry
                    val dao = database.backgroundsDao()
                    MigrationHelper.runTransaction(BackgroundsSearchTransaction(dao, arrayOf(BackgroundUsageEntity(
                        id = 0,
                        itemName = itemName,
                        isSynced = false,
                        usageCount = 1,
                        lastUsedDate = Date()
                    )),1), dao.db as AppDatabase_Impl, false, true)


                }
            }

            else -> {

                // This branch handles every other type through the gif DAO, and its new rows are
                // built as CategoryUsageEntity.
                val dao = database.gifDao()
                val match = MigrationHelper.runQuery(dao.db as AppDatabase_Impl, true, false) {
                    dao.findByName(
                        itemName
                    )
                }

                if (match != null) {
                    // Exists, increment count
                    match.usageCount += 1
                    // The count increases by one per call, so three calls for a new name leave it
                    // at 3.
                    match.lastUsedDate = Date()

            val dao = database.gifDao()
                    MigrationHelper.runTransaction(GifSearchTransaction(dao, arrayOf(match),0), dao.db as AppDatabase_Impl, false, true)

                } else {
                    // New entry
                    val dao = database.gifDao()
                    // As in the other branches, the last argument is 1 for an inserted row.
                    MigrationHelper.runTransaction(GifSearchTransaction(dao, arrayOf(CategoryUsageEntity(
                        id = 0,
                        itemName = itemName,
                        isSynced = false,
                        usageCount = 1,
                        lastUsedDate = Date()
                    )),1), dao.db as AppDatabase_Impl, false, true)

                }
            }
        }
    }

}
