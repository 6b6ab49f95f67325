/*
 * Builds a flow over the SearchEntity table from the search DAO and collects it into a
 * StateCollector bound to the SearchViewModel; run suspends for as long as the collection runs.
 */
package app.search

import app.data.DatabaseQueryFunction
import app.data.ReflectionHelper
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl

class ObserveSearchesCoroutine(val viewModel: SearchViewModel) {
    suspend fun run() {
        val dao = DatabaseProvider.getDatabase(viewModel.mContext).searchDao()
        val tableNames = arrayOf("SearchEntity")
        val flowResults = ReflectionHelper.createFlow(dao.database as AppDatabase_Impl, tableNames, DatabaseQueryFunction(dao, 1))

        flowResults.collect(StateCollector(viewModel, 0))
    }
}
