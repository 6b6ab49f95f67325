/*
 * Wraps the network repository and forwards its api and remote on every read instead of caching
 * them. Its nested factory is what the see-all screen passes to ViewModelProvider to get its
 * model.
 */
package app.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch4.ApiRepository
import app.network.ApiService
import app.search.MoreCategoryViewModel

/**
 * The repository of the see-all screen (MoreCategoryActivity): the network repository [source]
 * it is built from, with the API its view model requests (e.g. the yearly calendar of
 * YearlyCalendarLoader).
 */
class CategoryRepository(val source: ApiRepository) {

    val api: ApiService
        get() = source.api

    val remote: Any?
        get() = source.remote

    /**
     * Builds the see-all view model ([MoreCategoryViewModel], the yearly calendar's model) from the
     * five row colours and the network repository; [subscribed] is the stored subscription flag,
     * which the screen hands to the model itself (statusData).
     */
    class ViewModelFactory(
        private val colors: Array<Int>,
        private val repository: CategoryRepository,
        private val subscribed: Boolean?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom lets a request for MoreCategoryViewModel or any of its supertypes
            // pass; any other class is refused with IllegalArgumentException.
            if (!modelClass.isAssignableFrom(MoreCategoryViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
            // The model receives the wrapped ApiRepository itself, not this wrapper.
            return MoreCategoryViewModel(colors, repository.source) as T
        }
    }
}
