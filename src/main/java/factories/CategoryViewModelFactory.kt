/*
 * Gives ViewModelProvider either CategoryViewModel or MoreCategoryViewModel, and both receive the
 * same colour array and repository.
 */
package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch4.ApiRepository
import app.search.CategoryViewModel
import app.search.MoreCategoryViewModel

/**
 * Builds the home tabs' category view models with their card colours and API repository:
 * CategoryViewModel for the category lists, MoreCategoryViewModel for the "more" categories.
 * [subscribed] and [kind] come from the Images tab's second (more-categories) model.
 */
class CategoryViewModelFactory(
    private val colors: Array<Int>,
    private val repository: ApiRepository,
    private val subscribed: Boolean? = false,
    private val kind: Int = 0
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom is true for the class itself or for any supertype of it, so a request
        // for ViewModel itself gets a CategoryViewModel because this branch is tested first. A
        // class matching neither branch throws.
        modelClass.isAssignableFrom(CategoryViewModel::class.java) -> CategoryViewModel(colors, repository) as T
        modelClass.isAssignableFrom(MoreCategoryViewModel::class.java) -> MoreCategoryViewModel(colors, repository) as T
        else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
