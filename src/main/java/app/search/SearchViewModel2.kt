package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Holds search state for the screen; the two ApiSource fetchers share this instance and differ
 * only by their int argument.
 */
class SearchViewModel2(val repository: ApiRepository) : ViewModel() {
    val searchQuery: MutableLiveData<String?> = MutableLiveData()
    val loading: MutableLiveData<Any?> = MutableLiveData()
    val queryFetcher: ApiSource = ApiSource(this, 0)
    val hasError: MutableLiveData<Boolean?> = MutableLiveData()
    val results: MutableLiveData<Int?> = MutableLiveData()
    val suggestions: MutableLiveData<Boolean?> = MutableLiveData()
    @JvmField
    val selectedType: MutableLiveData<List<Any?>?> = MutableLiveData()
    @JvmField
    val filters: MutableLiveData<String?> = MutableLiveData()
    @JvmField
    val pageState: MutableLiveData<Any?> = MutableLiveData()
    val pageFetcher: ApiSource = ApiSource(this, 1)
    @JvmField
    val favorites: MutableLiveData<Boolean?> = MutableLiveData()
    val message: MutableLiveData<Any?> = MutableLiveData()

    lateinit var context: Context
    var job: Job? = null
    /** The premium flag the screens set; the result pages read it as suggestions (all free). */
    val isSubscribed: MutableLiveData<Boolean?>
        get() = suggestions

    companion object {
        @JvmStatic
        fun setQueryAndStopLoading(viewModel: SearchViewModel2, query: String?) {
            viewModel.searchQuery.value = query
            viewModel.hasError.value = false
        }
    }

    /**
     * Cancels the pending job when the view model is cleared; a null job is skipped.
     */
    /** Shows query as the search text and ends the loading state. */
    fun setQueryAndStopLoading(query: String?) = setQueryAndStopLoading(this, query)

    public override fun onCleared() {
        job?.cancel(null)
    }

    /** The search history of the screen's type (newest first), as the history loader posts it. */
    val categories: MutableLiveData<List<Any?>?>
        get() = selectedType

    /** Follows the search-history table of the type (Graphics, Backgrounds, Gifs). */
    suspend fun loadCategories(type: String) = loadSearchEntities(this, type)

    /** Seeds the default searches of the type when its history is empty. */
    suspend fun loadKeywords(type: String) = DefaultQueryLoader(this, type).load()

    /** Requests a page of search results; the LiveData are set on the main thread. */
    suspend fun fetchSearchResults(type: String, keyword: String, page: Int, mediaType: String) =
        withContext(Dispatchers.Main) { GraphicsSearchLoader(this@SearchViewModel2, type, keyword, page, mediaType).load() }

    /** Requests a page of a typed query's results; the LiveData are set on the main thread. */
    suspend fun fetchSearchPage(type: String, query: String, page: Int, mediaType: String) =
        withContext(Dispatchers.Main) { GraphicsSearchLoader2(this@SearchViewModel2, type, query, page, mediaType).execute() }
}
