package com.brirevio.design.digital.businessadsmaker.workers

import android.util.Log
import androidx.work.ListenableWorker.Result
import com.downloader.Error
import com.downloader.OnDownloadListener
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * End of the premium font-pack download of [DownloadWorker]: the zip saved as [fileName] in the
 * cache is unzipped into download_font (files renamed *_kriadl_premium), "isDone" is stored, and the
 * suspended doWork resumes with success; a failed download resumes it with failure.
 */
class FontDownloadListener(
    private val worker: DownloadWorker,
    private val fileName: String,
    private val continuation: Continuation<Result>
) : OnDownloadListener {

    override fun onDownloadComplete() {
        val cacheDir = worker.applicationContext.cacheDir
        val fontDir = File(cacheDir, "download_font")
        val result = try {
            DownloadWorker.unzipEntries(worker, File(cacheDir, fileName), fontDir)
            worker.getPreferences().edit().putBoolean("isDone", true).apply()
            Result.success()
        } catch (e: Exception) {
            Log.e("DownloadWorker", "font pack not unzipped", e)
            Result.failure()
        }
        continuation.resume(result)
    }

    override fun onError(error: Error) {
        Log.e("DownloadWorker", "font pack not downloaded: server ${error.isServerError}, connection ${error.isConnectionError}")
        continuation.resume(Result.failure())
    }
}
