/*
 * Maps the sub-category response onto three LiveData fields of PosterSubCatViewModel, posting from
 * the callback.
 */
package app.callback

import app.search.PosterSubCatViewModel
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of the logo maker's sub-category request (kind 16): the sub-categories, hints and fonts
 * go to the view model's progressData, the loading flag subCatLoadingData is cleared, and a
 * failure's message goes to errorData.
 */
class OwnershipGuard(private val viewModel: PosterSubCatViewModel, private val kind: Int) : Callback<PosterSubCatModel> {
    override fun onResponse(call: Call<PosterSubCatModel>, response: Response<PosterSubCatModel>) {
        // The loading flag is cleared first on every outcome, so it ends even when the body is
        // missing.
        viewModel.subCatLoadingData.postValue(false)
        val body = response.body()
        // Success needs all three: an HTTP 2xx status, a body, and ResponseCode "1"; anything else
        // is treated as an error.
        if (response.isSuccessful && body != null && body.ResponseCode == "1") {
            viewModel.progressData.postValue(body)
        } else {
            // Prefers the server's message; with no body it falls back to the HTTP status message.
            viewModel.errorData.postValue("Error : " + (body?.ResponseMessage ?: response.message()))
        }
    }

    override fun onFailure(call: Call<PosterSubCatModel>, t: Throwable) {
        viewModel.subCatLoadingData.postValue(false)
        viewModel.errorData.postValue(t.message ?: "")
    }
}
