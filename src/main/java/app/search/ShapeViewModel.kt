/*
 * Holds the LiveData that the shape and backgrounds loaders write to, plus the repository they
 * call. Any job assigned here is cancelled when the view model is cleared.
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.BackgroundsErrorHandler
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import kotlinx.coroutines.Job

class ShapeViewModel(database: AppDatabase, val repository: ApiRepository) : ViewModel() {

    @JvmField
    val shapes = MutableLiveData<List<ImageDataModel>>()
    val items = MutableLiveData<List<ImageDataModel>>()
    /**
     * Built during construction with this instance.
     */
    val listener = BackgroundsErrorHandler(this)
    var job: Job? = null
    @JvmField
    val loading = MutableLiveData<Boolean>()
    val totalPages = MutableLiveData<Int>()
    val statusMessage = MutableLiveData<Boolean>()
    /**
     * Must be assigned before ShapeColorLoader runs, or reading it throws.
     */
    lateinit var mContext: Context

    /**
     * Stops in-flight loading so it cannot write to a cleared view model.
     */
    override fun onCleared() {
        job?.cancel()
    }

}
