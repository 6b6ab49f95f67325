/*
 * Downloads a zip archive from the given URL, streams it into the activity's cache "Story" folder,
 * then extracts it next to the archive. After each chunk is written, progress is reported on the
 * main thread through a shared byte counter. When extraction succeeds, the extracted folder path
 * is stored in AppGlobals.lastTitle and completion is shown. If extraction fails,
 * SlowInternetToast is shown; any earlier failure shows SlowInternetToastDelayed instead. OkHttp's
 * execute() blocks the calling thread, so the caller's dispatcher decides which thread waits on
 * the network.
 */
package app.callbacks3

import app.receiver.FileUtils
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class FileDownloadTask(
    private val url: String,
    private val client: OkHttpClient,
    private val activity: StoriesActivity,
    private val fileName: String
) {
    suspend fun run() {
        try {
            val request = Request.Builder().url(url).build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) throw IOException("Unexpected code $response")

            val responseBody = response.body ?: throw IOException("Response body is null")
            // OkHttp reports -1 here when the server sends no length, and this value is passed to
            // every progress update unchanged.
            val contentLength = responseBody.contentLength()
            val inputStream = responseBody.source().inputStream()

            val file = File("${activity.cacheDir}/Story", fileName)
            file.parentFile?.mkdirs()

            val outputStream = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // A mutable holder lets the progress job read the running total. For example, a
            // 3000-byte body read in full 1024-byte chunks leaves it at 1024, 2048, then 3000.
            val verify: Ref.LongRef = Ref.LongRef()
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
                verify.element += bytesRead

                // Each chunk waits for its main-thread progress update before the next read, so UI
                // work happens on the main thread.
                withContext(Dispatchers.Main) {
                    DownloadProgressUpdateJob(contentLength, verify, activity).run()
                }
            }

            outputStream.flush()
            outputStream.close()
            inputStream.close()

            // Extraction only runs if the written file is present.
            if (file.exists()) {
                try {
                    // The output folder name drops every ".zip" occurrence, so "promo.zip"
                    // extracts into Story/promo.
                    FileUtils.unzipArchive(
                        file,
                        File("${activity.cacheDir}/Story"),
                        fileName.replace(".zip", "")
                    )
                    // With "promo.zip" this becomes <cacheDir>/Story/promo, which SaveTemplateTask
                    // later prefixes to template paths.
                    AppGlobals.lastTitle = file.absolutePath.replace(".zip", "")

                    withContext(Dispatchers.Main) {
                        ShowDownloadCompleteJob(activity).run()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        SlowInternetToast(activity, null).invokeSuspend(Unit)
                    }
                }
            }
        } catch (e: Exception) {
            // This catches HTTP status failures, a missing body and stream or file errors from the
            // download stage.
            LogUtils.d("Download", "Error downloading file: ${e.message}")
            withContext(Dispatchers.Main) {
                SlowInternetToastDelayed(activity, null).invokeSuspend(Unit)
            }
        }
    }
}
