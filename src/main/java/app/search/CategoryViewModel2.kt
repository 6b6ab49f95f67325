/*
 * Holds the LiveData that the category screen observes and starts paged category image requests.
 * loadCategories launches a coroutine on the IO dispatcher that resolves five tile colors. It then
 * picks the by-type or by-category endpoint from the repository's ApiService and enqueues the call
 * with a CategoryRequestHolder carrying this view model, the type and the colors.
 */
package app.search

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.BackgroundsErrorHandler
import app.callback.CategoryRequestHolder
import app.search.ApiSource as TaggedHolder
import app.dispatch.DatabaseProvider
import app.dispatch4.ApiRepository
import app.network.ApiService
import app.resources2.ColorRes
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class CategoryViewModel2 (
    data : AppDatabase,
    private val repository: ApiRepository,
    private val mType: String
    ) : ViewModel()
{

    /**
     * Must be set before loadCategories, which reads it to resolve colors; an unset context
     * throws.
     */
    lateinit var mContext: Context

    val categoryLiveData = MutableLiveData<Any?>()
    val loadingLiveData = MutableLiveData<Any?>()

    /**
     * Read as a Boolean by CategoryResponseHandler2 when typing tiles, so it needs a value before
     * results arrive.
     */
    val premiumLiveData = MutableLiveData<Any?>()
    val itemsLiveData = MutableLiveData<Any?>()
    val pageLiveData = MutableLiveData<Any?>()

    /**
     * Only the most recent launch is kept; onCleared cancels that one.
     */
    private var job: Job? = null
    private val callback = BackgroundsErrorHandler(this)

	fun loadCategories(categoryType: Int, categoryId: Int?, page: Int) {
		job = CoroutineScope(DatabaseProvider.plus(
			Dispatchers.IO,
			callback
		)).launch {

        val res = Ref.IntRef()
        val colors =
            arrayOf(
                ContextCompat.getColor(mContext,ColorRes.deep_purple_200),
                ContextCompat.getColor(mContext,ColorRes.light_blue_200),
                ContextCompat.getColor(mContext,ColorRes.yellow_200),
                ContextCompat.getColor(mContext,ColorRes.indigo_200),
                ContextCompat.getColor(mContext,ColorRes.cyan_200)
            )

		val service=(repository.target as TaggedHolder).value as ApiService
		// Without a categoryId the by-type endpoint is used with 16 items for type 15 and 14
		// otherwise; with a categoryId it asks for 14 items per page.
		val call = if (categoryId == null) {
			val limit = if (categoryType==15) 16 else 14
            service.getCategoryImagesByType(
                categoryType, limit, page,
                mType.lowercase(Locale.ROOT),11
			)
		} else {
            service.getCategoryImages(
                categoryType, categoryId, 14, page,
                mType.lowercase(Locale.ROOT),11
			)
		}
        call.enqueue(
            CategoryRequestHolder().also {
                it.viewModel = this@CategoryViewModel2
                it.categoryType = categoryType
                it.colorIndex = res
                it.colors = colors
            }
       )
    }


    }

	override fun onCleared() {
		super.onCleared()
		job?.cancel()
	}

}
