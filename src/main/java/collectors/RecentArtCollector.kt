/*
 * Builds a flow collector that maps each emitted list of recent-image rows to graphic models of
 * one type and publishes a fresh copy to the view model.
 */
package collectors

import app.entities.RecentImageEntity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtViewModel
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the recent-images table for the recent-art screen: on every emission [data] is
 * refilled with the rows of type [keyword] (newest first, as the query sorts them) and posted to
 * the view model's liveData. [kind] is the number the loader passes for this collector (4); it
 * does not change what is collected.
 */
fun collectRecentArts(
    viewModel: RecentArtViewModel,
    data: ArrayList<GraphicModel>,
    keyword: String,
    kind: Int
): FlowCollector<Any?> = FlowCollector { rows ->
    data.clear()
    for (row in rows as List<*>) {
        val entity = row as RecentImageEntity
        if (entity.type == keyword) {
            // A null type or image becomes an empty string in the model.
            data.add(GraphicModel(uid = entity.id, type = entity.type ?: "", image = entity.image ?: ""))
        }
    }
    // A copy is posted, so observers do not see the shared list that the next emission clears and
    // refills.
    viewModel.liveData.postValue(ArrayList<Any>(data))
}
