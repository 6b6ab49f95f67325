package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository
import nd.F0_2

/**
 * Holds search state for the screen; the two ApiSource fetchers share this instance and differ
 * only by their int argument.
 */
class SearchViewModel2(val repository: ApiRepository) : ViewModel() {
    val searchQuery: MutableLiveData<String?> = MutableLiveData()
    val loading: MutableLiveData<Boolean?> = MutableLiveData()
    val queryFetcher: ApiSource = ApiSource(this, 0)
    val hasError: MutableLiveData<Boolean?> = MutableLiveData()
    val results: MutableLiveData<Search?> = MutableLiveData()
    val suggestions: MutableLiveData<MutableList<String?>?> = MutableLiveData()
    val selectedType: MutableLiveData<String?> = MutableLiveData()
    val filters: MutableLiveData<Set<String?>?> = MutableLiveData()
    val pageState: MutableLiveData<Boolean?> = MutableLiveData()
    val pageFetcher: ApiSource = ApiSource(this, 1)
    val favorites: MutableLiveData<List<FavoriteEntity?>?> = MutableLiveData()
    val message: MutableLiveData<String?> = MutableLiveData()

    lateinit var mContext: Context
    var job: F0_2? = null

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
