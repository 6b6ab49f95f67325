package app.measurement

// Out of the build. These kinds of app.measurement.SortComparator are R8-merged bodies of outside
// libraries' internal comparators, moved here verbatim from SortComparator.kt: Firebase
// measurement's event-row and request-entity orderings (1, 2), CoordinatorLayout's elevation
// ordering (5: ViewTags / ViewCompatHelper), RecyclerView's GapWorker task ordering and a
// scroll-item ordering (6, 7), kotlin-reflect's member / field orderings (9, 10, 11), map-entry key
// orderings (12, 13), Room's TableInfo column / index orderings (14, 15), a span-lookup and a
// pinned-layout-params ordering (16, 17) and a name-list ordering through the missing
// StickerOrder (3, with its unused INDEX_ORDER instance). They name classes that exist in no
// served library (EventRow, RequestEntity, ScrollEntry, ReflectedField, ColumnInfo, IndexInfo,
// SpanItem, StickerLayoutParams, StickerOrder ...), and nothing in src/main/java builds a
// SortComparator of these kinds (the app builds kinds 19, 21, 23, 25, 26 and 27).

import app.db.ColumnInfo
import app.db.IndexInfo
import app.events.EventRow
import app.layout.SpanItem
import app.layout.StickerLayoutParams
import app.model.StickerOrder
import app.reflect.ReflectionComparator
import app.scroll.ScrollEntry
import app.scroll.ScrollItem
import app.view.ViewCompatHelper
import app.view.ViewTags
import java.lang.reflect.Method
import app.core.ComparatorUtils

class SortComparatorInternals(val kind : Int) : Comparator<Any> {
    override fun compare(left: Any, right: Any) = when (kind) {
        // Subtracting can overflow for values far apart and flip the sign of the result.
        1 -> {
            (left as EventRow).timestamp - (right as EventRow).timestamp
        }
        2 -> {
            (left as app.data.RequestEntity).id.compareTo((right as app.data.RequestEntity).id)
        }
        // Names absent from StickerOrder.order get index -1 and so sort before every listed name.
        3 -> {
            val rightName = right as String
            val leftName = left as String
            val order = StickerOrder.order
            order.indexOf(leftName) - order.indexOf(rightName)
        }
        // Higher elevation sorts first, so the result is descending by elevation.
        5 -> {
            val t1 = left as View
            val t2 = right as View
            val tags = ViewTags.tags

            val tag1 = ViewCompatHelper.getElevation(t1)
            val tag2 = ViewCompatHelper.getElevation(t2)
            if (tag1 > tag2) -1 else if (tag1 < tag2) 1 else 0
        }
        6 -> {
            (left as ScrollItem).tag - (right as ScrollItem).tag
        }
        // Order is: entries with a RecyclerView, then visible before invisible, then larger ratio
        // first, then lower position first.
        7 -> {
            left as ScrollEntry
            right as ScrollEntry
            when {
                // entries without a RecyclerView go last
                (left.recyclerView == null) != (right.recyclerView == null) -> {
                    if (left.recyclerView == null) 1 else -1
                }

                left.isVisible != right.isVisible -> if (left.isVisible) -1 else 1
                else -> {
                    // Reversed operands make ratio descending; position breaks ties ascending.
                    val byRatio = right.ratio - left.ratio
                    if (byRatio != 0) byRatio else left.position - right.position
                }
            }
        }
        9 -> {
            ComparatorUtils.compareValues((left as Method).name, (right as Method).name)
        }
        10 -> {
            ComparatorUtils.compareValues((left as app.reflect.ReflectedField).name, (right as app.reflect.ReflectedField).name)
        }
        11 -> {
            (ReflectionComparator.COMPARISON.invoke(left, right) as Number).toInt()
        }
        // Keys are read as nullable Int, so entries with non-Int keys fail the cast.
        12 -> {
            ComparatorUtils.compareValues((left as Map.Entry<*, *>).key as Int?, (right as Map.Entry<*, *>).key as Int?)
        }
        13 -> {
            ComparatorUtils.compareValues((left as Map.Entry<*, *>).key as Int?, (right as Map.Entry<*, *>).key as Int?)
        }
        14 -> {
            ComparatorUtils.compareValues((left as ColumnInfo).name, (right as ColumnInfo).name)
        }
        15 -> {
            ComparatorUtils.compareValues((left as IndexInfo).name, (right as IndexInfo).name)
        }
        16 -> {
            (left as SpanItem).span - (right as SpanItem).span
        }
        // Pinned views sort after unpinned ones; among equals, lower zOrder comes first.
        17 -> {
            val lp1 = (left as View).layoutParams as StickerLayoutParams
            val lp2 = (right as View).layoutParams as StickerLayoutParams

            when {
                lp1.isPinned != lp2.isPinned -> if (lp1.isPinned) 1 else -1
                else -> lp1.zOrder - lp2.zOrder
            }
        }

    /**
     * Shared instance ordering strings by their position in StickerOrder.order.
     */
    companion object {
        @JvmField
        val INDEX_ORDER = SortComparator(3)
    }
        else -> 0
    }
}
