/*
 * Receives a graphics or background search response and turns it into GraphicModel tiles for
 * SearchViewModel2. With mode 0 it works on the callback thread: it checks HTTP success and
 * responseCode, then builds one tile per item with a random background color and a fixed "1:1"
 * ratio. While more pages remain it appends a loader tile, then posts the list, clears hasError
 * and posts the page count to results. Any other mode hands the raw response to
 * GraphicsSearchFetch on an IO coroutine. Failures in either mode end in setQueryAndStopLoading
 * with the error text.
 */
package app.search

import android.util.Log
import app.ui.SubscriptionType
import app.utils.LogUtils.toJson2
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GraphicsSearchCallback(
     val viewModel: SearchViewModel2,
     val page: Int,
     val ratio: Ref.ObjectRef<String>,
     val colorIndex: Ref.IntRef,
     val colors: Array<Int>,
     val mode: Int,
 ) : Callback<GraphicsResponse> {
     override fun onResponse(call: Call<GraphicsResponse>, result: Response<GraphicsResponse>) {
         when (mode) {
             0 -> {
                 // Retrofit's body() is null for a non-2xx response, so that error branch reports
                 // "Error : null ".
                 val body = result.body()
                 if (result.isSuccessful) {
                     if (body?.responseCode == "1") {
                         val size: Int? = body.data?.size
                         val responseCode = body.responseCode
                         val responseMessage = body.responseMessage
                         Log.d(
                             "TAG",
                             "GraphicsSearchViewModel: $size $responseCode  ${responseMessage == "success"}"
                         )
                         val imageDetail = ArrayList<GraphicModel>()
                         LogUtils.logDebug(toJson2(body.data), "JANEDOEEEEE")
                         // Null items are not skipped: each becomes a tile with id 0, an empty
                         // image, coin 0 and FREE.
                         body.data?.forEach { data ->
                             val dbImageId = data?.id ?: 0
                             val dbImageImage = data?.image ?: ""
                             val dbImageZip = data?.image ?: ""
                             val dbImageImageVideo = data?.isPremium == 1
                             val dbImageCoin = data?.coin ?: 0

                             val dbImageSize = "1:1"

                             val imageData = GraphicModel(
                                 dbImageId,
                                 "",
                                 "",
                                 dbImageImage,
                                 "",
                                 dbImageZip,
                                 dbImageImageVideo,
                                 dbImageCoin,

                                 dbImageSize
                             )
                             // The upper bound is exclusive, so the index is 0 to 3 and colors
                             // needs at least four entries; GraphicsSearchLoader supplies five.
                             colorIndex.element = Random.nextInt(0, 4)
                             imageData.backgroundColor = colors[colorIndex.element]
                             ratio.element = dbImageSize
                             // suggestions must hold a non-null Boolean or this line throws. When
                             // it is true every tile is FREE; when false, isPremium 1 gives
                             // PREMIUM and everything else FREE.
                             if (!(viewModel.suggestions.value!! as Boolean)) {

                                 if (data != null) {
                                     if (data.isPremium == 1) {

                                         imageData.subType = SubscriptionType.PREMIUM
                                     } else {

                                         imageData.subType = SubscriptionType.FREE
                                     }
                                 } else {

                                     imageData.subType = SubscriptionType.FREE
                                 }
                             } else {

                                 imageData.subType = SubscriptionType.FREE
                             }

                             imageDetail.add(imageData)
                         }
                         // Placeholder item that requests the next page while more pages remain
                         if (body.data != null && body.totalPage?.toInt() != page) {

                             val imageData = GraphicModel(
                                 0,
                                 "",
                                 "",
                                 "",
                                 "",
                                 "",
                                 false,
                                 0,
                                 ratio.element
                             )
                             imageData.backgroundColor = -1
                             imageData.subType = SubscriptionType.LOAD
                             imageDetail.add(imageData)
                         }
                         // hasError is cleared here after GraphicsSearchLoader.load set it to true
                         // before the request.
                         viewModel.loading.value = imageDetail
                         viewModel.hasError.value = false
                         // A null totalPage leaves the page count unset. The item list is set
                         // before the page count.
                         body.totalPage?.let { viewModel.results.value = it.toInt() }
                     } else {
                         viewModel.setQueryAndStopLoading("Error : ${body?.responseMessage} ")
                     }
                 } else {
                     viewModel.setQueryAndStopLoading("Error : ${body?.responseMessage} ")

                 }
             }
             else -> {
                 // GraphicsSearchFetch.execute gets the same Refs and colors and runs on a new
                 // IO-dispatched coroutine.
                 CoroutineScope(Dispatchers.IO).launch {
                     GraphicsSearchFetch(result, viewModel, page, ratio, colorIndex, colors).execute()
                 }
             }
         }
     }

     override fun onFailure(call: Call<GraphicsResponse>, t: Throwable) {
         when (mode) {
             0 -> {
                 viewModel.setQueryAndStopLoading("API Call Failed: ${t.localizedMessage}")
             }
             else -> {
                 // Outside mode 0, pageState is reset to null before the error message is set.
                 viewModel.pageState.value = null
                 viewModel.setQueryAndStopLoading("API Call Failed: ${t.localizedMessage}")

             }
         }
     }
 }
