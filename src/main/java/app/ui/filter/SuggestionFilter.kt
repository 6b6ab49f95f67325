package app.ui.filter

import android.database.Cursor
import android.util.Log
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import app.ui2.SizeAdapter
import com.brirevio.design.digital.businessadsmaker.model.SizeModel
import app.ui.filter.b_2
import java.util.Locale
import kd.q_2
import s.V0_2

// mode 0 filters search suggestions, mode 1 filters the size list
class SuggestionFilter private constructor(
    val mode: Int,
    var owner: Filterable?
) : Filter() {

    /**
     * Mode 0 starts with no owner, so owner must be set before filtering or the casts below throw.
     */
    constructor() : this(0, null)
    constructor(owner: SizeAdapter) : this(1, owner)

    @Suppress("UNCHECKED_CAST")
    override fun convertResultToString(resultValue: Any?): CharSequence {
        return when (mode) {
            0 -> (owner as V0_2).c(resultValue as Cursor)
            else -> super.convertResultToString(resultValue)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun performFiltering(constraint: CharSequence?): FilterResults {
        return when (mode) {
            0 -> {
                val adapter = owner as V0_2
                val query = (constraint ?: "").toString()
                val searchView = adapter.k_3

                // Suggestions are queried only while the search view and its window are both
                // visible; otherwise the result is empty.
                val cursor = if (searchView.visibility == View.VISIBLE && searchView.windowVisibility == View.VISIBLE) {
                    try {
                        // Reading the count here makes the cursor do its work on the filtering
                        // thread, not on the UI thread.
                        adapter.g(adapter.l, query)?.apply { getCount() }
                    } catch (e: RuntimeException) {
                        android.util.Log.w(
                            "SuggestionsAdapter",
                            "Search suggestions query threw an exception.",
                            e
                        )
                        null
                    }
                } else null

                // A null cursor gives count 0 and null values.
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
                // Filtering works on a copy, so the adapter's own list is never changed here.
                var newFilteredList = ArrayList((owner as SizeAdapter).sizes)

                // A null or empty constraint keeps every size.
                if (constraint != null && constraint != "") {
                    newFilteredList = newFilteredList.filterTo(ArrayList()) { item ->
                        q_2.s0(
                            item.name.lowercase(Locale.ROOT),
                            constraint.toString().lowercase(Locale.ROOT),
                            false
                        ) || q_2.s0(
                            item.dimension.lowercase(Locale.ROOT),
                            constraint.toString().lowercase(Locale.ROOT),
                            false
                        )
                    }
                }

                // Only values is set; count stays at its default in this mode.
                results.values = newFilteredList
                results
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        when (mode) {
            0 -> {
                val cursor = (owner as b_2).c
                // The results must not be null. A null cursor, or the one already shown, is not
                // passed on again.
                if (results!!.values != null && results.values !== cursor) {
                    (owner as V0_2).b(results.values as Cursor)
                }
            }

            else -> {
                // The listener gets the match count before the adapter gets the new list.
                if (results != null) {
                    (owner as SizeAdapter).clickListener.invoke((results.values as ArrayList<SizeModel>).size)
                    (owner as SizeAdapter).p(results.values as ArrayList<SizeModel>)
                }
            }
        }
    }
}
