/*
 * Follows the search-entity table that query picks on the shared database. "Graphics" and
 * "Backgrounds" select their own dao and table, and any other value, lower-case variants included,
 * reads GifSearchEntity through categoryDao. Each flow is collected into a SearchListCollector
 * with index 0, 1 or 2, and the call suspends until that flow completes.
 */
package app.search

import app.data.ReflectionHelper
import app.dispatch.DatabaseProvider
import app.functions.SwitchFunction
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl

suspend fun loadSearchEntities(viewModel: SearchViewModel2, query: String) : Unit {
    val database = DatabaseProvider.getDatabase(viewModel.context)
    if (query == "Graphics") {
        val dao = database.graphicsDao()
        ReflectionHelper.createFlow(dao.db, arrayOf<String>("GraphicsSearchEntity"), SwitchFunction(dao, 28)).collect(SearchListCollector(viewModel, 0))
    } else if (query == "Backgrounds") {
        val dao = database.backgroundDao()
        ReflectionHelper.createFlow(dao.db, arrayOf<String>("BackgroundsSearchEntity"), SwitchFunction(dao, 26)).collect(SearchListCollector(viewModel, 1))
    } else {
        val dao = database.categoryDao()
        ReflectionHelper.createFlow(dao.db, arrayOf<String>("GifSearchEntity"), SwitchFunction(dao, 27)).collect(SearchListCollector(viewModel, 2))
    }
}
