/*
 * Gives top-level access to MigrationHelper's blocking and suspending database runners and passes
 * every argument through unchanged.
 */
package app.data

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

// Top-level forms of MigrationHelper's two runners, as some callers import them.

fun <R> executeOnDatabase(
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean,
    block: (SupportSQLiteDatabase) -> R
): R = MigrationHelper.performBlocking(db, isReadOnly, inTransaction, block)

/**
 * The block comes first here and last in executeOnDatabase, matching the helper each one calls.
 */
suspend fun <R> executeSuspending(
    block: (SupportSQLiteDatabase) -> R,
    db: RoomDatabase,
    isReadOnly: Boolean,
    inTransaction: Boolean
): R = MigrationHelper.performSuspending(block, db, isReadOnly, inTransaction)
