/*
 * Loads and filters the yearly category list. startLoad builds a YearlyCalendarLoader in an IO
 * coroutine guarded by BackgroundsErrorHandler. processCategories filters the current
 * categoriesData by a string through YearlyNameFilter on IO. It then hands the result and the
 * activity to CategoryUpdateCoroutine on the main thread.
 */
package app.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.BackgroundsErrorHandler
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel

class MoreCategoryViewModel(
    val colors: Array<Int>,
    val repository: ApiRepository,

    ) : ViewModel() {

    private var loadJob: Job? = null

    @JvmField
    val loadingData = MutableLiveData<Any>()
    val categoriesData = MutableLiveData<ArrayList<YearlyDataModel>>()
    val statusData = MutableLiveData<Any>()
    private val extraData = MutableLiveData<Any>()
    @JvmField
    val selectedData = MutableLiveData<Any>()
    private val exceptionHandler = BackgroundsErrorHandler(this)

    override fun onCleared() {
        loadJob?.cancel()
    }

    fun startLoad(type: String?) {

        // A null type is passed as "". loadJob keeps only the latest launch, and that is the one
        // onCleared cancels.
        loadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {

            YearlyCalendarLoader(this@MoreCategoryViewModel, type ?: "")


        }
    }

    fun processCategories(context: MoreCategoryActivity, string: String) {

        // categoriesData must already hold a list. A null value throws here, and an empty list
        // ends the call without filtering.
        if (categoriesData.value!!.isEmpty()) return

        val rawDataList = categoriesData.value!!
        val resultList = ArrayList<YearlyDataModel>()

        // This GlobalScope work is not tied to loadJob, so onCleared does not stop it. The two
        // withContext blocks run in order, so resultList is filled before the update reads it.
        GlobalScope.launch {

            withContext(Dispatchers.IO) {

                YearlyNameFilter(rawDataList, string, resultList, this@MoreCategoryViewModel)

            }

            withContext(Dispatchers.Main) {

                (CategoryUpdateCoroutine(resultList, context, null) as suspend CoroutineScope.() -> Unit)(this)

            }

        }

    }

}
