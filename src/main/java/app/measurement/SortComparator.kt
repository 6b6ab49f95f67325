package app.measurement

import android.view.View
import app.core.ComparatorUtils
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
import app.view.measure.ViewHeightHelper
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel
import java.lang.reflect.Method

/**
 * Shared comparator; [kind] selects which ordering is applied.
 */
class SortComparator(val kind : Int) : Comparator<Any> {

    /**
     * Each branch casts both arguments to the type it expects, so an instance must only be used on
     * elements of that type; a mismatch throws ClassCastException.
     */
    override fun compare(left: Any, right: Any) = when (kind) {
        0 -> {
            (left as Long).compareTo(right as Long)
        }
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
        4 -> {
            (left as Comparable<Any>).compareTo(right as Comparable<Any>)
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
        8 -> {
            (left as View).top - (right as View).top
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
        // Mixed lists are allowed: each side is read as ImageStickerModel, else cast to
        // TextStickerModel.
        18 -> {
            val index = if (left is ImageStickerModel) left.index else (left as TextStickerModel).index
            val index1 = if (right is ImageStickerModel) right.index else (right as TextStickerModel).index
            ComparatorUtils.compareValues(index, index1)
        }
        19 -> {
            val index = if (left is TextStickerItem) left.index else (left as ImageStickerItem).index
            val index1 = if (right is TextStickerItem) right.index else (right as ImageStickerItem).index
            ComparatorUtils.compareValues(index, index1)
        }
        20 -> {
            ComparatorUtils.compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        21 -> {
            val index = if (left is TextStickerItem) left.index else (left as ImageStickerItem).index
            val index1 = if (right is TextStickerItem) right.index else (right as ImageStickerItem).index
            ComparatorUtils.compareValues(index, index1)
        }
        22 -> {
            ComparatorUtils.compareValues((left as StickerConfigModel).tx, (right as StickerConfigModel).tx)
        }
        23 -> {
            ComparatorUtils.compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        24 -> {
            ComparatorUtils.compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        25 -> {
            ComparatorUtils.compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        26 -> {
            val index = if (left is TextStickerItem) left.index else (left as ImageStickerItem).index
            val index1 = if (right is TextStickerItem) right.index else (right as ImageStickerItem).index
            ComparatorUtils.compareValues(index, index1)
        }
        27 -> {
            ComparatorUtils.compareValues((left as StickerConfigModel).tx, (right as StickerConfigModel).tx)
        }
        else -> {
            val first = left as ViewHeightHelper
            val second = right as ViewHeightHelper
            if (first.measuredHeight > second.measuredHeight) -1 else if (first.measuredHeight < second.measuredHeight) 1 else 0
        }
    }

    /**
     * Shared instance ordering strings by their position in StickerOrder.order.
     */
    companion object {
        @JvmField
        val INDEX_ORDER = SortComparator(3)
    }
}
