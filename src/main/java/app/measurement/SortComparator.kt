/*
 * Provides a single Comparator over Any whose ordering is chosen by kind: longs, generic
 * comparables, view tops, sticker indices, sticker tempTyBottom or tx values, and measured
 * heights. Each branch casts both arguments to the type it expects, so mixing in an element of
 * another type throws ClassCastException during sorting.
 */
package app.measurement

import android.view.View
import app.view.measure.ViewHeightHelper
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel

/**
 * Shared comparator; [kind] selects which ordering is applied.
 */
class SortComparator(val kind : Int) : Comparator<Any> {

    /**
     * The caller must pick a kind that matches the element type; any kind without its own branch
     * falls through to the descending height order at the end.
     */
    override fun compare(left: Any, right: Any) = when (kind) {
        0 -> {
            (left as Long).compareTo(right as Long)
        }
        4 -> {
            (left as Comparable<Any>).compareTo(right as Comparable<Any>)
        }
        // Subtracting tops gives ascending vertical order; e.g. tops 40 and 10 return 30, so the
        // second view sorts first.
        8 -> {
            (left as View).top - (right as View).top
        }
        18 -> {
            // Either model type may appear on each side, so lists that mix image and text models
            // sort together by index.
            val index = if (left is ImageStickerModel) left.index else (left as TextStickerModel).index
            val index1 = if (right is ImageStickerModel) right.index else (right as TextStickerModel).index
            // compareValues ranks null below any non-null value.
            compareValues(index, index1)
        }
        19 -> {
            // Kinds 21 and 26 repeat this same item-index ordering.
            val index = if (left is TextStickerItem) left.index else (left as ImageStickerItem).index
            val index1 = if (right is TextStickerItem) right.index else (right as ImageStickerItem).index
            compareValues(index, index1)
        }
        20 -> {
            // Ascending by tempTyBottom; kinds 23, 24 and 25 apply the identical order.
            compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        21 -> {
            val index = if (left is TextStickerItem) left.index else (left as ImageStickerItem).index
            val index1 = if (right is TextStickerItem) right.index else (right as ImageStickerItem).index
            compareValues(index, index1)
        }
        22 -> {
            // Ascending by horizontal position tx; kind 27 is identical.
            compareValues((left as StickerConfigModel).tx, (right as StickerConfigModel).tx)
        }
        23 -> {
            compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        24 -> {
            compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        25 -> {
            compareValues((left as StickerConfigModel).tempTyBottom, (right as StickerConfigModel).tempTyBottom)
        }
        26 -> {
            val index = if (left is TextStickerItem) left.index else (left as ImageStickerItem).index
            val index1 = if (right is TextStickerItem) right.index else (right as ImageStickerItem).index
            compareValues(index, index1)
        }
        27 -> {
            compareValues((left as StickerConfigModel).tx, (right as StickerConfigModel).tx)
        }
        else -> {
            val first = left as ViewHeightHelper
            val second = right as ViewHeightHelper
            // Descending order, so the taller helper comes first; e.g. heights 300 and 200 return
            // -1, and equal heights return 0.
            if (first.measuredHeight > second.measuredHeight) -1 else if (first.measuredHeight < second.measuredHeight) 1 else 0
        }
    }
}
