package app.functions

import app.builders.CollectionBuilder
import app.measurement.DataCodecs
import app.country.MccMncRow
import app.dbutil.ColumnIndex
import app.entities.BackgroundUsageEntity
import app.entities.CategoryUsageEntity
import app.entities.GraphicUsageEntity
import app.entities.RecentImageEntity
import app.factory.ServiceFactory
import app.json.JsonValue
import app.json.ResizeListener
import app.lifecycle.ViewModelCreationExtras
import app.models.SimpleViewModel
import app.navigation.Destination
import app.navigation.DestinationGraph
import app.navigation.NavigationController
import app.navigation.NavigationViewModel
import app.navigation.R
import app.overlay.OverlayView
import app.savedstate.SavedStateViewModel
import app.sqlite.SupportDatabaseConnection
import app.sqlite.SupportStatement
import app.sticker2.RotateTouchLayout
import app.sticker2.Sticker
import app.text.StringExtensions
import com.bumptech.glide.d_2
import com.valrero.vision.stickerview.StickerView
import androidx.lifecycle.c0_2
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import java.lang.ref.WeakReference
import java.util.Locale

// One function object for several callbacks, chosen by caseIndex.
class SwitchFunction(val caseIndex: Int) : (Any?) -> Any? {

    // The first argument is not used.
    constructor(receiver: Any?, caseIndex: Int) : this(caseIndex)

    /**
     * caseIndex picks the branch. Each branch casts param to its own type and throws
     * ClassCastException on a mismatch, and any index above 28 falls to the RecentImageEntity
     * query.
     */
    override fun invoke(param: Any?): Any? {
        when (caseIndex) {
            0 -> {
                param as DescriptorBuilder
                return Unit
            }
            
            // Registers the five JSON element kinds under fixed names, in this order. Each one
            // gets its own ServiceFactory index from 1 to 5.
            1 -> {
                val b = param as DescriptorBuilder
                val x = ServiceFactory(1)
                DescriptorBuilder.addElement(b, "JsonPrimitive", ResizeListener(x))
                val y = ServiceFactory(2)
                DescriptorBuilder.addElement(b, "JsonNull", ResizeListener(y))
                val z = ServiceFactory(3)
                DescriptorBuilder.addElement(b, "JsonLiteral", ResizeListener(z))
                val w = ServiceFactory(4)
                DescriptorBuilder.addElement(b, "JsonObject", ResizeListener(w))
                val v = ServiceFactory(5)
                DescriptorBuilder.addElement(b, "JsonArray", ResizeListener(v))
                return Unit
            }
            
            // Renders one map entry as key, colon, value. Example: key "a" with value 1 gives a:1
            // if appendKey adds no quoting.
            2 -> {
                val entry = param as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val sb = StringBuilder()
                OverlayView.appendKey(key, sb)
                sb.append(':')
                sb.append(value)
                return sb.toString()
            }
            
            // Unwraps a single layer only. A Context that is not a ContextWrapper yields null.
            3 -> {
                val ctx = param as Context
                if (ctx is ContextWrapper) {
                    return ctx.baseContext
                }
                return null
            }
            
            4 -> {
                val ctx = param as Context
                if (ctx is ContextWrapper) {
                    return ctx.baseContext
                }
                return null
            }
            
            5 -> {
                param as ViewModelCreationExtras
                return NavigationViewModel()
            }
            
            6 -> {
                val backStackEntry = param as Destination
                return backStackEntry.parent
            }
            
            7 -> {
                val backStackEntry = param as Destination
                // Only a graph has a start destination, so any plain destination yields null.
                if (backStackEntry is DestinationGraph) {
                     return backStackEntry.findDestination(backStackEntry.startInfo.destinationId)
                }
                return null
            }
            
            8 -> {
                val view = param as View
                val parent = view.parent
                if (parent is View) {
                    return parent
                }
                return null
            }
            
            // The tag may hold the controller directly or through a WeakReference. The reference
            // form yields null once the controller has been collected.
            9 -> {
                val view = param as View
                val tag = view.getTag(R.id.nav_controller_view_tag)
                if (tag is WeakReference<*>) {
                    return tag.get() as NavigationController?
                } else if (tag is NavigationController) {
                    return tag
                } else {
                    return null
                }
            }
            
            10 -> {
                (param as Int).javaClass
                return Unit
            }
            
            11 -> {
                param as String
                return Unit
            }
            
            12 -> {
                val row = param as MccMncRow
                // The third argument is passed as true, which presumably makes the match ignore
                // case.
                return StringExtensions.matchesText(row.type, "National", true)
            }
            
            // A null mcc counts as length 0, so it is rejected rather than throwing.
            13 -> {
                val countryRow = param as MccMncRow
                val length = countryRow.mcc?.length ?: 0
                return length == 3
            }
            
            // Throws NullPointerException when mcc or countryCode is null, so rows should pass the
            // length check in branch 13 first. Locale.US keeps uppercasing the same on every
            // device locale.
            14 -> {
                val entry = param as MccMncRow
                return Pair(entry.mcc!!, entry.countryCode!!.uppercase(Locale.US))
            }
            
            15 -> {
                val pair = param as Pair<*, *>
                return pair.first as String
            }
            
            16 -> {
                param as ViewModelCreationExtras
                return SimpleViewModel()
            }
            
            17 -> {
                val extras = param as ViewModelCreationExtras
                return SavedStateViewModel(c0_2.b(extras))
            }
            
            18 -> {
                val backStackEntry = param as Destination
                val e = backStackEntry.parent
                // Returns the parent only when this destination is the parent's start destination,
                // and null otherwise.
                if (e != null && e.startInfo.destinationId == backStackEntry.info.id) {
                    return e
                }
                return null
            }
            
            19 -> {
                val backStackEntry = param as Destination
                val e = backStackEntry.parent
                // Same check as branch 18: the parent only when this is its start destination.
                if (e != null && e.startInfo.destinationId == backStackEntry.info.id) {
                    return e
                }
                return null
            }
            
            20 -> {
                val backStackEntry = param as Destination
                return backStackEntry.info.id
            }
            
            21 -> {
                (param as Float).javaClass
                RotateTouchLayout.DEFAULT_ZERO
                return Unit
            }
            
            22 -> {
                (param as Boolean).javaClass
                Sticker.DEFAULT_INT
                return Unit
            }
            
            23 -> {
                val view = param as View
                StickerView.DEFAULT_VALUE
                return view is Sticker
            }
            
            24 -> {
                val statement = param as SupportStatement
                // Advances one row and reports whether a row was available.
                return statement.step()
            }
            
            // Collects column 0 of every row as an Int. Values beyond the Int range wrap when
            // converted, and zero rows give an empty list.
            25 -> {
                val stmt = param as SupportStatement
                val list = CollectionBuilder<Int>()
                while (stmt.step()) {
                    list.add(stmt.getLong(0).toInt())
                }
                return d_2.e(list)
            }
            
            26 -> {
                val connection = param as SupportDatabaseConnection
                // Rows come back newest first. Columns are looked up by name, so the order of
                // columns in the table does not matter.
                val stmt = connection.prepare("SELECT * FROM BackgroundsSearchEntity ORDER BY date DESC")
                try {
                    val idIdx = ColumnIndex.find(stmt, "id")
                    val textIdx = ColumnIndex.find(stmt, "text")
                    val resultIdx = ColumnIndex.find(stmt, "result")
                    val countIdx = ColumnIndex.find(stmt, "search_count")
                    val dateIdx = ColumnIndex.find(stmt, "date")
                    
                    val resultList = ArrayList<BackgroundUsageEntity>()
                    // A null text stays null, a nonzero result becomes true, and a null date is
                    // passed to toDate as null.
                    while (stmt.step()) {
                        resultList.add(BackgroundUsageEntity(
                            stmt.getLong(idIdx).toInt(),
                            if (stmt.isNull(textIdx)) null else stmt.getText(textIdx),
                            stmt.getLong(resultIdx).toInt() != 0,
                            stmt.getLong(countIdx).toInt(),
                            DataCodecs.toDate(if (stmt.isNull(dateIdx)) null else stmt.getLong(dateIdx))
                        ))
                    }
                    return resultList
                } finally {
                    // finally closes the statement even when a lookup or a row read throws.
                    stmt.close()
                }
            }
            
            27 -> {
                val connection = param as SupportDatabaseConnection
                // Same row mapping as the backgrounds query, but read from the GIF search table.
                val stmt = connection.prepare("SELECT * FROM GifSearchEntity ORDER BY date DESC")
                try {
                    val idIdx = ColumnIndex.find(stmt, "id")
                    val textIdx = ColumnIndex.find(stmt, "text")
                    val resultIdx = ColumnIndex.find(stmt, "result")
                    val countIdx = ColumnIndex.find(stmt, "search_count")
                    val dateIdx = ColumnIndex.find(stmt, "date")
                    
                    val resultList = ArrayList<CategoryUsageEntity>()
                    while (stmt.step()) {
                        resultList.add(CategoryUsageEntity(
                            stmt.getLong(idIdx).toInt(),
                            if (stmt.isNull(textIdx)) null else stmt.getText(textIdx),
                            stmt.getLong(resultIdx).toInt() != 0,
                            stmt.getLong(countIdx).toInt(),
                            DataCodecs.toDate(if (stmt.isNull(dateIdx)) null else stmt.getLong(dateIdx))
                        ))
                    }
                    return resultList
                } finally {
                    // finally closes the statement on every exit path.
                    stmt.close()
                }
            }
            
            28 -> {
                 val connection = param as SupportDatabaseConnection
                 // Same row mapping as the backgrounds query, but read from the graphics search
                 // table.
                 val stmt = connection.prepare("SELECT * FROM GraphicsSearchEntity ORDER BY date DESC")
                 try {
                     val idIdx = ColumnIndex.find(stmt, "id")
                     val textIdx = ColumnIndex.find(stmt, "text")
                     val resultIdx = ColumnIndex.find(stmt, "result")
                     val countIdx = ColumnIndex.find(stmt, "search_count")
                     val dateIdx = ColumnIndex.find(stmt, "date")
                     
                     val resultList = ArrayList<GraphicUsageEntity>()
                     while (stmt.step()) {
                         resultList.add(GraphicUsageEntity(
                             stmt.getLong(idIdx).toInt(),
                             if (stmt.isNull(textIdx)) null else stmt.getText(textIdx),
                             stmt.getLong(resultIdx).toInt() != 0,
                             stmt.getLong(countIdx).toInt(),
                             DataCodecs.toDate(if (stmt.isNull(dateIdx)) null else stmt.getLong(dateIdx))
                         ))
                     }
                     return resultList
                 } finally {
                     // finally closes the statement on every exit path.
                     stmt.close()
                 }
            }

            else -> {
                val connection = param as SupportDatabaseConnection
                // Sorted by time rather than date, with image and type both allowed to be null.
                val stmt = connection.prepare("SELECT * FROM RecentImageEntity ORDER BY time DESC")
                try {
                    val idIdx = ColumnIndex.find(stmt, "id")
                    val imageIdx = ColumnIndex.find(stmt, "image")
                    val typeIdx = ColumnIndex.find(stmt, "type")
                    val timeIdx = ColumnIndex.find(stmt, "time")
                    
                    val resultList = ArrayList<RecentImageEntity>()
                    while (stmt.step()) {
                        resultList.add(RecentImageEntity(
                            stmt.getLong(idIdx).toInt(),
                            if (stmt.isNull(imageIdx)) null else stmt.getText(imageIdx),
                            if (stmt.isNull(typeIdx)) null else stmt.getText(typeIdx),
                            DataCodecs.toDate(if (stmt.isNull(timeIdx)) null else stmt.getLong(timeIdx))
                        ))
                    }
                    return resultList
                } finally {
                    // finally closes the statement on every exit path.
                    stmt.close()
                }
            }
        }
    }
}
