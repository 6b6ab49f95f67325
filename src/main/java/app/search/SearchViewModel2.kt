package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository
import kotlinx.coroutines.Job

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
    val selectedType: MutableLiveData<List<Any?>?> = MutableLiveData()
    val filters: MutableLiveData<String?> = MutableLiveData()
    val pageState: MutableLiveData<Any?> = MutableLiveData()
    val pageFetcher: ApiSource = ApiSource(this, 1)
    val favorites: MutableLiveData<Boolean?> = MutableLiveData()
    val message: MutableLiveData<Any?> = MutableLiveData()

    lateinit var context: Context
    var job: Job?
    val isSubscribed: MutableLiveData<Boolean?> = MutableLiveData() = null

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
    public override fun onCleared() {
        job?.cancel(null)
    }
}
