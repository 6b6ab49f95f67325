/*
 * Replaces the see-all adapter's rows with the YearlyDataModel entries of a list, dropping nulls
 * and every other type, then redraws all the rows.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import app.ui2.MoreCategoryAdapter
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel

/** Shows [list] (the yearly events of the see-all grid) in place of the adapter's rows. */
internal fun MoreCategoryAdapter.submitList(list: List<Any?>) {
    mList.clear()
    for (item in list) if (item is YearlyDataModel) mList.add(item)
    notifyDataSetChanged()
}
