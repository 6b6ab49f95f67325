/*
 * Chooses one of three category requests on the repository's API service and queues it, so the
 * answer reaches the view model through DispatchHolder kind 1. The global loading flag takes
 * precedence over the category name.
 */
package app.async

import android.util.Log
import app.callbacks3.AppGlobals
import app.core.DispatchHolder
import app.network.ApiService
import app.dispatch4.ApiRepository
import app.search.ApiSource
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import retrofit2.Call

class BackgroundsCategoryLoader(private val repository: ApiRepository, private val categoryName: String, private val categoryId: Int, private val categoryKey: String, private val viewModel: BackgroundsViewModel) {
    fun load() {
        val isLoading = AppGlobals.isLoading
        val holder = repository.target as ApiSource
        // For example, categoryName "Backgrounds" with the flag clear calls
        // getBackgroundCategories(categoryId, 11). Any other name sends categoryKey instead, and
        // categoryId is then only logged.
        val call: Call<GraphicsCategoryResponse> = if (isLoading) {
            (holder.target as ApiService).getVideoCategories(11)
        } else {
            if (categoryName == "Backgrounds") {
                (holder.target as ApiService).getBackgroundCategories(categoryId, 11)
            } else {
                (holder.target as ApiService).getGraphicsCategories(categoryKey, 11)
            }
        }
        call.enqueue(DispatchHolder(1, viewModel, categoryName))
        val tag = "TAG"
        val message = "loadBackgroundsCategory: $categoryId $categoryName"
        Log.d(tag, message)
    }
}
