/*
 * Turns a paged media API response into GraphicModel entries and publishes them through a
 * MediaViewModel's LiveData fields. Which constructor is used decides whether the body is read as
 * a video or a graphics response. Each parsed item is added to the caller's list, gets a random
 * background colour, is tagged FREE or PREMIUM, and overwrites the shared aspect-ratio holder. A
 * trailing LOAD placeholder is added when more pages exist. The list, page count, more-items flag
 * and loading flag are then posted. Failures post an error message instead.
 */
package app.search

import android.graphics.Color
import app.ui.SubscriptionType
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import com.brirevio.design.digital.businessadsmaker.data.videomodel.VideoResponse
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MediaResponseCallback : Callback<Any> {
    val viewModel: MediaViewModel
    /**
     * Caller-owned list that is appended to in place and then posted whole, so items already in it
     * from earlier pages stay in the result.
     */
    val items: ArrayList<GraphicModel>
    val page: Int
    /**
     * Each parsed item overwrites this shared holder with its size, so after the loop it holds the
     * last item's ratio, which the LOAD placeholder reuses; if no item is parsed, the caller's
     * value is kept.
     */
    val aspectRatioRef: Ref.ObjectRef<String>
    /**
     * This array is indexed with Random.nextInt(5), so it needs at least five entries or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    val colors: Array<Int>
    val branch: Int

    /**
     * Argument order picks the mode: this viewModel-first constructor sets branch 0, so bodies are
     * parsed as VideoResponse.
     */
    constructor(viewModel: MediaViewModel, items: ArrayList<GraphicModel>, page: Int, aspectRatioRef: Ref.ObjectRef<String>, colors: Array<Int>) {
        branch = 0
        this.viewModel = viewModel
        this.items = items
        this.page = page
        this.aspectRatioRef = aspectRatioRef
        this.colors = colors
    }

    /**
     * This page-first constructor sets branch 1, so bodies are parsed as GraphicsResponse; the two
     * signatures differ only in order, so swapping the arguments switches the parser.
     */
    constructor(page: Int, aspectRatioRef: Ref.ObjectRef<String>, items: ArrayList<GraphicModel>, viewModel: MediaViewModel, colors: Array<Int>) {
        branch = 1
        this.page = page
        this.aspectRatioRef = aspectRatioRef
        this.items = items
        this.viewModel = viewModel
        this.colors = colors
    }

    /**
     * A transport failure posts the throwable's localized message and clears the loading flag.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        MediaViewModel.showError(viewModel, "API Call Failed: ${t.localizedMessage}")
        viewModel.isLoading.postValue(false)
    }

    /**
     * Items are built only when the HTTP call succeeds and responseCode equals "1"; every other
     * outcome falls through to the error path below the success block.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (branch == 0) {
            // Video case
            if (response.isSuccessful) {
                // A null body gives a null responseCode, which fails the check and leads to the
                // "Unknown error" message.
                val videoResponse = response.body() as VideoResponse?
                if (videoResponse?.responseCode == "1") {
                    videoResponse?.data?.let { data ->
                        data.forEach { item ->
                            item?.let { video ->
                                items.add(GraphicModel(
                                    video.id ?: 0,
                                    "",
                                    "",
                                    video.thumbImage ?: "",
                                    video.video ?: "",
                                    video.thumbImage ?: "",
                                    video.isPremium == 1,
                                    0,
                                    video.size ?: "9:16"
                                ).apply {
                                    backgroundColor = colors[Random.nextInt(5)]
                                    aspectRatioRef.element = video.size ?: "1:1"
                                    // isPremiumUser must already hold a value, or the !! throws a
                                    // NullPointerException; PREMIUM marks premium items only for
                                    // users who are not premium.
                                    subType = if (!viewModel.isPremiumUser.value!! && video.isPremium == 1) SubscriptionType.PREMIUM else SubscriptionType.FREE
                                })
                            }
                        }
                        // For example, totalPage 3 on page 2 adds a placeholder, while page 3 adds
                        // none; a missing totalPage becomes 1, so no placeholder is added.
                        val totalPages = videoResponse?.totalPage ?: 1
                        // A trailing placeholder item marks that more pages can be loaded
                        if (totalPages > 1 && videoResponse?.totalPage != page) {
                            items.add(GraphicModel(0, "", "", "", "", "", false, 0, aspectRatioRef.element).apply {
                                backgroundColor = Color.WHITE
                                subType = SubscriptionType.LOAD
                            })
                        }
                    }
                    viewModel.items.postValue(items)
                    viewModel.totalPages.postValue(videoResponse?.totalPage ?: 1)
                    // This flag is true only for page 1 with at least one item, and a LOAD
                    // placeholder counts as an item.
                    viewModel.hasMoreItems.postValue(page == 1 && items.isNotEmpty())
                    viewModel.isLoading.postValue(false)
                    return
                }
            }
            // The message comes from the body's responseMessage, which an unsuccessful HTTP
            // response usually has no parsed body for.
            val errorMsg = (response.body() as VideoResponse?)?.responseMessage ?: "Unknown error"
            MediaViewModel.showError(viewModel, "Error: $errorMsg")
            viewModel.isLoading.postValue(false)
        } else {
            // Graphics case
            if (response.isSuccessful) {
                val graphicsResponse = response.body() as GraphicsResponse?
                if (graphicsResponse?.responseCode == "1") {
                    // Null entries are skipped; for the "Backgrounds" type the preview uses
                    // thumbImage and falls back to image, while other types use image.
                    graphicsResponse?.data?.forEach { item ->
                        item?.let { graphic ->
                            items.add(GraphicModel(
                                graphic.id ?: 0,
                                "",
                                "",
                                graphic.image ?: "",
                                "",
                                if (viewModel.mType == "Backgrounds") graphic.thumbImage ?: graphic.image ?: "" else graphic.image ?: "",
                                graphic.isPremium == 1,
                                graphic.coin ?: 0,
                                graphic.size ?: "1:1"
                            ).apply {
                                backgroundColor = colors[Random.nextInt(5)]
                                aspectRatioRef.element = graphic.size ?: "1:1"
                                subType = if (!viewModel.isPremiumUser.value!! && graphic.isPremium == 1) SubscriptionType.PREMIUM else SubscriptionType.FREE
                            })
                        }
                    }
                    // In this branch the placeholder check runs even when data is null, because it
                    // sits outside the data loop.
                    val totalPages = graphicsResponse?.totalPage ?: 1
                    // A trailing placeholder item marks that more pages can be loaded
                    if (totalPages > 1 && graphicsResponse?.totalPage != page) {
                        items.add(GraphicModel(0, "", "", "", "", "", false, 0, aspectRatioRef.element).apply {
                            backgroundColor = Color.WHITE
                            subType = SubscriptionType.LOAD
                        })
                    }
                    viewModel.items.postValue(items)
                    viewModel.totalPages.postValue(graphicsResponse?.totalPage ?: 1)
                    viewModel.hasMoreItems.postValue(page == 1 && items.isNotEmpty())
                    viewModel.isLoading.postValue(false)
                    return
                }
            }
            // showError already clears the loading flag, so the next line posts false a second
            // time.
            val errorMsg = (response.body() as GraphicsResponse?)?.responseMessage ?: "Unknown error"
            MediaViewModel.showError(viewModel, "Error: $errorMsg")
            viewModel.isLoading.postValue(false)
        }
    }
}
