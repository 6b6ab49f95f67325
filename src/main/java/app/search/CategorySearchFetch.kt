/*
 * Converts one category search response into a list of result tiles, or hands a failed response to
 * an error handler. Each row becomes an ImageDataModel with a random palette color, a ratio and a
 * subscription type, and its zip is recorded once in TrendingFragment.sharedItems. The caller's
 * ratioRef and colorIndexRef are changed in place, so the last non-empty size carries into the
 * load placeholder added when more pages remain. The list is handed over on the main thread first,
 * then the trimmed query is saved in the background, then premiumState and the page total are set.
 */
package app.search

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.ui.SubscriptionType
import app.util2.CommonHelpers
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class CategorySearchFetch(
    private val result: Response<CategoryResponse>,
    private val query: String,
    private val page: Int,
    private val ratioRef: Ref.ObjectRef<String>,
    private val viewModel: AdsViewModel,
    private val colorIndexRef: Ref.IntRef,
    private val colors: Array<Int>
) {
    suspend fun execute() {
        val response = result.body()

        // Both code "1" and message "success" must match; a null body or any other pair goes to
        // the error branch.
        if (response != null && response.responseCode == "1" && response.responseMessage == "success") {
            val arrayList = ArrayList<ImageDataModel>()

            Log.d("FATZ", "onQueryTextSubmit: searchQueryData 2 $query")
            arrayList.clear()

            response.data?.let { data ->
                for (item in data) {
                    val zipModel = ZipEntityModel(
                        id = item?.id ?: 0,
                        zip = item?.zip ?: ""
                    )

                    // sharedItems is a global list kept across pages; the contains check keeps one
                    // entry per equal ZipEntityModel, and SearchQueryStarter clears it when page 1
                    // starts.
                    val sharedItems = TrendingFragment.sharedItems
                    if (!sharedItems.contains(zipModel)) {
                        sharedItems.add(zipModel)
                    }

                    val model = imageDataModel(
                        page = 0,
                        id = item?.id ?: 0,
                        name = item?.name ?: "",
                        path = "",
                        type = if (item?.isImageVideo == 0) "Image" else "Video",
                        thumb = item?.thumbImage ?: "",
                        isPremium = item?.isPremium == 1,
                        coin = item?.coin ?: 0,
                        zip = item?.zip ?: "",
                        ratio = item?.size ?: "1:1",
                        position = item?.position ?: 0
                    )

                    colorIndexRef.element = Random.nextInt(0, colors.size - 1)
                    model.backgroundColor = colors[colorIndexRef.element]

                    // Only a non-empty size updates ratioRef and re-sets the tile's ratio, so with
                    // sizes "1:1", "", "9:16" in that order the placeholder uses "9:16". A null
                    // size gave "1:1" above, but an empty one stays empty on the tile.
                    item?.size?.let { size ->
                        if (size != "") {
                            ratioRef.element = size
                            model.ratio = size
                        }
                    }

                    // A subscribed activity sees every tile as FREE; otherwise isPremium 1 gives
                    // PREMIUM and anything else, including a null item, gives FREE. The cast
                    // throws if the view model's context is not a BaseActivity.
                    model.subType =
                        if ((viewModel.context as BaseActivity).subscribedFlag) {
                            SubscriptionType.FREE
                        } else {
                            if (item?.isPremium == 1)
                                SubscriptionType.PREMIUM
                            else
                                SubscriptionType.FREE
                        }

                    model.subCatName = item?.categoryNew?.name ?: ""
                    model.catId = item?.categoryNewId ?: 0
                    arrayList.add(model)
                }
            }

            CommonHelpers.logWithValue(
                "onQueryTextSubmit: searchQueryData 3 ",
                query,
                "FATZ"
            )

            // Placeholder item that triggers loading of the next page
            if (response.totalPage == null ||
                page != response.totalPage
            ) {
                // On page 3 of totalPage 5, or with no total, the placeholder is added; on page 5
                // of 5 it is not. Its ratio comes from ratioRef, and the !! throws if that ref was
                // left null.
                val model = imageDataModel(
                    page = 0,
                    id = 0,
                    name = "",
                    path = "",
                    type = "Image",
                    thumb = "",
                    isPremium = false,
                    coin = 0,
                    zip = "",
                    ratio = ratioRef.element!!,
                    position = 1
                )
                model.backgroundColor = -1

                if (ratioRef.element != "") {
                    model.ratio = ratioRef.element!!
                }

                model.subType = SubscriptionType.LOAD
                arrayList.add(model)
            }

            CommonHelpers.logWithValue(
                "onQueryTextSubmit: searchQueryData 4 ",
                query,
                "SearchViewModel"
            )

            // The finished list is handed over on the main thread before the save is launched and
            // before the loading state is reset below.
            withContext(Dispatchers.Main) {
                (ApiCallLogContinuation(null, viewModel, arrayList) as suspend CoroutineScope.() -> Unit)(this)
            }

            val keyword = query.trim()

            // Launched in viewModelScope rather than awaited, so execute goes on without waiting
            // for the save.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                RecentSearchSaver(viewModel, keyword).save()
            }

            // The total page count is published after the list, and premiumState goes back to
            // false to end loading, both on the main thread.
            withContext(Dispatchers.Main) {
                viewModel.premiumState.value = false
                response.totalPage?.let { viewModel.downloadState.value = it }
            }

        } else {
            // Failure path: the raw Response goes to SearchQueryErrorContinuation on the main
            // thread; no list is built and premiumState is not reset here.
            withContext(Dispatchers.Main) {
                (SearchQueryErrorContinuation(null,
                    result,
                    viewModel
                ) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}

/** A result tile built from the named fields of one search row (ImageDataModel's order). */
private fun imageDataModel(
    page: Int, id: Int, name: String, path: String, type: String, thumb: String,
    isPremium: Boolean, coin: Int, zip: String, ratio: String, position: Int,
) = ImageDataModel(page, id, name, path, type, thumb, isPremium, coin, zip, ratio, position)
