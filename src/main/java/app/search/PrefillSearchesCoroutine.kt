/*
 * Seeds a fixed set of default search terms when the search table is empty. It reads all stored
 * searches through a blocking database call and checks the count. For each default term it
 * launches its own IO coroutine that saves the term.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.data.MigrationHelper
import app.async.ContinuationDispatcher
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PrefillSearchesCoroutine(val viewModel: SearchViewModel) {
    suspend fun run() {
        val dao = DatabaseProvider.getDatabase(viewModel.mContext).searchDao()
        val allSearches = MigrationHelper.performBlocking(dao.database as AppDatabase_Impl, true, false, ContinuationDispatcher(dao, 24)) as List<*>

        // Seed default searches when none are stored yet
        if (allSearches.size <= 0) {
            val optionList = listOf("Birthday", "Food", "Beauty", "Furniture", "Music", "Sale", "Summer")

            // Each term is saved in a separate concurrent coroutine, so the order in which the
            // rows are written is not fixed, and run returns before any save has finished.
            for (option in optionList) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SaveSearchCoroutine(viewModel, option).run()
                }
            }
        }
    }
}
