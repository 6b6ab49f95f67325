/*
 * Routes an uncaught coroutine exception into the LiveData of one of seven view models. Each
 * public constructor fixes kind at a value from 0 to 6 that matches its argument's type, so the
 * casts in handleException line up with the stored target. The handler registers under
 * CoroutineExceptionHandler.Key, so putting it in a coroutine context makes it receive that
 * context's failures.
 */
package app.async

import androidx.lifecycle.ViewModel
import app.search.CategoryViewModel
import app.search.CategoryViewModel2
import app.search.MoreCategoryViewModel
import app.search.PosterSubCatViewModel
import app.search.SearchViewModel
import app.search.ShapeViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// kind tells which view model the target is and which of its LiveData receive the error
class BackgroundsErrorHandler private constructor(private val kind: Int, private val target: ViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    constructor(v: BackgroundsViewModel) : this(0, v)
    constructor(v: CategoryViewModel2) : this(1, v)
    constructor(v: ShapeViewModel) : this(2, v)
    constructor(v: PosterSubCatViewModel) : this(3, v)
    constructor(v: CategoryViewModel) : this(4, v)
    constructor(v: SearchViewModel) : this(5, v)
    constructor(v: MoreCategoryViewModel) : this(6, v)

    /**
     * Each branch writes "Exception handled: " plus the localized message, or "null" when there is
     * none, and sets a Boolean flag. It assigns LiveData values directly, so it must run on the
     * main thread, because setValue throws elsewhere.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            0 -> {
                val viewModel = target as BackgroundsViewModel
                val message = "Exception handled: ${exception.localizedMessage}"
                viewModel.errorMessage.value = message
                // Only the backgrounds branch clears its loading flag; every other branch sets its
                // flag to true.
                viewModel.loading.value = false
            }
            1 -> {
                val viewModel = target as CategoryViewModel2
                val message = "Exception handled: ${exception.localizedMessage}"
                viewModel.categoryLiveData.value = message
                viewModel.loadingLiveData.value = true
            }
            2 -> {
                val viewModel = target as ShapeViewModel
                val message = "Exception handled: ${exception.localizedMessage}"
                (viewModel.shapes as androidx.lifecycle.MutableLiveData<Any?>).value = message
                viewModel.loading.value = true
            }
            3 -> {
                val viewModel = target as PosterSubCatViewModel
                val message = "Exception handled: ${exception.localizedMessage}"
                viewModel.loadingData.value = true
                viewModel.errorData.value = message
            }
            4 -> {
                val viewModel = target as CategoryViewModel
                val debugMessage = "onErrorp[-----> " + exception.localizedMessage
                val message = "Exception handled: ${exception.localizedMessage}"
                viewModel.loadingData.value = message
                viewModel.statusData.value = true
            }
            5 -> {
                val viewModel = target as SearchViewModel
                val message = "Exception handled: ${exception.localizedMessage}"
                viewModel.results.value = message
                viewModel.loading.value = true
            }
            else -> {
                val viewModel = target as MoreCategoryViewModel
                val message = "Exception handled: ${exception.localizedMessage}"
                viewModel.loadingData.value = message
                viewModel.selectedData.value = true
            }
        }
    }
}
