/*
 * Seeds the search table with seven default keywords through the fragment's insertEntry when the
 * table is empty.
 */
package app.creation

import app.dispatch.DatabaseProvider.getDatabase as getAppDatabase
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment

class SeedKeywordsContinuation(
    private val fragment: TrendingFragment
) {
        // Stores the default search queries when none are saved yet.
        fun seed() {
        val f = fragment
            val db = getAppDatabase(f.hostContext())
            // The count is read once, so all seven are passed to insertEntry in list order.
            if ((db.searchDao().getAll()).size <= 0) {
                listOf("Birthday", "Food", "Beauty", "Furniture", "Music", "Sale", "Summer").forEach {
                    f.insertEntry(it)
                }
            }
        }
}
