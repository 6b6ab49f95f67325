package app.async

import app.network.ApiResponse

import com.google.android.gms.internal.ads.z_2
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import com.brirevio.design.digital.businessadsmaker.model.GraphicsCategoryModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Converts a category response into models and posts them. It then switches to the main thread
 * either to reset loading or to report the error.
 */
suspend fun BackgroundsCategoryLoadJob(
    result: ApiResponse,
    viewModel: BackgroundsViewModel,
    categoryType: String
) {
    // Success requires response code "1" and the message "success", both matched case-sensitively.
    // A null response counts as failure.
    if ((result.response as GraphicsCategoryResponse?)?.responseCode.equals("1") && (result.response as GraphicsCategoryResponse?)?.responseMessage.equals(
            "success"
        )
    ) {
        val newList = ArrayList<GraphicsCategoryModel>()
        val categoryList = (result.response as GraphicsCategoryResponse?)?.data
        // On success the data list and each of its entries must be non-null, otherwise this
        // throws.
        categoryList!!.forEach { model ->
            val category = model!!
            // A missing id maps to 0.
            val id = category.id?.toInt() ?: 0
            // Background categories prefer the background label, falling back to the name
            val name = if (categoryType == "Backgrounds") category.background ?: category.name ?: "" else category.name!!
            val item = GraphicsCategoryModel(
                id,
                name,
                category.is_global ?: 0
            )
            newList.add(item)
        }
        z_2.A(newList.size, "loadBackgroundsCategory: ", "TAG")
        viewModel.categories.i(newList)
        withContext(Dispatchers.Main) {
            ResetLoadingCoroutine(viewModel)
        }
    } else {
        withContext(Dispatchers.Main) {
            CategoryErrorCoroutine(viewModel, result)
        }
    }
}
