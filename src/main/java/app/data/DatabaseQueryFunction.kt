/*
 * Acts as a single-argument function whose behaviour is picked by the queryType fixed at
 * construction, so one class can serve wherever a (Any?) -> Any? callback is needed. Types 0 to 2
 * treat the argument as a SupportSQLiteDatabase, run a fixed SELECT and map each cursor row into a
 * SearchEntity or SavedVideoEntity list, closing the cursor in a finally block. The other types
 * cast the argument, then return a boolean test, an iterator, the argument itself, or Unit after
 * optional logging. An argument of the wrong type for the chosen queryType makes the cast throw
 * ClassCastException.
 */
package app.data

import app.measurement.DataCodecs



import android.view.View

import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.Logo.ItemStickerModel
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Font

import androidx.room.util.getColumnIndexOrThrow
import app.data.entity.SavedVideoEntity
import app.data.entity.SearchEntity

import androidx.sqlite.db.SupportSQLiteDatabase
import app.util2.CommonHelpers as TraceLog
import util.Debug

import java.util.ArrayList



class DatabaseQueryFunction(@JvmField val queryType: Int) : (Any?) -> Any? {

    /**
     * The CacheDao argument is accepted and dropped; only queryType is kept, so both constructors
     * give the same behaviour.
     */
    constructor(queries: CacheDao?, queryType: Int) : this(queryType)

    override fun invoke(p1: Any?): Any? {
        // Unit is what the logging and cast-only branches hand back, since the function type
        // demands a return value.
        val noResult = Unit
        return when (queryType) {
            0 -> {
                // The inner query keeps rows with result = 1 sorted newest first, and the outer
                // query then orders those rows by search_count, highest first.
                val sql = "SELECT * FROM (SELECT * FROM SearchEntity WHERE result = 1 ORDER BY date DESC) ORDER BY search_count DESC"
                val statement = (p1 as SupportSQLiteDatabase).query(sql)
                try {
                    // Column positions are looked up once by name before the loop, and a missing
                    // column throws here instead of a wrong field being read later.
                    val id = getColumnIndexOrThrow(statement, "id")
                    val text = getColumnIndexOrThrow(statement, "text")
                    val result = getColumnIndexOrThrow(statement, "result")
                    val searchCount = getColumnIndexOrThrow(statement, "search_count")
                    val date = getColumnIndexOrThrow(statement, "date")

                    val emptyList = ArrayList<SearchEntity>()

                    // On an empty table moveToNext returns false at once, so the result is an
                    // empty list rather than null.
                    while (statement.moveToNext()) {
                        // A stored result becomes true for any nonzero value, e.g. 2 gives true
                        // and 0 false; a null date column passes null to DataCodecs.toDate,
                        // otherwise the stored long.
                        emptyList.add(
                            SearchEntity(
                                statement.getLong(id).toInt(), // Convert Long to Int
                                if (statement.isNull(text)) null else statement.getString(text),
                                statement.getLong(result).toInt() != 0,
                                statement.getLong(searchCount).toInt(),
                                DataCodecs.toDate(if (statement.isNull(date)) null else statement.getLong(date))
                            )
                        )
                    }
                    emptyList // Return the result
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or a row
                    // mapping throws.
                    statement.close() // Ensure the statement is closed
                }
            }
            1 -> {
                // Same mapping as type 0, but over every row with no result filter, ordered newest
                // first only.
                val sql = "SELECT * FROM SearchEntity ORDER BY date DESC"
                val statement = (p1 as SupportSQLiteDatabase).query(sql)
                try {
                    val id = getColumnIndexOrThrow(statement, "id")
                    val text = getColumnIndexOrThrow(statement, "text")
                    val result = getColumnIndexOrThrow(statement, "result")
                    val searchCount = getColumnIndexOrThrow(statement, "search_count")
                    val date = getColumnIndexOrThrow(statement, "date")

                    val emptyList = ArrayList<SearchEntity>()

                    while (statement.moveToNext()) {
                        emptyList.add(
                            SearchEntity(
                                statement.getLong(id).toInt(), // Convert Long to Int
                                if (statement.isNull(text)) null else statement.getString(text),
                                statement.getLong(result).toInt() != 0,
                                statement.getLong(searchCount).toInt(),
                                DataCodecs.toDate(if (statement.isNull(date)) null else statement.getLong(date))
                            )
                        )
                    }
                    emptyList // Return the result
                } finally {
                    statement.close() // Ensure the statement is closed
                }
            }
            2 -> {
                // Reads every saved video row in table order; path, ratio, duration, type and
                // model may come back null, while width and height are read as longs and narrowed
                // to Int.
                val sql = "SELECT * FROM SavedVideoEntity"
                val statement = (p1 as SupportSQLiteDatabase).query(sql)
                try {
                    val id = getColumnIndexOrThrow(statement, "id")
                    val path = getColumnIndexOrThrow(statement, "path")
                    val width = getColumnIndexOrThrow(statement, "width")
                    val height = getColumnIndexOrThrow(statement, "height")
                    val ratio = getColumnIndexOrThrow(statement, "ratio")
                    val duration = getColumnIndexOrThrow(statement, "duration")
                    val type = getColumnIndexOrThrow(statement, "type")
                    val model = getColumnIndexOrThrow(statement, "model")

                    val emptyList = ArrayList<SavedVideoEntity>()

                    while (statement.moveToNext()) {
                        emptyList.add(
                            SavedVideoEntity(
                                statement.getLong(id).toInt(), // Convert Long to Int
                                if (statement.isNull(path)) null else statement.getString(path),
                                statement.getLong(width).toInt(),
                                statement.getLong(height).toInt(),
                                if (statement.isNull(ratio)) null else statement.getString(ratio),
                                if (statement.isNull(duration)) null else statement.getString(duration),
                                if (statement.isNull(type)) null else statement.getString(type),
                                if (statement.isNull(model)) null else statement.getString(model)
                            )
                        )
                    }
                    emptyList // Return the result
                } finally {
                    statement.close() // Ensure the statement is closed
                }
            }
            3 -> {
                // Type 3 returns an iterator over the given Sequence, so elements are produced
                // only as the caller iterates.
                val e = p1 as Sequence<*>
                e.iterator()
            }
            4 -> {
                // Type 4 returns its argument unchanged, including null.
                val o = p1 // Get the object
                o
            }
            // Type 5 returns true only when the argument is null.
            5 -> {
                val o = p1 as Any? // Cast to Any? type
                o == null
            }
            6 -> {
                // The cast is to non-null Boolean, so a null argument throws here even though the
                // value is not used afterwards.
                val flag = p1 as Boolean // Cast to Boolean
                noResult
            }
            7 -> {
                // A nullable cast, so null is accepted and passed to the log call as the step.
                val step = p1 as String? // Cast to String
                TraceLog.logDebugConcat("setupObservers: ", step, "AddText_Fragment")
                noResult
            }
            // --- CategoryItemActivity ---
            8, 9, 10 -> {
                // A non-View argument makes this cast throw; otherwise these types only return
                // Unit.
                val s = p1 as View // Cast to View
                noResult
            }
            // --- GraphicSearchActivity ---
            11, 12, 13 -> {
                val s = p1 as View // Cast to View
                noResult
            }

            14 -> {
                // A nullable String cast, so a null message is logged as the text null.
                val s = p1 as String? // Cast to String

                Debug.log("Font Adapter Error: $s")
                noResult
            }

            15 -> {
                // A nullable cast, so null passes; the result is Unit either way.
                val it = p1 as Boolean? // Cast to Boolean
                noResult
            }

            16 -> {
                val it = p1 as Font // Cast to Font
                // True when the font's zip value ends with .zip, matched with case, since
                // ignoreCase is false; e.g. a.zip gives true and a.ZIP false.
                it.zip.endsWith(".zip", false)
            }

            17 -> {
                val s = p1 as String? // Cast to String

                Debug.log("Font Adapter Error: $s")
                noResult
            }

            18 -> {
                // True only when is_show equals 0.
                val it = p1 as ItemStickerModel // Cast to ItemStickerModel

                (it.is_show == 0)
            }

            19 -> {
                val s = p1 as String? // Cast to String

                Debug.log("--- Error: $s")
                noResult
            }

            20 -> {
                val s = p1 as String? // Cast to String
                noResult
            }

            21, 22 -> {
                val s = p1 as View // Cast to View
                noResult
            }

            23 -> {
                // True only when type equals that exact string literal.
                val it = p1 as ImageDataModel // Cast to ImageDataModel

                (it.type == "A:D")
            }

            // --- SearchDataActivity ---
            24 -> {
                val s = p1 as String? // Cast to String
                noResult
            }
            else -> {
                // Any queryType not listed above, e.g. 25 or -1, lands here and expects a View.
                val s = p1 as View // Cast to View
                noResult
            }

        }


    }
}
