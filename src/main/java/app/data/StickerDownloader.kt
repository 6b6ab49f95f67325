/*
 * Serves several roles, chosen by constructor, over four Any? fields whose meaning changes with
 * each role. As a WorkManager TaskExecutor it posts main-thread work through a Handler and runs
 * background work on a serial executor. In mode 2 it chains submitted Callables onto pendingTask
 * so each starts only after the previous one has finished. As a download listener it reacts to a
 * sticker download on the search screen, and as a DAO it reads SavedVideoEntity rows and passes
 * writes to VideoWriteBlock through MigrationHelper.
 */
package app.data

import androidx.work.impl.utils.SerialExecutorImpl
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.google.android.gms.tasks.Continuation
import java.util.concurrent.Executor

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast


import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl

import com.downloader.Error as DownloadError
import app.data.entity.SavedVideoEntity
import com.downloader.OnDownloadListener as DownloadListener
import app.binding.ActivityBindingHolder as GifLoader
import app.resources2.StringIds

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.asCoroutineDispatcher

import app.callbacks3.ResultCallback as StickerLoadCallback
import app.callbacks3.PathCallback as StickerTarget

class StickerDownloader : TaskExecutor, DownloadListener {

    @JvmField
    var handler: Any? = null
    @JvmField
    var failureCallback: Any? = null
    @JvmField
    var executor: Any? = null
    @JvmField
    var pendingTask: Any? = null


    /**
     * Mode 2 builds the task-chaining setup: pendingTask starts as an already completed Task,
     * handler is the lock object and executor the given service. Any other mode builds the
     * TaskExecutor setup.
     */
    constructor(executorService: ExecutorService, mode: Int) {
        when (mode) {
            2 -> {
                pendingTask = Tasks.forResult<Any?>(null)
                handler = Any()
                failureCallback = ThreadLocal<Any>()
                executor = executorService
                // The ThreadLocal is set to true only on the thread that runs this submitted task;
                // other threads hold no value.
                executorService.execute { (failureCallback as ThreadLocal<Any>).set(true) }
            }
            else -> {
                handler = Handler(Looper.getMainLooper())
                // Wraps the main-looper Handler as an Executor, so getMainThreadExecutor posts
                // work to the main thread.
                failureCallback = Executor { (handler as Handler).post(it) }
                val serialExecutor = SerialExecutorImpl(executorService)
                executor = serialExecutor
                // The same serial executor is also exposed as a coroutine dispatcher, kept in
                // pendingTask.
                pendingTask = serialExecutor.asCoroutineDispatcher()
            }
        }
    }

    // The download-listener role keeps the screen in executor, the url in handler, the result
    // callback in failureCallback and the file name in pendingTask; these name them.
    var activity: Any?
        get() = executor
        set(value) { executor = value }

    var url: Any?
        get() = handler
        set(value) { handler = value }

    var callback: Any?
        get() = failureCallback
        set(value) { failureCallback = value }

    var fileName: Any?
        get() = pendingTask
        set(value) { pendingTask = value }

    // The TaskExecutor role: failureCallback runs work on the main thread, executor one task at a
    // time in the background.
    override fun getMainThreadExecutor(): Executor = failureCallback as Executor

    override fun getSerialTaskExecutor(): SerialExecutor = executor as SerialExecutor

    /**
     * Expects the TaskExecutor setup; a null runnable throws at the !!.
     */
    fun execute2(runnable: Runnable?) {
        (executor as SerialExecutorImpl).execute(runnable!!)
    }

    fun getSavedVideos(): List<SavedVideoEntity> {
        // Query type 2 reads all SavedVideoEntity rows, and performBlocking runs it against the
        // database held in executor.
        val query = DatabaseQueryFunction(2)
        return MigrationHelper.performBlocking(
            executor as AppDatabase_Impl,
            true,
            false,
            query
        ) as List<SavedVideoEntity>
    }

    override fun onError(d: DownloadError?) {
        // Any exception while dismissing or showing the toast, including a null dialog at the !!,
        // is caught and ignored.
        val searchActivity = executor as GraphicSearchActivity
        try {
            val dialog: Dialog = searchActivity.loadingDialog!!

            dialog.dismiss()
            Toast.makeText(
                searchActivity.currentContext(),
                searchActivity.getString(StringIds.download_failed),
                Toast.LENGTH_SHORT
            )
                .show()


        } catch (e: Exception) {

        }
    }

    /**
     * Write type 0 is passed for inserts; update below passes 2 and delete passes 1.
     */
    suspend fun insertAll(vararg entities: SavedVideoEntity): Any? = MigrationHelper.performSuspending(
        VideoWriteBlock(
            this,
            entities,
            0
        ), executor as AppDatabase_Impl, false, true
    )

    fun findVideoByPath(path: String?): SavedVideoEntity? {
        // Wraps a parameterised query as the function performBlocking expects; firstOrNull gives
        // null when no row has this path.
        val query = { _: Any? -> queryRows(executor as AppDatabase_Impl, "SELECT * FROM SavedVideoEntity WHERE path = ?", arrayOf(path), ::draftRows).firstOrNull() }
        return  (MigrationHelper.performBlocking(
            executor as AppDatabase_Impl,
            true,
            false,
            query
        )) as SavedVideoEntity?
    }

    /**
     * Each call chains its callable after pendingTask and then replaces pendingTask with a
     * continuation that maps the result to null. continueWith runs whether the earlier task
     * succeeded or failed, so a failed callable does not stop the next one. The lock on handler
     * keeps two callers from chaining onto the same pendingTask.
     */
    fun enqueueTask(callable: Callable<*>?): Task<*> {
        synchronized(handler!!) {
            val task = (pendingTask as Task<Any?>).continueWith(executor as ExecutorService,
                Continuation<Any?, Any?> {
                    callable!!.call()
                }
            )

            pendingTask = task.continueWith(
                executor as ExecutorService,
                Continuation<Any?, Any?> { null }
            )

            return task
        }
    }
    /**
     * Same chaining as enqueueTask, but the callable returns a Task, and the returned task
     * completes only when that inner task does.
     */
    fun enqueueTaskAsync(callable: Callable<*>?): Task<*> {
        synchronized(handler!!) {
            val task = (pendingTask as Task<Any?>).continueWithTask(
                executor as ExecutorService,
                Continuation<Any?, Task<Any?>> {
                    callable!!.call() as Task<Any?>
                }
            )

            pendingTask = task.continueWith(
                executor as ExecutorService,
                Continuation<Any?, Any?> { null }
            )
            return task
        }
    }

    /**
     * Expects executor to be the search screen, pendingTask an ObjectRef holding the file name,
     * handler the url string and failureCallback the target; e.g. a name of x.gif loads
     * cacheDir/StickerGif/x.gif.
     */
    override fun onDownloadComplete() {
        val searchActivity = executor as GraphicSearchActivity
        val tag = searchActivity.tag
        val cacheDir = searchActivity.currentContext().cacheDir
        val stickerName = pendingTask as Ref.ObjectRef<CharSequence>
        val name = stickerName.element
        Log.d(tag, "onDownloadComplete: $cacheDir/StickerGif/$name")
        val gifLoader = GifLoader(
            searchActivity.currentContext(),
            null
        )
        val gifCacheDir = searchActivity.currentContext().cacheDir
        val gifName = stickerName.element
        gifLoader.load("$gifCacheDir/StickerGif/$gifName",
            StickerLoadCallback(
                searchActivity,
                handler as String,
                stickerName,
                failureCallback as StickerTarget?,
                0
            ) as (ArrayList<String>, Int) -> Any?
        )


    }

    constructor()

    // The SavedVideoEntity DAO role: executor holds the database, the three adapters write rows.
    @JvmField
    var insertAdapter: Any? = null
    @JvmField
    var deleteAdapter: Any? = null
    @JvmField
    var updateAdapter: Any? = null

    constructor(database: AppDatabase_Impl) {
        executor = database
        insertAdapter = MediaInsertionAdapter(database, 1)
        deleteAdapter = MediaDeletionAdapter(database, 1)
        // The delete and update slots both use MediaDeletionAdapter, told apart by the mode
        // argument 1 or 2.
        updateAdapter = MediaDeletionAdapter(database, 2)
    }

    suspend fun insert(vararg entities: SavedVideoEntity): Any? = insertAll(*entities)

    suspend fun update(vararg entities: SavedVideoEntity): Any? = MigrationHelper.performSuspending(
        VideoWriteBlock(this, entities, 2), executor as AppDatabase_Impl, false, true
    )

    suspend fun delete(vararg entities: SavedVideoEntity): Any? = MigrationHelper.performSuspending(
        VideoWriteBlock(this, entities, 1), executor as AppDatabase_Impl, false, true
    )

    /** The draft with this id, or null. */
    fun getDraftById(id: Int): SavedVideoEntity? = MigrationHelper.performBlocking(
        executor as AppDatabase_Impl, true, false
    ) { _ ->
        queryRows(executor as AppDatabase_Impl, "SELECT * FROM SavedVideoEntity WHERE id = ?", arrayOf(id), ::draftRows)
            .firstOrNull()
    }

}

// The names the download-listener role reads on the search screen.
private val GraphicSearchActivity.loadingDialog: Dialog? get() = progressDialog

private fun GraphicSearchActivity.currentContext(): android.content.Context = hostContext

/**
 * A fixed tag, so the log line from onDownloadComplete always uses the same tag.
 */
private val GraphicSearchActivity.tag: String get() = "GraphicSearchActivity"
