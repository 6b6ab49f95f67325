/*
 * Runs blocks against the SQLite connection behind a Room database, either blocking on the calling
 * thread or suspending on Room's executors. It chooses between the readable and the writable
 * connection and decides whether to wrap the call in a transaction. The alias methods forward to
 * these two runners unchanged. The remaining members are small standalone helpers for MediaStore
 * columns, file paths, null checks and logging.
 */
package app.data

import android.provider.MediaStore
import android.util.Log
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.File
import java.util.concurrent.Callable

/**
 * Database helpers the DAOs and their callers share: every query block receives the open
 * SupportSQLiteDatabase (Room 2.6), runs either directly or inside one transaction, and a write
 * made in a transaction reaches the database's InvalidationTracker when the transaction ends.
 * It also holds a few small helpers its other callers use.
 */
object MigrationHelper {

    /** Column that holds the album (bucket) name of a MediaStore row. */
    @JvmField
    val albumName: String = MediaStore.Images.Media.BUCKET_DISPLAY_NAME

    /** Removes the FTS sync triggers a migration may leave behind (Room's post-migration step). */
    @JvmStatic
    fun cleanUpAfterMigration(connection: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Runs block on the calling thread (never the main one) with the readable or writable
     * database; with inTransaction it runs in one transaction that is committed when block
     * returns and rolled back when it throws.
     */
    @JvmStatic
    fun <R> performBlocking(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SupportSQLiteDatabase) -> R
    ): R {
        // Throws on the main thread unless the database allows main-thread queries; the next line
        // refuses to run inside a suspending transaction.
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        val helper = db.openHelper
        // A transaction always needs the writable connection. (isReadOnly true, inTransaction
        // false) gets the readable one; (true, true) and (false, either) get the writable one.
        val database = if (isReadOnly && !inTransaction) helper.readableDatabase else helper.writableDatabase
        // runInTransaction commits when block returns, and rolls back and rethrows when it throws.
        return if (inTransaction) db.runInTransaction(Callable { block(database) }) else block(database)
    }

    /** Same as [performBlocking], run on Room's query or transaction executor from a coroutine. */
    @JvmStatic
    suspend fun <R> performSuspending(
        block: (SupportSQLiteDatabase) -> R,
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean
    ): R = CoroutinesRoom.execute(db, inTransaction, Callable {
        val helper = db.openHelper
        // Makes the same connection choice as the blocking runner; CoroutinesRoom.execute has
        // already picked the transaction or query executor from inTransaction.
        block(if (isReadOnly && !inTransaction) helper.readableDatabase else helper.writableDatabase)
    })

    /** [performBlocking] under the name some callers use. */
    @JvmStatic
    fun <R> runOnDatabase(
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SupportSQLiteDatabase) -> R
    ): R = performBlocking(db, isReadOnly, inTransaction, block)

    /** Runs a DAO read (a block that does not need the connection) with the same rules. */
    @JvmStatic
    fun <R> runQuery(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: () -> R): R =
        performBlocking(db, isReadOnly, inTransaction) { block() }

    /** [performSuspending] under the name some callers use. */
    @JvmStatic
    suspend fun <R> runTransaction(
        block: (SupportSQLiteDatabase) -> R,
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean
    ): R = performSuspending(block, db, isReadOnly, inTransaction)

    /** The path of fileName inside the folder dirPath. */
    @JvmStatic
    fun buildPath(dirPath: String?, fileName: String?): String = dirPath + File.separator + fileName

    /** Returns reference, or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        // Throws a NullPointerException with no message.
        if (reference == null) throw NullPointerException()
        return reference
    }

    /** Logs message under tag, or under this class's name when tag is empty. */
    @JvmStatic
    fun log(tag: String?, message: String?) {
        // Both null and "" fall back to the tag MigrationHelper, and a null message is logged as
        // the text "null".
        Log.d(if (tag.isNullOrEmpty()) "MigrationHelper" else tag, message ?: "null")
    }
}
