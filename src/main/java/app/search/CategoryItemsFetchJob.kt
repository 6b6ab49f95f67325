/*
 * Turns one page of a category response into ImageDataModel items and posts them on the main
 * thread. Each non-null item with an id is recorded in TrendingFragment.sharedItems, gets a random
 * background color and is marked PREMIUM or FREE. The list is then reversed and, while more pages
 * remain, ends with a LOAD placeholder. A failed HTTP response or an unexpected code or message
 * runs CategoryErrorJob on the main thread instead.
 */
package app.search

import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import app.base.BaseActivity
import app.ui.SubscriptionType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import java.util.Collections
import kotlin.random.Random

private suspend fun fetchCategoryItems(response: Response<CategoryResponse>, page: Int, colors: Array<Int>, viewModel: TemplateViewModel) : Unit {
    if (response.isSuccessful) {
        val data = response.body()
        // Both fields must match exactly; a null body or any other code or message falls through
        // to the error job at the end.
        if (data?.responseCode == "1" && data?.responseMessage == "success") {
            val tempList = ArrayList<ImageDataModel?>()
            // Ends up as the last listed item's size, so the placeholder below takes that item's
            // ratio.
            var size: String? = "1:1"
            data?.data?.let { list ->
                for (item in list) {
                    if (item != null) {
                        // An item with a null id is skipped; the rest of the page is still listed.
                        TrendingFragment.sharedItems.add(ZipEntityModel(item.id ?: continue, item.zip ?: ""))
                        val intValue1 = item.id
                        val intValue2 = item.id
                        val name = item.name ?: ""
                        val type = if (item.isImageVideo == 0) "Image" else "Video"
                        val image = item.thumbImage ?: ""
                        val isPremium = item.isPremium == 1
                        val coins = item.coin ?: 0
                        val zip = item.zip ?: ""
                        val size2 = item.size ?: "1:1"
                        val position = item.position ?: 0
                        val model = ImageDataModel(intValue1, intValue2, name, "", type, image, isPremium, coins, zip, size2, position)
                        // The upper bound is exclusive, so with 5 colors the index runs from 0 to
                        // 3; colors needs at least two entries or nextInt throws.
                        val index = Random.nextInt(0, colors.size - 1)
                        model.backgroundColor = colors[index]
                        val s = item.size
                        size = item.size ?: "1:1"
                        // A null or empty size leaves ratio as the model already holds it.
                        if (s != null && s.isNotEmpty()) {
                            model.ratio = s
                        }
                        var name2 = ""
                        val categoryNew = item.categoryNew
                        if (categoryNew != null) {
                            val s = categoryNew.name
                            if (s != null) {
                                name2 = s
                            }
                        }
                        model.subCatName = name2
                        val catId = item.categoryNewId
                        model.catId = when (catId) {
                            null -> 0
                            else -> catId
                        }
                        // A subscribed user sees every item as FREE; otherwise isPremium 1 gives
                        // PREMIUM. mContext must be a BaseActivity or the cast throws.
                        val subType = if (!(viewModel.mContext as BaseActivity).subscribedFlag) {
                            if (item.isPremium == 1) SubscriptionType.PREMIUM
                            else SubscriptionType.FREE
                        } else {
                            SubscriptionType.FREE
                        }
                        model.subType = subType
                        tempList.add(model)
                    }
                }
            }
            // Reversing before the placeholder is added keeps the LOAD item last.
            Collections.reverse(tempList)
            // Unless the last page was fetched, append a placeholder item that loads the next page
            if (data == null || data.totalPage == null || page != data.totalPage) {
                val model = ImageDataModel(0, 0, "", "", "Image", "", false, 0, "",
                    size ?: "1:1", 1)
                model.backgroundColor = -1
                model.ratio = size ?: "1:1"
                model.subType = SubscriptionType.LOAD
                tempList.add(model)
            }
            withContext(Dispatchers.Main) {
                (TabPageCountContinuation(viewModel, tempList, response, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            // Returning here keeps the error job below from also running after a good page.
            return
        }
    }
    withContext(Dispatchers.Main) {
        (CategoryErrorJob(null, response, viewModel) as suspend CoroutineScope.() -> Unit)(this)
    }
}
