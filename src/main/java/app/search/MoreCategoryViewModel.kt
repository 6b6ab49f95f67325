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

/**
 * Keeps a load job, several LiveData holders and an error handler; the category list comes from
 * categoriesData, so processCategories does nothing useful until a load has filled it.
 */
class MoreCategoryViewModel(
    private val colors: Array<Int>,
    private val repository: ApiRepository,

    ) : ViewModel() {

    private var loadJob: Job? = null

    private val loadingData = MutableLiveData<Any>()
    private val categoriesData = MutableLiveData<ArrayList<Any>>()
    private val statusData = MutableLiveData<Any>()
    private val extraData = MutableLiveData<Any>()
    private val selectedData = MutableLiveData<Any>()
    private val exceptionHandler = BackgroundsErrorHandler(this)

    override fun onCleared() {
        loadJob?.cancel()
    }

    fun startLoad(type: String?) {

        loadJob = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {

            CategoryLoadCoroutine(this@MoreCategoryViewModel, type).run()


        }
    }

    fun processCategories(context: MoreCategoryActivity, string: String) {

        // Throws if no load has posted a list yet, since value is forced non-null; an empty list
        // returns early without launching anything.
        if (categoriesData.value!!.isEmpty()) return

        val rawDataList = categoriesData.value as ArrayList<*>
        val resultList = ArrayList<Any>()

        // Runs the fetch on IO, then hands resultList to the display step on Main, so the display
        // only sees the list after the fetch has filled it.
        GlobalScope.launch {

            withContext(Dispatchers.IO) {

                CategoryFetchCoroutine(rawDataList, string, resultList, this@MoreCategoryViewModel).run()

            }

            withContext(Dispatchers.Main) {

                MoreCategoryDisplayCoroutine(resultList, context).run()

            }

        }

    }

}
