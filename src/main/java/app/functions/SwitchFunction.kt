/*
 * Turns one argument into a result chosen by the caseIndex fixed at construction: navigation
 * destination lookups, checks and pair building over MccMncRow rows, and database reads that map
 * each cursor row into an entity list. Each branch first casts the argument to the type it needs,
 * so passing the wrong type throws ClassCastException. Any caseIndex not listed falls to the
 * RecentImageEntity query, so it needs a database connection. No state is kept between calls apart
 * from caseIndex.
 */
package app.functions

import androidx.navigation.NavDestination as Destination
import androidx.navigation.NavGraph as DestinationGraph
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabaseConnection
import app.country.MccMncRow
import app.entities.RecentImageEntity
import app.measurement.DataCodecs
import entity.BackgroundUsageEntity
import entity.CategoryUsageEntity
import entity.GraphicUsageEntity
import java.util.Locale

// One function object for several callbacks, chosen by caseIndex.
class SwitchFunction(val caseIndex: Int) : (Any?) -> Any? {

    // The first argument is not used.
    constructor(receiver: Any?, caseIndex: Int) : this(caseIndex)

    /**
     * The result type depends on the case: a destination or null, Unit, Boolean, Pair, or an
     * ArrayList of entities.
     */
    override fun invoke(param: Any?): Any? {
        when (caseIndex) {
            6 -> {
                val backStackEntry = param as Destination
                // Gives the graph that holds this destination, or null for the root graph.
                return backStackEntry.parent
            }
            
            7 -> {
                val backStackEntry = param as Destination
                if (backStackEntry is DestinationGraph) {
                     // Only a graph has a start destination, so this gives the start node of a
                     // graph and null for any plain destination.
                     return backStackEntry.findNode(backStackEntry.startDestinationId)
                }
                return null
            }
            
            11 -> {
                // The cast only checks the type, throwing if the argument is not a String; the
                // result is Unit either way.
                param as String
                return Unit
            }
            
            12 -> {
                val row = param as MccMncRow
                // The compare ignores case, so "national" and "NATIONAL" both give true.
                return row.type.equals("National", true)
            }
            
            13 -> {
                val countryRow = param as MccMncRow
                // A null mcc counts as length 0, giving false instead of throwing; "310" gives
                // true and "31" gives false.
                val length = countryRow.mcc?.length ?: 0
                return length == 3
            }
            
            14 -> {
                val entry = param as MccMncRow
                // Both fields must be non-null or the !! throws; a row with mcc "310" and
                // countryCode "us" gives ("310", "US"), and Locale.US keeps the uppercasing the
                // same whatever the device locale.
                return Pair(entry.mcc!!, entry.countryCode!!.uppercase(Locale.US))
            }
            
            26 -> {
                val connection = param as SupportDatabaseConnection
                // Reads every row, newest date first.
                val stmt = connection.query("SELECT * FROM BackgroundsSearchEntity ORDER BY date DESC")
                try {
                    // A missing column throws here, before any row is read, and the finally block
                    // still closes the cursor.
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val textIdx = getColumnIndexOrThrow(stmt, "text")
                    val resultIdx = getColumnIndexOrThrow(stmt, "result")
                    val countIdx = getColumnIndexOrThrow(stmt, "search_count")
                    val dateIdx = getColumnIndexOrThrow(stmt, "date")
                    
                    val resultList = ArrayList<BackgroundUsageEntity>()
                    while (stmt.moveToNext()) {
                        // A nonzero result value becomes true, id and search_count are narrowed
                        // from Long to Int, and the converted date must be non-null or the !!
                        // throws.
                        resultList.add(BackgroundUsageEntity(
                            stmt.getLong(idIdx).toInt(),
                            if (stmt.isNull(textIdx)) null else stmt.getString(textIdx),
                            stmt.getLong(resultIdx).toInt() != 0,
                            stmt.getLong(countIdx).toInt(),
                            DataCodecs.toDate(if (stmt.isNull(dateIdx)) null else stmt.getLong(dateIdx))!!
                        ))
                    }
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed after the list is built.
                    return resultList
                } finally {
                    stmt.close()
                }
            }
            
            27 -> {
                val connection = param as SupportDatabaseConnection
                val stmt = connection.query("SELECT * FROM GifSearchEntity ORDER BY date DESC")
                try {
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val textIdx = getColumnIndexOrThrow(stmt, "text")
                    val resultIdx = getColumnIndexOrThrow(stmt, "result")
                    val countIdx = getColumnIndexOrThrow(stmt, "search_count")
                    val dateIdx = getColumnIndexOrThrow(stmt, "date")
                    
                    val resultList = ArrayList<CategoryUsageEntity>()
                    while (stmt.moveToNext()) {
                        // Same mapping as the BackgroundsSearchEntity case, reading
                        // GifSearchEntity rows into CategoryUsageEntity.
                        resultList.add(CategoryUsageEntity(
                            stmt.getLong(idIdx).toInt(),
                            if (stmt.isNull(textIdx)) null else stmt.getString(textIdx),
                            stmt.getLong(resultIdx).toInt() != 0,
                            stmt.getLong(countIdx).toInt(),
                            DataCodecs.toDate(if (stmt.isNull(dateIdx)) null else stmt.getLong(dateIdx))!!
                        ))
                    }
                    return resultList
                } finally {
                    stmt.close()
                }
            }
            
            28 -> {
                 val connection = param as SupportDatabaseConnection
                 val stmt = connection.query("SELECT * FROM GraphicsSearchEntity ORDER BY date DESC")
                 try {
                     val idIdx = getColumnIndexOrThrow(stmt, "id")
                     val textIdx = getColumnIndexOrThrow(stmt, "text")
                     val resultIdx = getColumnIndexOrThrow(stmt, "result")
                     val countIdx = getColumnIndexOrThrow(stmt, "search_count")
                     val dateIdx = getColumnIndexOrThrow(stmt, "date")
                     
                     val resultList = ArrayList<GraphicUsageEntity>()
                     while (stmt.moveToNext()) {
                         // Same mapping again, reading GraphicsSearchEntity rows into
                         // GraphicUsageEntity.
                         resultList.add(GraphicUsageEntity(
                             stmt.getLong(idIdx).toInt(),
                             if (stmt.isNull(textIdx)) null else stmt.getString(textIdx),
                             stmt.getLong(resultIdx).toInt() != 0,
                             stmt.getLong(countIdx).toInt(),
                             DataCodecs.toDate(if (stmt.isNull(dateIdx)) null else stmt.getLong(dateIdx))!!
                         ))
                     }
                     return resultList
                 } finally {
                     stmt.close()
                 }
            }

            else -> {
                val connection = param as SupportDatabaseConnection
                // Orders by time rather than date and reads only four columns.
                val stmt = connection.query("SELECT * FROM RecentImageEntity ORDER BY time DESC")
                try {
                    val idIdx = getColumnIndexOrThrow(stmt, "id")
                    val imageIdx = getColumnIndexOrThrow(stmt, "image")
                    val typeIdx = getColumnIndexOrThrow(stmt, "type")
                    val timeIdx = getColumnIndexOrThrow(stmt, "time")
                    
                    val resultList = ArrayList<RecentImageEntity>()
                    while (stmt.moveToNext()) {
                        // Image, type and the converted time may all be null here, since the time
                        // has no !! unlike the search cases.
                        resultList.add(RecentImageEntity(
                            stmt.getLong(idIdx).toInt(),
                            if (stmt.isNull(imageIdx)) null else stmt.getString(imageIdx),
                            if (stmt.isNull(typeIdx)) null else stmt.getString(typeIdx),
                            DataCodecs.toDate(if (stmt.isNull(timeIdx)) null else stmt.getLong(timeIdx))
                        ))
                    }
                    return resultList
                } finally {
                    // Closes the cursor whether the loop finishes or throws.
                    stmt.close()
                }
            }
        }
    }
}
