/*
 * Turns one Retrofit category response into grid tiles for CategoryViewModel2. On success each
 * item with an id is recorded in TrendingFragment's shared list and becomes an ImageDataModel with
 * a random background and a subscription type. A LOAD placeholder follows when more pages exist.
 * The list, the loading flag and the page count are then set on the main thread, while any other
 * response goes to CategoryErrorMessageJob.
 */
package app.search

import android.util.Log
import retrofit2.Response
import app.ui.SubscriptionType
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryResponseHandler2(
	private val result: Response<*>,
	private val viewModel: CategoryViewModel2,
	private val categoryId: Int,
	private val colorIndex: Ref.IntRef,
	private val colors: Array<Int>,
) {


    suspend operator fun invoke() {
        val response = result.body() as CategoryResponse?
        if (response != null && response.responseCode == "1" && response.responseMessage == "success") {
            val list = ArrayList<ImageDataModel>()
            Log.d("response.data", "getAllData:response.data " + response.data)

			// A success response with null data throws here rather than falling into the error
			// branch.
			val imageData = response.data!!

            var mostCommonRatio: String? = "1:1"
            // Null entries are dropped before processing, so they add neither a shared item nor a
            // tile.
            for (data in imageData.filterNotNull()) {
                // Every item is also recorded in the shared TrendingFragment list by id, with an
                // empty zip when none is given. An item with no id is skipped.
                TrendingFragment.sharedItems.add(
                    ZipEntityModel(
                        data.id ?: continue,
                        data.zip ?: ""
                    )
                )

                // An isImageVideo of exactly 0 gives an Image tile; 1, any other number or null
                // gives Video.
                val model = imageDataModel(
                    categoryId = categoryId,
                    uid = data.id,
                    imageName = data.name ?: "",
                    filePath = "",
                    modelType = if (data.isImageVideo != null && data.isImageVideo == 0) "Image" else "Video",
                    imageUrl = data.thumbImage ?: "",
                    isPremium = data.isPremium == 1,
                    coins = data.coin ?: 0,
                    zip = data.zip ?: "",
                    ratio = data.size ?: "1:1",
                    position = data.position ?: 0,
                )

                // With five colors a random index from 0 to 4 picks the background and is stored
                // in the shared colorIndex, so after the loop it holds the last tile's index. With
                // no colors the index is 0 and the background is -1.
                var res = 0
                if (colors.isNotEmpty()) {
                    res = Random.nextInt(colors.size)
                }
                colorIndex.element = res
                model.backgroundColor = if (colors.isNotEmpty()) colors[res] else -1

                if (data.size != null && data.size != "") {
                    model.ratio = data.size!!
                }

                val subCatName = data.categoryNew?.name
                subCatName?.let { model.setSubCatName(it) }
                val subCatId = data.categoryNew?.id
                subCatId?.let { model.setCatId(it) }

                // premiumLiveData must already hold a Boolean, because a null value fails this
                // cast. A premium user sees every tile as FREE; otherwise an isPremium of 1 marks
                // the tile PREMIUM.
                if (!(viewModel.premiumLiveData.value as Boolean)) {
                    if (data.isPremium == 1) {
                        model.subType = SubscriptionType.PREMIUM
                    } else {
                        model.subType = SubscriptionType.FREE
                    }
                } else {
                    model.subType = SubscriptionType.FREE
                }

                // Despite its name this keeps the last item's size. Items sized 1:1, 4:5 and 9:16
                // leave 9:16, and no items leave 1:1.
                mostCommonRatio = data.size ?: "1:1"

                Log.d("TAG", "getAllData: tempList size ${model.uid}")
				list.add(model)
            }

			// Trailing placeholder tile marked LOAD; it takes the last item's ratio and has no
			// uid, no image and no background color.
			val loadModel = imageDataModel(
				categoryId = 0,
				uid = 0,
				imageName = "",
				filePath = "",
				modelType = "Image",
				imageUrl = "",
				isPremium = false,
				coins = 0,
				zip = "",
				ratio = mostCommonRatio!!,
				position = 1,
			)
			loadModel.backgroundColor = -1
			if (mostCommonRatio != "") {
				loadModel.ratio = mostCommonRatio
			}
			loadModel.subType = SubscriptionType.LOAD

			val totalPage = response.totalPage
            // The placeholder is appended only when more than one page exists; a null totalPage
            // leaves the page count unposted.
            if (totalPage != null && totalPage > 1) {
				list.add(loadModel)
			}

			// LiveData.value may only be set on the main thread, so the writes switch there. Items
			// are published before loading is cleared.
			withContext(Dispatchers.Main) {
				viewModel.itemsLiveData.value = list
				viewModel.loadingLiveData.value = false
				totalPage?.let { viewModel.pageLiveData.value = it }
			}
        } else {
            // Here the body may be null or carry another code or message; the error job receives
            // the raw response.
            Log.d("response.data", "getAllData:response.data--> " + (result.body() as CategoryResponse?)?.responseMessage)
            withContext(Dispatchers.Main) {
                (CategoryErrorMessageJob(viewModel, result, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }
}

/** A grid tile built from the named fields of one category row (ImageDataModel's order). */
private fun imageDataModel(
    categoryId: Int, uid: Int, imageName: String, filePath: String, modelType: String, imageUrl: String,
    isPremium: Boolean, coins: Int, zip: String, ratio: String, position: Int,
) = ImageDataModel(categoryId, uid, imageName, filePath, modelType, imageUrl, isPremium, coins, zip, ratio, position)

/**
 * Setter helpers used when copying the item's categoryNew fields onto the tile.
 */
private fun ImageDataModel.setSubCatName(value: String) { subCatName = value }
private fun ImageDataModel.setCatId(value: Int) { catId = value }
