/*
 * Turns one row of a media query cursor into a Media item, usable anywhere a (Cursor) -> Media?
 * function is expected. Both branches of the kind switch read the same album-name column, content
 * URI and date_added value, so kind does not change the result. Any exception while reading the
 * row is printed and yields null rather than propagating to the caller.
 */
package app.gallery.query

import android.database.Cursor
import app.data.MigrationHelper as ColumnNames
import app.data.MigrationHelper
import app.media.MediaType as CursorSource
import app.receiver.FileUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media

class MediaCursorMapper(
    private val source: CursorSource,
    private val kind: Int,
) : (Cursor) -> Media? {
    override fun invoke(cursor: Cursor): Media? {
        return when (kind) {
            0 -> {
                val cursorSource = source
                var media: Media? = null
                try {
                    // A null or blank album name falls back to "0", so every Media built here has
                    // a non-blank first field; a row whose album column is null gets "0".
                    var string = cursor.getString(cursor.getColumnIndex(MigrationHelper.albumName))
                    media = Media(
                        if (string == null || string.isBlank() || string.length == 0) "0" else string,
                        ViewUtils.getContentUri(cursor, cursorSource),
                        cursor.getLong(cursor.getColumnIndex("date_added")),
                        false,
                    )
                } catch (e: Exception) {
                    // Any exception from reading the row ends up here, and media stays null, so
                    // the caller gets null for that row.
                    e.printStackTrace()
                }
                media
            }
            else -> {
                val cursorSource = source
                var media: Media? = null
                try {
                    var string = cursor.getString(cursor.getColumnIndex(ColumnNames.albumName))
                    media = Media(
                        if (string == null || string.isBlank() || string.length == 0) "0" else string,
                        ViewUtils.getContentUri(cursor, cursorSource),
                        cursor.getLong(cursor.getColumnIndex("date_added")),
                        false,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                media
            }
        }
    }
}
