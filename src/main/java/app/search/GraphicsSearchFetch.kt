/*
 * Turns one graphics or backgrounds search response into GraphicModel tiles and posts them to
 * SearchViewModel2 LiveData. A failed response is passed to SearchResultContinuation on the main
 * thread, and execution stops there. Each row gets a random palette color and a subscription type,
 * while the last non-empty size is kept in the shared ratioRef for the trailing load placeholder.
 * The list, the favorites reset and the page total all go out through postValue, so that part does
 * not need the main thread.
 */
package app.search

import android.util.Log
import app.ui.SubscriptionType
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class GraphicsSearchFetch(
    private val result: Response<GraphicsResponse>,
    private val viewModel: SearchViewModel2,
    private val page: Int,
    private val ratioRef: Ref.ObjectRef<String>,
    private val colorIndexRef: Ref.IntRef,
    private val colors: Array<Int>
) {
    suspend fun execute() {
        val response = result.body()

        if (
            response == null ||
            response.responseCode != "1" ||
            response.responseMessage != "success"
        ) {
            withContext(Dispatchers.Main) {
                (SearchResultContinuation(
                    result,
                    viewModel, null
                ) as suspend CoroutineScope.() -> Unit)(this)
            }
            return
        }

        Log.d(
            "TAG",
            "GraphicsSearchViewModel: ${response.data?.size} ${response.responseCode}  ${response.responseMessage == "success"}"
        )

        val list = ArrayList<GraphicModel>()

        response.data?.let { data ->

            for (item in data) {

                // The image field fills both zip and thumb; the row's size sets the tile's ratio
                // only here, and below it changes only ratioRef.
                val model = graphicModel(
                    id = item?.id ?: 0,
                    name = "",
                    path = "",
                    zip = item?.image ?: "",
                    clipart = "",
                    thumb = item?.image ?: "",
                    isPremium = item?.isPremium == 1,
                    coin = item?.coin ?: 0,
                    ratio = item?.size ?: "1:1"
                )
                colorIndexRef.element = Random.nextInt(0, colors.size - 1)
                model.backgroundColor = colors[colorIndexRef.element]

                val size = item?.size
                if (size != "" && size != null) {
                    ratioRef.element = size
                }

                // When suggestions is true every tile is FREE; otherwise isPremium 1 gives
                // PREMIUM. The !! throws if suggestions holds no value.
                model.subType =
                    if (!viewModel.suggestions.value!!) {
                        if (item?.isPremium == 1)
                            SubscriptionType.PREMIUM
                        else
                            SubscriptionType.FREE
                    } else {
                        SubscriptionType.FREE
                    }

                list.add(model)
            }

            // Placeholder item that triggers loading of the next page
            if (response.totalPage == null ||
                page != response.totalPage!!
            ) {
                // The placeholder sits inside the data block, so a null data list posts an empty
                // list with no placeholder; page 2 of 4 adds one, page 4 of 4 does not.
                val model = graphicModel(
                    id = 0,
                    name = "",
                    path = "",
                    zip = "",
                    clipart = "",
                    thumb = "",
                    isPremium = false,
                    coin = 0,
                    ratio = ratioRef.element
                )
                model.backgroundColor = -1
                model.subType = SubscriptionType.LOAD
                list.add(model)
            }
        }

        viewModel.pageState.postValue(list)
        // GraphicsSearchLoader2 sets favorites to true before its request; this sets it back to
        // false once the list is posted.
        viewModel.favorites.postValue(false)
        response.totalPage?.let { viewModel.message.postValue(it) }
    }
}

/** A graphic tile built from the named fields of one search row (GraphicModel's order). */
private fun graphicModel(
    id: Int, name: String, path: String, zip: String, clipart: String, thumb: String,
    isPremium: Boolean, coin: Int, ratio: String,
) = GraphicModel(id, name, path, zip, clipart, thumb, isPremium, coin, ratio)
