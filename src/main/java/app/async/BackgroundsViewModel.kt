package app.async

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.loaders.CoroutineListenerLoader
import app.media.MediaType
import app.async.HandlerExecutor as AndroidExecutor
import app.async.CallbackConsumer as ImageStickerView
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job

class BackgroundsViewModel : ViewModel() {
    val categories = MutableLiveData<Any>()
    val backgrounds = MutableLiveData<Any>()
    val subcategories = MutableLiveData<Any>()
    @JvmField
    val errorMessage = MutableLiveData<String>()
    /**
     * The handler stores this view model and writes errorMessage and loading on failure, so it
     * must stay paired with this instance.
     */
    val errorHandler = BackgroundsErrorHandler(this)
    @JvmField
    val loading = MutableLiveData<Boolean>()
    var job: Job? = null

    /** The colour swatches the store's colour tab shows (set by the store screen). */
    val colors = MutableLiveData<Any>()

    /**
     * Cancels any running job when the view model is cleared. A null job is skipped.
     */
    override fun onCleared() {
        val currentJob = job
        if (currentJob != null) {
            currentJob.cancel()
        }
    }

    fun loadCategories(context: Context, mediaType: MediaType) {
        try {
            // The load runs on the io scheduler and its result is delivered on the main looper.
            // The try only catches exceptions thrown while building or subscribing, not failures
            // inside the stream.
            Single.fromCallable(CoroutineListenerLoader(5, mediaType, context)).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(AndroidExecutor(Handler(Looper.getMainLooper()), 0))).subscribe(ImageStickerView(ContinuationDispatcher(this, 0), 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The store's category tabs for its type: background categories of categoryId for
     * "Backgrounds", graphics categories of kind ("animation" or "image") otherwise, video
     * categories while the global loading flag is set. The answer reaches categories (or
     * errorMessage) through DispatchHolder kind 1.
     */
    fun loadSubcategories(repository: app.dispatch4.ApiRepository, type: String, categoryId: Int, kind: String) {
        loading.value = true
        BackgroundsCategoryLoader(repository, type, categoryId, kind, this).load()
    }
}
