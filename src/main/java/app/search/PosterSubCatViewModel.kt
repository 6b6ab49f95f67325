/*
 * Holds the LiveData for the poster and logo sub-category screens and starts their requests.
 * loadPosters and fetchPage raise loadingData and run their loaders on IO. loadSubCategories and
 * loadCategories raise subCatLoadingData and enqueue Retrofit calls. Results and errors land in
 * these LiveData fields, either here or through the callbacks and coroutines that receive this
 * view model.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ApiService
import app.callback.OwnershipGuard
import app.async.BackgroundsErrorHandler
import app.dispatch4.ApiRepository
import androidx.lifecycle.viewModelScope
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatModel
import retrofit2.Callback
import retrofit2.Response
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call

class PosterSubCatViewModel(
    val repository: ApiRepository
) : ViewModel() {

    private var loadJob: Job? = null
    val posterData = MutableLiveData<Any>()
    private val extraData = MutableLiveData<Any>()
    val selectedData = MutableLiveData<Any>()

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
        loadingData.postValue((true))

        // This runs in its own scope instead of viewModelScope, so onCleared cancels only the job
        // stored in loadJob. A later call replaces that job.
        loadJob =
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {

                PosterLoadCoroutine(this@PosterSubCatViewModel, categoryId, page, limit).run()

            }

    }


    fun loadSubCategories(poster_cat_id: String) {
        subCatLoadingData.postValue((true))
        // If the repository returns no call, nothing is enqueued and subCatLoadingData stays true.
        // Otherwise OwnershipGuard with kind 16 receives the answer.
        val call: Call<PosterSubCatModel>? =
            repository.api.getPosterSubCategories( poster_cat_id)
        call?.enqueue( OwnershipGuard(this, 16))
    }

    /**
     * One page of the logos made for a category and sub-category (ten a page); the answer reaches
     * subCatData through ActivityBinding kind 14 and LogoResponseCoroutine.
     */
    fun fetchPage(page: Int, categoryId: Int, subCategoryId: Int) {
        loadingData.postValue(true)
        // viewModelScope cancels this coroutine when the view model is cleared, whatever loadJob
        // holds.
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(
            Dispatchers.IO,
            block = ImageFetchCoroutine(this, page, categoryId, subCategoryId, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * The logo maker's poster categories (endpoint poster_category); the list is posted to
     * resultData, a failure's message to errorData.
     */
    fun loadCategories() {
        subCatLoadingData.postValue(true)
        repository.api.getPosterCategories(1, 100).enqueue(object : Callback<LogoCatModel> {
            override fun onResponse(call: Call<LogoCatModel>, response: Response<LogoCatModel>) {
                // Both callbacks clear subCatLoadingData first. This is the same flag
                // loadSubCategories raises, so overlapping requests share one indicator.
                subCatLoadingData.postValue(false)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    resultData.postValue(body)
                } else {
                    // No ResponseCode is checked here. On failure, the body's ResponseMessage is
                    // used when there is a body, otherwise the HTTP reason, so an unsuccessful
                    // reply with no body and reason "Not Found" posts "Error : Not Found".
                    errorData.postValue("Error : " + (body?.ResponseMessage ?: response.message()))
                }
            }

            override fun onFailure(call: Call<LogoCatModel>, t: Throwable) {
                subCatLoadingData.postValue(false)
                // A throwable without a message posts an empty string.
                errorData.postValue(t.message ?: "")
            }
        })
    }
}
