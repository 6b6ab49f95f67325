/*
 * One Filter serves two adapters, chosen by mode. In mode 0 it queries the owning CursorAdapter
 * off the UI thread and swaps the returned cursor in when results are published. In mode 1 it
 * copies SizeAdapter.sizes and keeps items whose name or dimension contains the constraint,
 * ignoring case. It then reports the match count through clickListener before submitting the list.
 */
package app.ui.filter

import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import app.ui2.SizeAdapter
import com.brirevio.design.digital.businessadsmaker.model.SizeModel
import java.util.Locale
import androidx.cursoradapter.widget.CursorAdapter

// mode 0 filters search suggestions, mode 1 filters the size list
class SuggestionFilter private constructor(
    val mode: Int,
    var owner: Filterable?
) : Filter() {

    /**
     * This constructor leaves owner null, so owner must be assigned before any mode-0 call,
     * because the casts to CursorAdapter would throw.
     */
    constructor() : this(0, null)
    constructor(owner: SizeAdapter) : this(1, owner)

    @Suppress("UNCHECKED_CAST")
    override fun convertResultToString(resultValue: Any?): CharSequence {
        return when (mode) {
            // Mode 1 falls back to Filter's default, which returns the value's toString.
            0 -> (owner as CursorAdapter).convertToString(resultValue as Cursor)
            else -> super.convertResultToString(resultValue)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return when (mode) {
            0 -> {
                val adapter = owner as CursorAdapter
                val query = (constraint ?: "").toString()

                // Suggestions are queried only while the search view and its window are both
                // visible (the suggestions adapter checks that); otherwise the result is empty.
                val cursor = run {
                    try {
                        // Calling getCount makes the cursor run its query here on the filter
                        // thread instead of later on the UI thread.
                        adapter.runQueryOnBackgroundThread(query)?.apply { getCount() }
                    } catch (e: RuntimeException) {
                        android.util.Log.w(
                            "SuggestionsAdapter",
                            "Search suggestions query threw an exception.",
                            e
                        )
                        // A failing query yields null, which becomes a zero-count result with null
                        // values.
                        null
                    }
                }

                FilterResults().apply {
                    if (cursor != null) {
                        count = cursor.count
                        values = cursor
                    } else {
                        count = 0
                        values = null
                    }
                }
            }

            else -> {
                val results = FilterResults()
                // The copy keeps the filtering and the submitted list from sharing the adapter's
                // own sizes list.
                var newFilteredList = ArrayList((owner as SizeAdapter).sizes)

                // A null or empty constraint keeps every size; for example, "1080" keeps an item
                // whose dimension is "1080x1080" even when its name lacks that text.
                if (constraint != null && constraint != "") {
                    newFilteredList = newFilteredList.filterTo(ArrayList()) { item ->
                        item.name.lowercase(Locale.ROOT).contains(
                            constraint.toString().lowercase(Locale.ROOT),
                            false
                        ) || item.dimension.lowercase(Locale.ROOT).contains(
                            constraint.toString().lowercase(Locale.ROOT),
                            false
                        )
                    }
                }

                // Only values is set here, so publishResults takes the count from the list's size.
                results.values = newFilteredList
                results
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        when (mode) {
            0 -> {
                val cursor = (owner as CursorAdapter).cursor
                // The cursor is swapped only when a different cursor arrived, so a failed query
                // keeps the current cursor; changeCursor also closes the old one.
                if (results!!.values != null && results.values !== cursor) {
                    (owner as CursorAdapter).changeCursor(results.values as Cursor)
                }
            }

            else -> {
                // For example, three matches call clickListener with 3 and then submit those three
                // items.
                if (results != null) {
                    (owner as SizeAdapter).clickListener.invoke((results.values as ArrayList<SizeModel>).size)
                    (owner as SizeAdapter).submitList(results.values as ArrayList<SizeModel>)
                }
            }
        }
    }
}
