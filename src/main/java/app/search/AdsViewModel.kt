package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository
import nd.F0_2

/**
 * Holds the LiveData the ads search screen observes; the two fetchers are told apart only by the
 * int passed with this view model.
 */
class AdsViewModel(val repository: ApiRepository) : ViewModel() {
    val hashTags: MutableLiveData<ApiResult?> = MutableLiveData()
    val categories: MutableLiveData<ApiResult?> = MutableLiveData()
    val errors: MutableLiveData<String?> = MutableLiveData()
    val loading: MutableLiveData<Boolean?> = MutableLiveData()
    val ads: MutableLiveData<Ads?> = MutableLiveData()
    val hashTagsFetcher: AdData = AdData(this, 0)
    val categoriesFetcher: AdData = AdData(this, 1)
    val searchResults: MutableLiveData<Template?> = MutableLiveData()
    val premiumState: MutableLiveData<Boolean?> = MutableLiveData()
    val selectedTags: MutableLiveData<MutableSet<String?>?> = MutableLiveData()
    val downloadState: MutableLiveData<SearchItem?> = MutableLiveData()
    val message: MutableLiveData<String?> = MutableLiveData()
    val refresh: MutableLiveData<SearchItem?> = MutableLiveData()

    var job: F0_2? = null
    lateinit var mContext: Context

    /**
     * Cancels any running job so it stops once the view model is cleared; a null job means nothing
     * was started.
     */
    public override fun onCleared() {
        job?.cancel(null)
    }
}
