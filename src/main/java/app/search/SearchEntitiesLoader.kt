package app.search

import app.data.FlowHelper
import app.dispatch.DatabaseProvider
import app.functions.SwitchFunction
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl

/**
 * The query picks the DAO and table; anything other than "Graphics" or "Backgrounds", including an
 * empty string, falls through to the GIF table.
 */
private suspend fun loadSearchEntities(viewModel: SearchViewModel2, query: String) : Unit {
    val database = DatabaseProvider.getDatabase(viewModel.mContext)
    if (query == "Graphics") {
        val dao = database.graphicsDao()
        // The flow is tied to the named table, and the int given to the collector tells the three
        // result kinds apart.
        FlowHelper.createFlow(dao.dispatch as AppDatabase_Impl, arrayOf<String>("GraphicsSearchEntity"), SwitchFunction(dao, 28)).collect(searchListCollector(viewModel, 0))
    } else if (query == "Backgrounds") {
        val dao = database.backgroundsDao()
        FlowHelper.createFlow(dao.dispatch as AppDatabase_Impl, arrayOf<String>("BackgroundsSearchEntity"), SwitchFunction(dao, 26)).collect(searchListCollector(viewModel, 1))
    } else {
        val dao = database.gifDao()
        FlowHelper.createFlow(dao.dispatch as AppDatabase_Impl, arrayOf<String>("GifSearchEntity"), SwitchFunction(dao, 27)).collect(searchListCollector(viewModel, 2))
    }
}
