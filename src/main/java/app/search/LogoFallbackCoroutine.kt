/*
 * Turns a failed logo request into one error line for the logo screen's view model. It takes the
 * server's ResponseMessage first, then the thrown error's message, then the HTTP status message,
 * and falls back to an empty string when none exists.
 */
package app.search

import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel
import retrofit2.Response

/**
 * A logo answer without success code "1" (or without a body): the loading flag is cleared and the
 * server's message (or the HTTP message) goes to posterData, which the logo screens show as an
 * error. [error] is a failure met before any answer, reported the same way.
 */
class LogoFallbackCoroutine(
    private val error: Throwable?,
    private val result: Response<*>?,
    private val viewModel: PosterSubCatViewModel,
) {
    fun run() {
        val body = result?.body() as LogoModel?
        val message = body?.ResponseMessage ?: error?.message ?: result?.message() ?: ""
        // Assigning value directly, unlike postValue, needs run() to be called on the main thread.
        viewModel.loadingData.value = false
        viewModel.posterData.value = "Error : $message"
    }
}
