/*
 * Adds to filterList each category whose name or yearlyName contains the query, ignoring spaces,
 * case and surrounding whitespace.
 */
package app.search

import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import java.util.Locale

fun YearlyNameFilter(
    temp: ArrayList<YearlyDataModel>,
    query: String,
    filterList: ArrayList<YearlyDataModel>,
    viewModel: YearlyViewModel
) {
    for (i in temp.indices) {
        // Example: name "New Year" with query "new y" compares "newyear" with "newy" and matches.
        // An empty query matches every entry.
        if (temp[i].name.replace(
                " ",
                ""
            ).lowercase(Locale.ROOT).trim().contains(
                query.replace(
                    " ",
                    ""
                ).lowercase(Locale.ROOT).trim()) ||
            temp[i].yearlyName.replace(
                " ",
                ""
            ).lowercase(Locale.ROOT).trim().contains(
                query.replace(
                    " ",
                    ""
                ).lowercase(Locale.ROOT).trim())
        ) {
            // Takes the entry at the same index from categoriesData, so that list must match temp
            // in order and length.
            filterList.add(viewModel.categoriesData.value!![i])
        }
    }
}
