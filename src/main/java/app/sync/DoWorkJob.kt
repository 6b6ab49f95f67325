/*
 * Builds an ApiRepository around a TaggedHolder that wraps a fresh ApiService for the worker's
 * application context. It then runs CategorySyncJob.sync on Dispatchers.IO and returns its result.
 */
package app.sync

import app.common.TaggedHolder
import app.dispatch4.ApiRepository
import app.network.ApiServiceFactory
import com.brirevio.design.digital.businessadsmaker.data.task.MainDataSyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoWorkJob(private val worker: MainDataSyncWorker){
    suspend fun doWork(): Any {
        val repository = ApiRepository(
            TaggedHolder(
            ApiServiceFactory.createApiService(worker.applicationContext),
                21,
        ),
        21)

        val dispatcher = Dispatchers.IO
        val job = CategorySyncJob(worker, repository)
        // Only sync runs on IO. The service and repository above are created on the caller's
        // dispatcher.
        return withContext(dispatcher) { job.sync() }
    }
}
