/*
 * Loads recent art into the view model by watching the RecentImageEntity table through a flow.
 * Each emission is passed to collectRecentArts together with the keyword and a result list shared
 * across emissions.
 */
package app.picker.click

import collectors.collectRecentArts
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtViewModel
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import app.data.ReflectionHelper
import app.dispatch.DatabaseProvider
import app.functions.SwitchFunction

suspend fun RecentArtViewModel.loadRecentArts (keyword: String){
    // Created once per call, so the same list reaches the collector on every emission.
    val data=ArrayList<GraphicModel>()
    val dao = DatabaseProvider.getDatabase(context).appDao()
    // Watches the RecentImageEntity table and hands each result to the collector
    val flow = ReflectionHelper.createFlow(dao.db as AppDatabase_Impl, arrayOf("RecentImageEntity"), SwitchFunction(dao, 29))
    // collect suspends for as long as the flow keeps emitting, so this function does not return
    // while the table is being watched.
    flow.collect(collectRecentArts(this, data, keyword, 4))

}
