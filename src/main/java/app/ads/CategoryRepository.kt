package app.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch4.ApiRepository
import app.search.MoreCategoryViewModel

/**
 * The repository of the see-all screen (MoreCategoryActivity): the network repository it is built
 * from, under the role its view model reads (api / remote, e.g. the yearly calendar request of
 * YearlyCalendarLoader).
 */
class CategoryRepository(source: ApiRepository) : ApiRepository(source.target, source.kind) {

    /**
     * Builds the see-all view model ([MoreCategoryViewModel], the yearly calendar's model) from the
     * five row colours and this repository; [subscribed] is the user's stored subscription flag.
     */
    class ViewModelFactory(
        private val colors: Array<Int>,
        private val repository: CategoryRepository,
        private val subscribed: Boolean?,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (!modelClass.isAssignableFrom(MoreCategoryViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
            return MoreCategoryViewModel(colors, repository) as T
        }
    }
}
