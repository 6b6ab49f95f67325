/*
 * Bridges a Retrofit callback for one shape page to coroutines: each reply or failure starts a new
 * coroutine on the main dispatcher. On a reply, that coroutine passes the response, the shared
 * index reference and the palette colors to ShapeLoader; on a failure, it passes the throwable to
 * ShapeApiFailureJob.
 */
package app.search

import com.brirevio.design.digital.businessadsmaker.data.shapemodel.ShapeResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of one shape page (ShapeColorLoader): ShapeLoader builds the tiles with the palette colors
 * on the main thread, as it sets the view model's LiveData values; a failed call reports "API Call
 * Failed" to the view model on the main thread (ShapeApiFailureJob).
 */
class ShapeRequestCallback(
    private val viewModel: ShapeViewModel,
    private val indexRef: Ref.IntRef,
    private val colors: Array<Int>,
) : Callback<ShapeResponse> {
    override fun onResponse(call: Call<ShapeResponse>, response: Response<ShapeResponse>) {
        CoroutineScope(Dispatchers.Main).launch { ShapeLoader(response, viewModel, indexRef, colors) }
    }

    override fun onFailure(call: Call<ShapeResponse>, t: Throwable) {
        // The job is cast to the launch block type, so ShapeApiFailureJob must be a suspend
        // CoroutineScope.() -> Unit or the cast throws at run time.
        CoroutineScope(Dispatchers.Main).launch(block = ShapeApiFailureJob(viewModel, t, null) as suspend CoroutineScope.() -> Unit)
    }
}
