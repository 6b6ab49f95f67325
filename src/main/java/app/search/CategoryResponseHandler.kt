/*
 * Turns a Retrofit category-search response into image tiles for AdsViewModel. handle() checks the
 * body's code and message, then builds one ImageDataModel per complete item, with a random
 * background color and a subscription type. It also records every item's zip in
 * TrendingFragment.sharedItems. The ratio Ref is shared with the caller and carries the last
 * non-empty item size forward into the trailing loader tile. A failed check passes the raw
 * response to CategoryErrorContinuation instead.
 */
package app.search

import android.util.Log
import app.base.BaseActivity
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
import retrofit2.Response

class CategoryResponseHandler(
    val response: Response<CategoryResponse>,
    val page: Int,
    val ratio: Ref.ObjectRef<String>,
    val viewModel: AdsViewModel,
    val colorIndex: Ref.IntRef,
    val colors: Array<Int>,
) {
     /**
      * Runs off the main thread. The list, the loading flag and page count, and the error hand-off
      * are set in withContext(Main).
      */
     suspend fun handle() {
         val responseData = response.body()
         // A null body fails the first test through the safe call and takes the error branch.
         if (responseData?.responseCode == "1" && responseData.responseMessage == "success" ) {
             val imageDetail = ArrayList<ImageDataModel>()

             responseData.data?.forEach { result ->

                 val zipEntity =
                     ZipEntityModel(result?.id ?: 0, result?.zip ?: "")
                 // This runs before the null checks below, so even a skipped item is registered,
                 // with id 0 or zip "" in place of nulls; contains keeps duplicates out.
                 val secondList = TrendingFragment.sharedItems
                 if (!secondList.contains(zipEntity)) {
                     secondList.add(zipEntity)
                 }

                 // An item with a null id, name, thumb, coin, zip, size or position is skipped;
                 // the rest of the page is still listed.
                 val dbImageId = result?.id ?: return@forEach
                 val dbImageZip = result.name ?: return@forEach
                 // Only isImageVideo 0 gives "Image"; any other value, null included, gives
                 // "Video".
                 val dbImageImage = if (result.isImageVideo == 0) "Image" else "Video"
                 val dbImagesTitle = result.thumbImage ?: return@forEach
                 val dbImagesImage = result.isPremium == 1
                 val dbImagesDescription = result.coin ?: return@forEach
                 val dbImagesCategory = result.zip ?: return@forEach
                 val dbImagesSubcategory = result.size ?: return@forEach
                 val dbImagesSerialNo = result.position ?: return@forEach

                 val imageData = ImageDataModel(
                     0,
                     dbImageId,
                     dbImageZip,
                     "",
                     dbImageImage,
                     dbImagesTitle,
                     dbImagesImage,
                     dbImagesDescription,
                     dbImagesCategory,
                     dbImagesSubcategory,
                     dbImagesSerialNo
                 )
                 // The upper bound is exclusive, so with five colors the index runs from 0 to 3;
                 // colors needs at least two entries or nextInt throws.
                 colorIndex.element = Random.nextInt(
                     0,
                     colors.size - 1
                 )
                 imageData.backgroundColor = colors[colorIndex.element]
                 val ratio_ = result.size

                 // An empty size keeps the previous item's ratio. The loader tile then
                 // inherits the last non-empty one.
                 if (ratio_ != "" && ratio_ != null) {
                     ratio.element = ratio_
                     imageData.ratio = ratio_
                 }

                 // The cast requires the context to be a BaseActivity. Subscribed users see every
                 // item as FREE; otherwise only isPremium 1 gives PREMIUM.
                 if ((viewModel.context as BaseActivity).subscribedFlag) {
                     imageData.subType = SubscriptionType.FREE
                 } else {
                     if (result.isPremium == 1) {
                         imageData.subType = SubscriptionType.PREMIUM
                     } else {
                         imageData.subType = SubscriptionType.FREE
                     }
                 }

                 imageData.subCatName = result.categoryNew?.name ?: ""

                 imageData.catId = result.categoryNewId ?: 0

                 Log.d(
                     "SearchViewModel",
                     "searchQueryData: ${result.thumbImage}"
                 )
                 imageDetail.add(imageData)
             }


             // Placeholder item that requests the next page while more pages remain
             if (responseData.totalPage == null || page != responseData.totalPage){
                 // The !! throws if ratio.element is null; otherwise it holds the last non-empty
                 // size, or its value on entry when no item set one.
                 val imageData = ImageDataModel(
                     0,
                     0,
                     "",
                     "",
                     "Image",
                     "",
                     false,
                     0,
                     "",
                     ratio.element!!,
                     1
                 )
                 imageData.backgroundColor = -1
                 if(ratio.element!=""){
                     imageData.ratio = ratio.element
                 }
                 // LOAD marks this as the loader tile rather than content.
                 imageData.subType = SubscriptionType.LOAD
                 imageDetail.add(imageData)
             }

             withContext(Dispatchers.Main) {
                 (CategoryListCoroutine(null, viewModel, imageDetail) as suspend CoroutineScope.() -> Unit)(this)

                 // Clears the flag that CategorySearchLoader.load sets to true before the request.
                 viewModel.selectedTags.value = false
                 // A null totalPage leaves the page count unposted.
                 responseData.totalPage?.let { viewModel.message.value = it }
             }
         } else {
             // Reached on a null body, a code other than "1" or a message other than "success";
             // selectedTags is not cleared on this path.
             withContext(Dispatchers.Main) {
                 (CategoryErrorContinuation(null, response, viewModel) as suspend CoroutineScope.() -> Unit)(this)
             }
         }
     }
 }
