/*
 * Handles a logo page response. A ResponseCode of "1" clears loadingData and posts the body to
 * subCatData. Any other code, or a null body, goes to LogoFallbackCoroutine on the main thread.
 */
package app.search

import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class LogoResponseCoroutine(
    private val result: Response<*>,
    private val viewModel: PosterSubCatViewModel
) {

    suspend fun run() {

        val response = result.body() as LogoModel?

        if (response?.ResponseCode == "1") {

            viewModel.loadingData.postValue(false)
            viewModel.subCatData.postValue(result.body())

        } else {

            withContext(Dispatchers.Main) {

                LogoFallbackCoroutine(null, result, viewModel).run()

            }

        }

    }

}
