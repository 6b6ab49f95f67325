/*
 * Turns a shape API response into display tiles for ShapeViewModel. On success, each item becomes
 * a square ImageDataModel with a random color and a subscription type, and a trailing load-more
 * tile is added when there are more pages. The list, loading flag and page count are then
 * published. Any other response goes to ShapeErrorJob on the main dispatcher.
 */
package app.search

import android.graphics.Color
import android.util.Log
import app.ui.SubscriptionType
import com.brirevio.design.digital.businessadsmaker.data.shapemodel.ShapeResponse
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun ShapeLoader(
    result: Response<*>,
    viewModel: ShapeViewModel,
    indexRef: Ref.IntRef,
    colors: Array<Int>
) {
    val response = result.body() as ShapeResponse?

    if (response?.responseCode == "1" && response?.responseMessage == "success") {
        val images = mutableListOf<ImageDataModel>()
        // On success, a null data list throws here.
        for (item in response?.data!!) {
            val bg = ImageDataModel(
                0,
                item.id ?: 0,
                item.name  ?: "",
                item.image ?: "",
                "",
                item.thumbImage ?: "",
                item.isPremium == 1,
                item.coin?:0,
                "",
                "1:1",
                item.position?:0
            )

                // The upper bound is exclusive, so with five colors the index falls in 0 to 3; it
                // is also stored in the shared holder.
                indexRef.element = Random.nextInt(0, colors.size - 1)
                bg.setBackgroundColor(colors[indexRef.element])
                bg.setRatio("1:1")

                // Throws if statusMessage was never set; when it is true, every item is marked
                // FREE, otherwise isPremium 1 gives PREMIUM.
                if (!viewModel.statusMessage.value!!) {
                    if (item.isPremium != 1) {
                        bg.setSubType(SubscriptionType.FREE)
                    } else {
                        bg.setSubType(SubscriptionType.PREMIUM)
                    }
                } else {
                    bg.setSubType(SubscriptionType.FREE)
                }

                Log.d("TAG", "getAllData: "+bg.image)


            images.add(bg)
        }
        // A sentinel tile whose LOAD subtype marks it as the load-more entry rather than a shape.
        val loadMore = ImageDataModel(
            0,0, "", "", "Image", "",
            false, 0, "", "1:1",1
        )
        loadMore.setBackgroundColor(Color.WHITE)
        loadMore.setRatio("1:1")
        loadMore.setSubType(SubscriptionType.LOAD)
        // Example: totalPage 1 gives no load-more tile, and totalPage 3 appends one.
        if (response?.totalPage!! > 1) {
            images.add(loadMore)
        }
        // LiveData.setValue must run on the main thread, so the success branch relies on the
        // caller's dispatcher.
        viewModel.items.value = images
        viewModel.loading.value = false
        viewModel.totalPages.value = response?.totalPage!!

    } else {
        withContext(Dispatchers.Main){
            (ShapeErrorJob(viewModel, result, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }

}

// ImageDataModel written through the setter names the loader was written with.
private fun ImageDataModel.setBackgroundColor(color: Int) { backgroundColor = color }
private fun ImageDataModel.setRatio(value: String) { ratio = value }
private fun ImageDataModel.setSubType(value: SubscriptionType) { subType = value }
