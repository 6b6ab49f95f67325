/*
 * Turns one category-search response into the image list that the search screen observes, or
 * passes a failed response to the error coroutine. For each entry it records the id and zip in
 * TrendingFragment.sharedItems, then builds an ImageDataModel that uses defaults for missing
 * fields and gets its colour, ratio, subscription tier and category set. The colour index and
 * ratio go into refs that CategorySearchTask owns, so they keep the last entry's values across the
 * responses of one search. Only after the whole list is built are searchResults, loading and
 * totalPages set.
 */
package app.search

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import app.base.BaseActivity
import app.ui.SubscriptionType
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import kotlinx.coroutines.withContext

class CategoryResultMapper(
    private val result: Response<*>?,
    private val viewModel: SearchViewModel,
    private val colors: Array<Int>,
    private val colorIndexRef: Ref.IntRef,
    private val ratioRef: Ref.ObjectRef<String>,
) {
    suspend fun map() {
        // A null response or null body gives null here, so the check below takes the else branch.
        val categoryResponse = result?.body() as CategoryResponse?
        if (categoryResponse?.responseCode == "1" && categoryResponse.responseMessage == "success") {
            val searchData = ArrayList<ImageDataModel>()
            val dataList = categoryResponse.data
            dataList?.forEach { single ->
                TrendingFragment.sharedItems.add(ZipEntityModel(single?.id ?: 0, single?.zip ?: ""))
                // Entries with no id, name or zip get 0 and empty strings. Only isImageVideo == 0
                // counts as "image", so a null flag gives "video". Only isPremium == 1 marks the
                // entry premium.
                val obj = ImageDataModel(
                    0,
                    single?.id ?: 0,
                    single?.name ?: "",
                    "",
                    if (single?.isImageVideo == 0) "image" else "video",
                    single?.thumbImage ?: "",
                    single?.isPremium == 1,
                    single?.coin ?: 0,
                    single?.zip ?: "",
                    single?.size ?: "1:1",
                    single?.position ?: 1
                )
                if (colors.isNotEmpty()) {
                    // The index is uniform over the array, for example 0 to 4 with the five
                    // colours from CategorySearchTask.
                    val randomNumber: Int = Random.nextInt(colors.size)
                    colorIndexRef.element = randomNumber
                    obj.backgroundColor = colors[randomNumber]
                }
                // A null or empty size leaves both obj.ratio and ratioRef unchanged.
                if (single?.size != "" && single?.size != null) {
                    ratioRef.element = single.size
                    obj.ratio = single.size
                }
                val subscribed = (viewModel.mContext as BaseActivity).subscribedFlag
                // Example: an unsubscribed user with isPremium 1 gets PREMIUM, while a subscribed
                // user gets FREE for every entry.
                obj.subType = if (!subscribed && single?.isPremium == 1) SubscriptionType.PREMIUM else SubscriptionType.FREE
                obj.subCatName = single?.categoryNew?.name ?: ""
                obj.catId = single?.categoryNewId ?: 0
                searchData.add(obj)

                Log.e("RecentSearchViewModel", "searchData: ${searchData.size}")

            }
            // The list is set once after the loop, so observers get the full result in one update.
            viewModel.searchResults.value = searchData
            viewModel.loading.value = false
            viewModel.totalPages.value = categoryResponse.totalPage!!

        } else {
            // Switches to the main dispatcher and runs CategoryErrorCoroutine as a suspend block
            // in this scope, passing it the raw response.
            withContext(Dispatchers.Main) {
                (CategoryErrorCoroutine(viewModel, result, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}
