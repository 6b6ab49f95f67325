/*
 * Holds the LiveData that the search screen observes and starts category searches. search cancels
 * any running search job, then launches CategorySearchTask on an IO scope that uses
 * BackgroundsErrorHandler as its exception handler. mContext must be assigned before search is
 * called, because the task and the mapper read it.
 */
package app.search

import android.content.Context
import app.dispatch4.ApiRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.BackgroundsErrorHandler
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SearchViewModel(val repository: ApiRepository) : ViewModel() {

    // LiveData objects
    @JvmField
    val results = MutableLiveData<Any>()
    val searchResults = MutableLiveData<ArrayList<ImageDataModel>>()

    // Exception handler for coroutines
    private val resultCallback = BackgroundsErrorHandler(this)

    @JvmField
    val loading = MutableLiveData<Boolean>()

    // LiveData object for total pages
    val totalPages = MutableLiveData<Int>()

    @JvmField
    val emptyState = MutableLiveData<Any>()


    // Job to track the search coroutine
    private var job: Job? = null


    // Context lateinit var
    lateinit var mContext: Context

    // Cleanup code
    override fun onCleared() {
        // The job runs in its own CoroutineScope, not viewModelScope, so it is cancelled here when
        // the view model is cleared.
        job?.cancel()
    }

    // Perform search
    fun search( categoryType: Int,query: String) {
        // The query is wrapped in a ref so that CategorySearchTask can replace an empty query with
        // its default.
        var updatedQuery = Ref.ObjectRef<String>().apply {
            element = query
        }
        // Cancelling first means that at most one search job is tracked, the newest one.
        job?.cancel()
        job = CoroutineScope(Dispatchers.IO + resultCallback).launch {
            CategorySearchTask(this@SearchViewModel, updatedQuery, categoryType).run()
        }
    }
}
