/*
 * Holds three Retrofit callbacks for category and search pages. Each success hops to
 * Dispatchers.IO to build the rows, and each failure is reported separately. The first two pass
 * their Ref holders for ratio and colour index into the handler, so pages share that state across
 * calls. CategoryRequestHolder is configured through its fields instead of a constructor.
 */
package app.callback

import app.search.ApiErrorCoroutine
import app.search.ApiFailureContinuation
import app.search.AdsViewModel
import app.search.CategoryResponseHandler
import app.search.CategoryResponseHandler2
import app.search.CategorySearchFetch
import app.search.CategoryViewModel2
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of one keyword search page (SearchQueryStarter): the rows are built off the main thread by
 * CategorySearchFetch; a failed call reports "API Call Failed" to the view model on the main thread.
 */
class CategorySearchCallback(
    private val query: String,
    private val page: Int,
    private val ratioRef: Ref.ObjectRef<String>,
    private val viewModel: AdsViewModel,
    private val colorIndexRef: Ref.IntRef,
    private val colors: Array<Int>,
) : Callback<CategoryResponse> {
    override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
        // A new unscoped coroutine is made per response; it is not tied to the view model and is
        // never cancelled from here.
        CoroutineScope(Dispatchers.IO).launch {
            CategorySearchFetch(response, query, page, ratioRef, viewModel, colorIndexRef, colors).execute()
        }
    }

    override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
        // The continuation object is cast to a suspend block and launched on Main, so the error
        // reaches the view model on the main thread.
        CoroutineScope(Dispatchers.Main).launch(block = ApiErrorCoroutine(viewModel, t, null) as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * Reply of one category page requested by CategorySearchLoader: CategoryResponseHandler builds the
 * rows off the main thread; a failed call reports "API Call Failed" on the main thread.
 */
class CategoryResponseCallback(
    private val page: Int,
    private val ratio: Ref.ObjectRef<String>,
    private val viewModel: AdsViewModel,
    private val colorIndex: Ref.IntRef,
    private val colors: Array<Int>,
) : Callback<CategoryResponse> {
    override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
        CoroutineScope(Dispatchers.IO).launch {
            CategoryResponseHandler(response, page, ratio, viewModel, colorIndex, colors).handle()
        }
    }

    override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
        // Same path as the search callback's failure, but through ApiFailureContinuation.
        CoroutineScope(Dispatchers.Main).launch(block = ApiFailureContinuation(viewModel, t, null) as suspend CoroutineScope.() -> Unit)
    }
}

/**
 * Reply of one category page of CategoryViewModel2.loadCategories; the fields are set by the caller
 * before the call is queued. CategoryResponseHandler2 builds the rows off the main thread; a failed
 * call posts its message and ends loading.
 */
class CategoryRequestHolder : Callback<CategoryResponse> {
    /**
     * This is lateinit, so a response or failure arriving before viewModel is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CategoryViewModel2
    var categoryType: Int = 0
    var colorIndex: Ref.IntRef = Ref.IntRef()
    var colors: Array<Int> = emptyArray()

    override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
        CoroutineScope(Dispatchers.IO).launch {
            // The handler object is invoked directly as a function inside the IO coroutine.
            CategoryResponseHandler2(response, viewModel, categoryType, colorIndex, colors)()
        }
    }

    override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
        // Posted rather than set, so this works on whatever thread Retrofit calls back on.
        viewModel.categoryLiveData.postValue("API Call Failed: " + t.localizedMessage)
        viewModel.loadingLiveData.postValue(true)
    }
}
