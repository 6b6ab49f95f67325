/*
 * Starts the home category request for images or videos and holds the LiveData that its results
 * fill. loadCategories opens an IO coroutine guarded by BackgroundsErrorHandler. It picks the
 * endpoint from type and enqueues the call with a TaggedDispatcher that carries this view model
 * and the type. The response is handled outside this class, and onCleared cancels the last
 * launched job.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiService
import app.core.TaggedDispatcher
import app.async.BackgroundsErrorHandler
import app.search.ApiSource as TaggedHolder
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse
import retrofit2.Callback

class CategoryViewModel(
    val colors: Array<Int>,
    val repository: ApiRepository,

    ) : ViewModel() {
    private var loadJob: Job? = null
    @JvmField
    val loadingData = MutableLiveData<Any>()
    val homeItems = MutableLiveData<ArrayList<HomeCategoryModel>>()
    private val exceptionHandler = BackgroundsErrorHandler(this)
    @JvmField
    val statusData = MutableLiveData<Any>()


    override fun onCleared() {
        loadJob?.cancel()
    }

    val errorData = MutableLiveData<Any>()
    private val extraData = MutableLiveData<Any>()

    fun loadCategories(type: String) {

        // Each call overwrites loadJob without cancelling the earlier job, so onCleared reaches
        // only the latest one. Because enqueue returns at once, that job ends right after the
        // request is queued.
        loadJob = CoroutineScope(
            Dispatchers.IO + exceptionHandler
        ).launch {
            // Only the exact string "Image" selects images. Any other value, such as "image" or
            // "", requests videos.
            val call =
                if (type == "Image") {
                    ((repository.remote as TaggedHolder).value as ApiService).getHomeCategoryImages(
                        11
                    )
                } else
                    ((repository.remote as TaggedHolder).value as ApiService).getHomeCategoryVideos(
                        11
                    )

            call.enqueue(TaggedDispatcher(13, this@CategoryViewModel, type, false) as Callback<DataResponse>)

        }

    }

}
