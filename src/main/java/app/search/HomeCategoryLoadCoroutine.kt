/*
 * Turns a home category response into the rows shown on screen. run accepts the body only when the
 * HTTP call succeeded, responseCode is "1" and responseMessage is "success". It then maps each
 * data entry to a HomeCategoryModel, posts the list to homeItems and runs LoadingFinishedCoroutine
 * on the main thread. Any other response goes to MoviesErrorCoroutine with the raw response, also
 * on Main.
 */
package app.search

import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse
import com.brirevio.design.digital.businessadsmaker.data.model.Image
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import kotlin.random.Random

class HomeCategoryLoadCoroutine(
    private val result: Response<*>,
    private val viewModel: CategoryViewModel,
    private val type: String
) {
    suspend fun run() {

        if (result.isSuccessful && (result.body() as DataResponse?)?.responseCode == "1" && (result.body() as DataResponse?)?.responseMessage == "success") {

            val list = arrayListOf<HomeCategoryModel>()
            Log.d("HomeCategoryLoad", "home categories received")
            (result.body() as DataResponse?)?.data?.forEach {
                // A null name, icon or id becomes "", "" or 0. The media list comes from images
                // when type is "Image" and from videos otherwise, and is empty when missing.
                list.add(
                    HomeCategoryModel(
                        it?.name ?: "",
                        it?.icon ?: "",
                        it?.id ?: 0,
                        if (type == "Image") (it?.images as ArrayList<Image>?) ?: arrayListOf() else (it?.videos as ArrayList<Image>?) ?: arrayListOf(),
                        it!!.subCategory as java.util.ArrayList<SubCategory>
                    ).apply {
                        backgroundColor = viewModel.colors[Random.nextInt(0, viewModel.colors.size - 1)]
                        // The ratio is the size of the first media item. A null list, an empty
                        // list or a null size throws inside the try, and the ratio becomes "1:1".
                        ratio = try {
                            if (type == "Image")
                                it.images!![0].size!!
                            else
                                it.videos!![0].size!!
                        } catch (e: Exception) {
                            "1:1"
                        }
                        mType = type
                        Log.d("HomeCategoryLoad", "row added: " + name)
                    })
            }
            // The list is reversed before posting, so a response ordered A, B, C is shown as C, B,
            // A.
            list.reverse()
            list.size
            Log.d("HomeCategoryLoad", "rows: " + list.size)
            viewModel.homeItems.postValue(list)

            // The rows are posted before the loading-finished step runs, so homeItems already
            // holds the list when it starts.
            withContext(Dispatchers.Main) {
                (LoadingFinishedCoroutine(viewModel, null) as suspend CoroutineScope.() -> Unit)(this)
            }
            return
        }

        withContext(Dispatchers.Main) {
            (MoviesErrorCoroutine(viewModel, result, null) as suspend CoroutineScope.() -> Unit)(this)
        }

    }

}
