/*
 * Keeps the ads screen's state in LiveData fields that the fetch code sets and observers read. It
 * also holds two ExceptionLogger instances built on this view model with indexes 0 and 1. The
 * context is lateinit, so it must be assigned before anything reads it. The held job is cancelled
 * when the ViewModel is cleared.
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch4.ApiRepository
import kotlinx.coroutines.Job

class AdsViewModel(val repository: ApiRepository) : ViewModel() {
    @JvmField
    val hashTags: MutableLiveData<String?> = MutableLiveData()
    @JvmField
    val categories: MutableLiveData<String?> = MutableLiveData()
    @JvmField
    val errors: MutableLiveData<String?> = MutableLiveData()
    @JvmField
    val loading: MutableLiveData<List<Any?>?> = MutableLiveData()
    @JvmField
    val ads: MutableLiveData<List<Any?>?> = MutableLiveData()
    val hashTagsFetcher: ExceptionLogger = ExceptionLogger(this, 0)
    val categoriesFetcher: ExceptionLogger = ExceptionLogger(this, 1)
    @JvmField
    val searchResults: MutableLiveData<Boolean?> = MutableLiveData()
    @JvmField
    val premiumState: MutableLiveData<Boolean?> = MutableLiveData()
    @JvmField
    val selectedTags: MutableLiveData<Boolean?> = MutableLiveData()
    val downloadState: MutableLiveData<Any?> = MutableLiveData()
    val message: MutableLiveData<Any?> = MutableLiveData()
    @JvmField
    val refresh: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Only the job stored here when the ViewModel is cleared gets cancelled.
     */
    var job: Job? = null
    lateinit var context: Context

    public override fun onCleared() {
        job?.cancel(null)
    }
}
