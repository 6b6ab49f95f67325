/*
 * Database step that deletes a creation's row by path for kind 3 and does nothing for other kinds.
 */
package app.callbacks

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Database block of the My Creations clean-up (run through MigrationHelper): kind 3 removes the
 * SavedVideoEntity row of [path], the creation whose file was deleted or no longer exists. It
 * returns the number of rows removed.
 */
class FileExistsCallback(private val path: String, private val kind: Int) : (SupportSQLiteDatabase) -> Int {
    override fun invoke(db: SupportSQLiteDatabase): Int = when (kind) {
        // The path is a bound argument; a path with no row yields 0, as does any other kind.
        3 -> db.delete("SavedVideoEntity", "path = ?", arrayOf<Any?>(path))
        else -> 0
    }
}
