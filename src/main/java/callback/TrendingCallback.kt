/*
 * Turns a Retrofit answer for one trending page into TemplateViewModel updates. Progress ends
 * first. Then comes either an error message, or the page number followed by the coloured template
 * list.
 */
package callback

import android.util.Log
import app.search.TemplateViewModel
import com.brirevio.design.digital.businessadsmaker.activities.templateModels
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.random.Random

/**
 * Answer of one page of "Trending" templates (TrendingFragment.loadTrendingItems, request at
 * [offset]): the templates go to the view model's response list with a background colour from
 * [colors], the page number to its page value, and the progress flag ends; a failed or empty
 * answer posts its message as the error.
 */
class TrendingCallback(
    private val offset: Int,
    private val colors: Array<Int>,
    private val viewModel: TemplateViewModel,
) : Callback<CategoryResponse> {

    override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
        val body = response.body()
        // This is posted before the body is checked, so progress ends on every answer, as it also
        // does in onFailure.
        viewModel.progressLiveData.postValue(false)
        // responseCode is compared as the string "1". Any other value, or a missing body, is a
        // failure.
        if (body == null || body.responseCode != "1") {
            // For example, no body with HTTP 500 posts "Error : 500".
            viewModel.errorLiveData.postValue(body?.responseMessage ?: ("Error : " + response.code()))
            return
        }
        // A null yearly value counts as false.
        val models = templateModels(body, viewModel.yearlyLiveData.value == true)
        for (model in models) {
            // Each template gets a colour at a random index from 0 to size − 1. An empty array
            // leaves colours unchanged.
            if (colors.isNotEmpty()) model.backgroundColor = colors[Random.nextInt(colors.size)]
        }
        Log.d("TrendingCallback", "page at $offset: ${models.size}")
        // The page number is posted before the list. When the body has no currentPage, the
        // request's offset is posted instead.
        viewModel.loadingLiveData.postValue(body.currentPage ?: offset)
        viewModel.responseLiveData.postValue(models)
    }

    override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
        viewModel.progressLiveData.postValue(false)
        viewModel.errorLiveData.postValue(t.message ?: "Error")
    }
}
