/*
 * Turns a category API response into a list of GraphicsCategoryModel items, posts it to the view
 * model's categories, then runs ResetLoadingCoroutine on the main dispatcher. When the response
 * does not report success, it runs CategoryErrorCoroutine on the main dispatcher instead, and no
 * list is posted.
 */
package app.async

import retrofit2.Response as ApiResponse

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BackgroundsCategoryLoadJob(
    result: ApiResponse<*>,
    viewModel: BackgroundsViewModel,
    categoryType: String
) {
    // Both checks must pass: responseCode "1" and responseMessage "success". A null body makes
    // each safe-call yield null, and null.equals(...) is false, so a missing body goes to the
    // error branch.
    if ((result.body() as GraphicsCategoryResponse?)?.responseCode.equals("1") && (result.body() as GraphicsCategoryResponse?)?.responseMessage.equals(
            "success"
        )
    ) {
        val newList = ArrayList<GraphicsCategoryModel>()
        val categoryList = (result.body() as GraphicsCategoryResponse?)?.data
        // Once the success checks pass, a null data list or a null element throws
        // NullPointerException through the `!!` here and below.
        categoryList!!.forEach { model ->
            val category = model!!
            // A missing id becomes 0.
            val id = category.id?.toInt() ?: 0
            // Background categories prefer the background label, falling back to the name
            val name = if (categoryType == "Backgrounds") category.background ?: category.name ?: "" else category.name!!
            // A null is_global is stored as 0.
            val item = GraphicsCategoryModel(
                id,
                name,
                category.is_global ?: 0
            )
            newList.add(item)
        }
        Log.d("TAG", "loadBackgroundsCategory: " + newList.size)
        viewModel.categories.postValue(newList)
        withContext(Dispatchers.Main) {
            ResetLoadingCoroutine(viewModel, null).invokeSuspend(Unit)
        }
    } else {
        withContext(Dispatchers.Main) {
            CategoryErrorCoroutine(viewModel, result, null).invokeSuspend(Unit)
        }
    }
}
