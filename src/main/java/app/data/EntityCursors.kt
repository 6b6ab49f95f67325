/*
 * Turns SQL strings into entity lists and runs writes in transactions for the DAOs. queryRows
 * binds the arguments, runs the query and hands the cursor to a reader factory. Each factory
 * resolves its column indexes once and returns a closure that builds one entity from the cursor's
 * current row; queryRows calls it after every moveToNext. inTransaction wraps the adapters'
 * writes.
 */
package app.data

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.entities.RecentImageEntity
import app.measurement.DataCodecs

// The read side of the DAOs, as Room writes it: a pooled query with its values bound as
// parameters, run through DBUtil.query, rows read by column name, cursor and query released.

/** Runs sql with args bound in order (null binds NULL) and maps every row with read. */
internal fun <T> queryRows(db: RoomDatabase, sql: String, args: Array<out Any?>, read: (Cursor) -> (() -> T)): List<T> {
    // Takes a statement from Room's pool, sized for the argument count; the finally block returns
    // it to the pool.
    val statement = RoomSQLiteQuery.acquire(sql, args.size)
    // SQLite parameters are 1-based, so argument i binds to position i + 1. A Boolean true binds
    // 1, and any other type, for example a Date, binds as its toString text.
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> statement.bindNull(i + 1)
            is Int -> statement.bindLong(i + 1, arg.toLong())
            is Long -> statement.bindLong(i + 1, arg)
            is Boolean -> statement.bindLong(i + 1, if (arg) 1L else 0L)
            else -> statement.bindString(i + 1, arg.toString())
        }
    }
    // Throws when called from inside a suspending transaction on this thread, the same check
    // Room's generated queries make.
    db.assertNotSuspendingTransaction()
    val cursor = query(db, statement, false, null)
    try {
        // Column indexes are resolved here, before any row is read, so a missing column throws
        // even when the result is empty.
        val row = read(cursor)
        val result = ArrayList<T>(cursor.count)
        while (cursor.moveToNext()) {
            result.add(row())
        }
        return result
    } finally {
        // Runs both on success and when the reader throws, closing the cursor and returning the
        // statement to the pool.
        cursor.close()
        statement.release()
    }
}

private fun Cursor.textOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

/**
 * isNull is checked first because what getLong returns for NULL is left to the implementation, and
 * a stored 0 must stay distinguishable from no value.
 */
private fun Cursor.longOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)

/** Rows of SearchEntity. */
internal fun searchRows(cursor: Cursor): () -> CacheEntry {
    val id = getColumnIndexOrThrow(cursor, "id")
    val text = getColumnIndexOrThrow(cursor, "text")
    val result = getColumnIndexOrThrow(cursor, "result")
    val searchCount = getColumnIndexOrThrow(cursor, "search_count")
    val date = getColumnIndexOrThrow(cursor, "date")
    return {
        CacheEntry(
            cursor.getInt(id),
            cursor.textOrNull(text),
            cursor.getInt(result) != 0,
            cursor.getInt(searchCount),
            DataCodecs.toDate(cursor.longOrNull(date))
        )
    }
}

/** Rows of the three search tables whose date is NOT NULL, built with create. */
internal fun <T> usageRows(
    create: (Int, String?, Boolean, Int, java.util.Date) -> T
): (Cursor) -> (() -> T) = { cursor ->
    val id = getColumnIndexOrThrow(cursor, "id")
    val text = getColumnIndexOrThrow(cursor, "text")
    val result = getColumnIndexOrThrow(cursor, "result")
    val searchCount = getColumnIndexOrThrow(cursor, "search_count")
    val date = getColumnIndexOrThrow(cursor, "date")
    ({
        // The !! throws NullPointerException if DataCodecs.toDate yields null, instead of building
        // an entity without a date.
        create(
            cursor.getInt(id),
            cursor.textOrNull(text),
            cursor.getInt(result) != 0,
            cursor.getInt(searchCount),
            DataCodecs.toDate(cursor.getLong(date))!!
        )
    })
}

/** Rows of SavedVideoEntity. */
internal fun draftRows(cursor: Cursor): () -> DraftModel2 {
    val id = getColumnIndexOrThrow(cursor, "id")
    val path = getColumnIndexOrThrow(cursor, "path")
    val width = getColumnIndexOrThrow(cursor, "width")
    val height = getColumnIndexOrThrow(cursor, "height")
    val ratio = getColumnIndexOrThrow(cursor, "ratio")
    val duration = getColumnIndexOrThrow(cursor, "duration")
    val type = getColumnIndexOrThrow(cursor, "type")
    val model = getColumnIndexOrThrow(cursor, "model")
    return {
        DraftModel2(
            cursor.getInt(id),
            cursor.textOrNull(path),
            cursor.getInt(width),
            cursor.getInt(height),
            cursor.textOrNull(ratio),
            cursor.textOrNull(duration),
            cursor.textOrNull(type),
            cursor.textOrNull(model)
        )
    }
}

/** Rows of DownloadedGraphicEntity. */
internal fun clipRows(cursor: Cursor): () -> ClipRequest {
    val id = getColumnIndexOrThrow(cursor, "id")
    val url = getColumnIndexOrThrow(cursor, "url")
    val path = getColumnIndexOrThrow(cursor, "path")
    val pathList = getColumnIndexOrThrow(cursor, "pathlist")
    val delay = getColumnIndexOrThrow(cursor, "delay")
    return {
        // The arguments follow ClipRequest's constructor order, so the delay comes second rather
        // than in column order.
        ClipRequest(
            cursor.getInt(id),
            cursor.getInt(delay),
            cursor.textOrNull(url),
            cursor.textOrNull(path),
            cursor.textOrNull(pathList)
        )
    }
}

/** Rows of RecentImageEntity. */
internal fun recentImageRows(cursor: Cursor): () -> RecentImageEntity {
    val id = getColumnIndexOrThrow(cursor, "id")
    val image = getColumnIndexOrThrow(cursor, "image")
    val type = getColumnIndexOrThrow(cursor, "type")
    val time = getColumnIndexOrThrow(cursor, "time")
    return {
        RecentImageEntity(
            cursor.getInt(id),
            cursor.textOrNull(image),
            cursor.textOrNull(type),
            DataCodecs.toDate(cursor.longOrNull(time))
        )
    }
}

/** Runs write inside one transaction of db, as Room's generated @Insert/@Update/@Delete do. */
internal fun <R> inTransaction(db: RoomDatabase, write: () -> R): R {
    db.assertNotSuspendingTransaction()
    db.beginTransaction()
    try {
        // setTransactionSuccessful runs only if write returns; if write throws, endTransaction
        // rolls the batch back and the exception propagates.
        val result = write()
        db.setTransactionSuccessful()
        return result
    } finally {
        db.endTransaction()
    }
}
