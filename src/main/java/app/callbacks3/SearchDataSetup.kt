/*
 * Sets up a search screen with two lists. A vertical list uses a MultiTypeAdapter with a
 * MediaRouter, and a two-column staggered grid uses a SearchAdapter built from the ad view model's
 * current value. Scrolling the nested scroll view drives activity.pagingScrollListener. The
 * recent-searches view model's emptyState is observed with a ChangeObserver that holds list.
 */
package app.callbacks3

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners.MultiTypeAdapter
import app.search.SearchViewModel
import app.search.ObserveSearchesCoroutine
import app.search3.SearchAdapter
import app.base.ChangeObserver
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun searchDataSetup(activity: SearchDataActivity, list: ArrayList<Any>) {
    val binding = activity.binding
    activity.binding.recyclerView.layoutManager = LinearLayoutManager(activity.getHostContext())
    activity.binding.recyclerView.adapter = MultiTypeAdapter(MediaRouter(activity)).also { activity.resultAdapter = it }
    activity.binding.gridRecyclerView.layoutManager = WrapContentStaggeredGridLayoutManager(2)
    val value = activity.adViewModel.value
    // The grid adapter starts with its own empty ArrayList, not list; list goes only to the
    // ChangeObserver.
    activity.searchAdapter = SearchAdapter(
        value,
        activity,
        activity,
        list = ArrayList(),
        activity.binding.gridRecyclerView,
        ListItemHandler(2),
        ItemClickHandler(activity, 1),
        0
    )
    binding.gridRecyclerView.adapter = activity.searchAdapter
    activity.binding.nestedScrollView.setOnScrollChangeListener(activity.pagingScrollListener)
    // Observation is tied to the activity's lifecycle, so updates stop once it is destroyed.
    activity.mRecentViewModel.emptyState.observe(activity, ChangeObserver(2, activity, list))
    val recentViewModel: SearchViewModel = activity.mRecentViewModel
    // The coroutine lives in viewModelScope, so it keeps running across activity recreation until
    // the view model is cleared.
    recentViewModel.viewModelScope.launch(Dispatchers.IO) { ObserveSearchesCoroutine(recentViewModel).run() }
}
