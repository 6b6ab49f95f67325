package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiService
import app.callback.OwnershipGuard
import app.async.BackgroundsErrorHandler
import app.holder.TaggedHolder
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call

/**
 * Poster lists load through a coroutine on IO; subcategories load through a Retrofit callback that
 * posts to subCatLoadingData and related holders.
 */
class PosterSubCatViewModel(
    private val repository: ApiRepository
) : ViewModel() {

    private var loadJob: Job? = null
    private val posterData = MutableLiveData<Any>()
    private val extraData = MutableLiveData<Any>()
    private val selectedData = MutableLiveData<Any>()

    val subCatData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<Any>()
    val statusData = MutableLiveData<Int>()

    private val exceptionHandler = BackgroundsErrorHandler(this)
    val loadingData = MutableLiveData<Boolean>()
    val resultData = MutableLiveData<Any>()


    val subCatLoadingData = MutableLiveData<Boolean>()
    val progressData = MutableLiveData<Any>()

    override fun onCleared() {
        loadJob?.cancel()
    }


    fun loadPosters(categoryId: Int, page: Int, limit: Int) {
        // postValue lets the loading flag be raised from any thread before the job starts.
        loadingData.postValue((true))

        // Each call replaces loadJob, so onCleared cancels only the most recent poster load.
        loadJob =
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {

                PosterLoadCoroutine(this@PosterSubCatViewModel, categoryId, page, limit).run()

            }

    }


    fun loadSubCategories(poster_cat_id: String) {
        subCatLoadingData.postValue((true))
        val call: Call<PosterSubCatModel>? =
            ((repository.remote as TaggedHolder).value as ApiService).getPosterSubCategories( poster_cat_id)
        // A null call skips the request, and subCatLoadingData stays true.
        call?.enqueue( OwnershipGuard(this, 16))
    }
}
