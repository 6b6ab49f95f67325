/*
 * Fetches fonts through the repository's ApiService with getFonts(1, 1, 11), suspending until
 * ContinuationCallback resumes the continuation. It then asks the worker to download one zip and
 * reports success. Any exception, including cancellation, becomes a Failure result.
 */
package app.sync

import android.util.Log
import app.callback.ContinuationCallback
import app.common.TaggedHolder
import app.dispatch4.ApiRepository
import app.network.ApiService
import androidx.work.ListenableWorker.Result.Failure as FailureResult
import androidx.work.ListenableWorker.Result.Success as SuccessResult
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.task.MainDataSyncWorker
import kotlinx.coroutines.suspendCancellableCoroutine

class CategorySyncJob(
    private val worker: MainDataSyncWorker,
    private val repository: ApiRepository
) {
    suspend fun sync(): Any {
        try {
            val response = suspendCancellableCoroutine<GraphicsCategoryResponse?> { continuation ->
                ((repository.remote as TaggedHolder).value as ApiService)
                    .getFonts(1, 1, 11)
                    .enqueue(ContinuationCallback(continuation, 1))
            }
            var fontsZip = ""
            // Each entry overwrites fontsZip, so only the last zip survives, and a null entry or
            // zip resets it; for example, [a.zip, null] downloads nothing.
            response?.data?.forEach { font ->
                fontsZip = font?.zip ?: ""
                 Log.d("MainDataSyncWorker", "doWork: font $fontsZip")
            }

            // The string is still empty after a null response, null data or an empty list, so no
            // download starts.
            if (fontsZip.isNotEmpty()){
                worker.downloadFont(fontsZip)
            }

            return SuccessResult()
        } catch (e: Exception) {
            e.printStackTrace()
            return FailureResult()
        }
    }
}
