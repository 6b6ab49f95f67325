/*
 * Wraps one WorkManager. enqueue submits a request and records its id on MyApplicationClass, and
 * the getters turn WorkManager queries into LiveData that screens observe. Each getInstance call
 * builds a new wrapper, but all wrappers share the process-wide WorkManager.
 */
package app.dispatch

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkRequest
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import java.util.UUID

/**
 * Thin wrapper over the app's WorkManager: it enqueues the start-up data sync and hands out the
 * LiveData the screens watch to know when that sync has finished.
 */
class HelperSession private constructor(private val workManager: WorkManager) {

    /**
     * Enqueues [request]. Its id becomes the start-up request id the home tabs wait for
     * ([MyApplicationClass.requestId] for the images tab, [MyApplicationClass.sessionId] for the
     * videos tab).
     */
    fun enqueue(request: WorkRequest) {
        // Both fields receive the same id and overwrite the previous request's id, so only the
        // most recent enqueue is tracked.
        workManager.enqueue(request)
        MyApplicationClass.requestId = request.id
        MyApplicationClass.sessionId = request.id
    }

    /**
     * Emits the current list for every request with that tag; the list is empty when none match.
     */
    fun getWorkInfosByTag(tag: String): LiveData<List<WorkInfo>> = workManager.getWorkInfosByTagLiveData(tag)

    /** The state of request [id], which the images tab's callback reads. */
    fun getRequestLiveData(id: UUID): LiveData<WorkInfo.State> = workManager.getWorkInfoByIdLiveData(id).map { it.state }

    /** Request [id] as a list of work infos, which the videos tab's observer reads. */
    fun withApplication(id: UUID): LiveData<List<WorkInfo>> = workManager.getWorkInfosLiveData(WorkQuery.fromIds(id))

    companion object {
        // The application context is passed so the lookup does not depend on an activity.
        @JvmStatic
        fun getInstance(context: Context): HelperSession =
            HelperSession(WorkManager.getInstance(context.applicationContext))

        @JvmStatic
        fun getSession(context: Context): HelperSession = getInstance(context)
    }
}
