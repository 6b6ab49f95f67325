/*
 * Fetches one page of category logos synchronously with execute(), so run() blocks its thread
 * until the reply arrives, and then hands the response to LogoResponseCoroutine. Only I/O
 * exceptions are caught, and they are posted as errors.
 */
package app.search

/**
 * Loads one page of the logos made for a category (all its sub-categories) on the calling
 * thread, and hands the answer to LogoResponseCoroutine like the paged loads; a failed request
 * clears the loading flag and posts its message to errorData.
 */
class PosterLoadCoroutine(
    private val viewModel: PosterSubCatViewModel,
    private val categoryId: Int,
    private val page: Int,
    private val limit: Int,
) {
    suspend fun run() {
        try {
            val response = viewModel.repository.api.getPosterImages(page, limit, categoryId, 0).execute()
            LogoResponseCoroutine(response, viewModel).run()
        } catch (e: java.io.IOException) {
            viewModel.loadingData.postValue(false)
            viewModel.errorData.postValue(e.message ?: "")
        }
    }
}
