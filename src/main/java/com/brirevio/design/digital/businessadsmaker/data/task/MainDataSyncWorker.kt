/*
 * Runs as a WorkManager coroutine worker whose doWork passes this worker to DoWorkJob and casts
 * that job's result to a ListenableWorker.Result. Separately, downloadFont builds a one-time
 * DownloadWorker request carrying the url under the input key "url" and enqueues it through
 * WorkManager for the stored context.
 */
package com.brirevio.design.digital.businessadsmaker.data.task

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.sync.DoWorkJob
import com.brirevio.design.digital.businessadsmaker.workers.DownloadWorker
import kotlinx.coroutines.coroutineScope

class MainDataSyncWorker(
    private val mContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(mContext, workerParams) {

    // Queues a DownloadWorker task for the given font url
    fun downloadFont(url: String) {
        val data = workDataOf(
            "url" to url
        )
        Log.d("MainDataSyncWorker", "downloadFont: $url")
        OneTimeWorkRequest.Builder(DownloadWorker::class.java).apply {
            setInputData(data)
            // The shared tag lets all queued font downloads be queried or cancelled together
            // through WorkManager.
            addTag("DownloadWorker-tag-task")
        }.build().let { workRequest ->
            WorkManager.getInstance(mContext).enqueue(workRequest)
        }
    }

    /**
     * Fetches the font list and queues the font pack's download (DoWorkJob, CategorySyncJob).
     */
    override suspend fun doWork(): ListenableWorker.Result {
        return coroutineScope {
            DoWorkJob(this@MainDataSyncWorker).doWork() as ListenableWorker.Result
        }
    }
}
