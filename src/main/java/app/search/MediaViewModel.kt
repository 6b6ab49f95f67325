/*
 * Holds the LiveData state for a media search screen and starts searches off the main thread.
 * Because MediaResponseCallback writes these fields from network callbacks, the code updates them
 * with postValue. showError gives callers one place to publish an error and clear the loading
 * flag.
 */
package app.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch4.ApiRepository
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaViewModel(
    val context: Context,
    val repository: ApiRepository,
    val mType: String
) : ViewModel() {
    val items = MutableLiveData<ArrayList<GraphicModel>>()
    val isLoading = MutableLiveData<Boolean>()
    val totalPages = MutableLiveData<Int>()
    val isPremiumUser = MutableLiveData<Boolean>()
    val hasMoreItems = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    /**
     * The mType parameter shadows the constructor property; only the argument is passed to
     * UsageCountCoroutine, which runs on the IO dispatcher in viewModelScope and is cancelled when
     * the view model is cleared.
     */
    fun search(itemName: String, mType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            UsageCountCoroutine(this@MediaViewModel, itemName, mType).run()
        }
    }

    override fun onCleared() {
    }

    companion object {
        fun showError(viewModel: MediaViewModel, message: String) {
            viewModel.errorMessage.postValue(message)
            viewModel.isLoading.postValue(false)
        }
    }
}
