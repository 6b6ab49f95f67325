/*
 * Downloads a font archive in the background and unpacks it into a flat font folder in the app
 * cache. doWork returns success at once when the cache folder download_font already holds files.
 * Otherwise it sets up PRDownloader, downloads the URL from the worker's input data into the cache
 * root, and stays suspended until the continuation passed to the start listener is resumed.
 * unzipEntries reads an archive entry by entry, writes each file into the target folder under its
 * bare name, adds a premium suffix to it, and finally deletes the archive.
 */
package com.brirevio.design.digital.businessadsmaker.workers

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.brirevio.design.digital.businessadsmaker.workers.FontDownloadListener as ActivityBindingHolder
import app.common.TaggedHolder
import com.downloader.PRDownloaderConfig as DownloaderConfig
import com.downloader.PRDownloader as Downloader
import app.functions.DismissCallback
import app.core.TaggedHolder as DownloadProgressListener
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

class DownloadWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    val logTag: String = "DownloadWorker"

    /**
     * DismissCallback supplies the lazy initializer, and getPreferences casts whatever it yields
     * to SharedPreferences.
     */
    private val preferences by lazy(
        DismissCallback(
            this,
            18
        )
    )

    override suspend fun doWork(): Result {
        val fontDir = File(applicationContext.cacheDir.toString() + "/download_font")

        if (fontDir.exists()) {

            Log.d(logTag, "doWork: exists " + fontDir.exists())
            try {
                // listFiles gives null when the path is not a readable directory; the !! then
                // throws, the catch swallows it, and control falls through to a fresh download.
                val files = fontDir.listFiles()
                if (files!!.isEmpty()) {
                    // A folder that exists but is empty counts as unfinished, so the "isDone" flag
                    // is reset before downloading again.
                    getPreferences().edit().putBoolean("isDone", false).apply()
                } else {
                    return Result.success()
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        val configBuilder = DownloaderConfig.newBuilder()
        configBuilder.setDatabaseEnabled(true)
        // Both timeouts are in milliseconds, so each allows one minute.
        configBuilder.setReadTimeout(60000)
        configBuilder.setConnectTimeout(60000)
        Downloader.initialize(applicationContext, configBuilder.build())

        val downloadUrl = inputData.getString("url") ?: ""
        if (downloadUrl == "") {
            Result.failure()
        }

        // The archive is saved in the cache root, one level above download_font; for example, a
        // URL ending in /fonts/pack.zip is saved as pack.zip.
        val fontDirPath = applicationContext.cacheDir.toString()
        val fileName = Uri.parse(downloadUrl).lastPathSegment ?: ""
        Log.d(logTag, "doWork: fir $fontDirPath $fileName")

        // doWork returns whatever Result the continuation is later resumed with.
        return suspendCoroutine { continuation ->
            continuation.launchCallbackNew(
                downloadUrl,
                fontDirPath,
                fileName
            )
        }

    }

    private fun Continuation<Result>.launchCallbackNew(
        downloadUrl: String,
        fontDirPath: String,
        fileName: String
    ) {
        val request = Downloader.download(downloadUrl, fontDirPath, fileName).build()
        request.setOnProgressListener(DownloadProgressListener(this@DownloadWorker, 23))
        // The start listener receives the worker, the file name and this continuation, which is
        // how the suspended doWork gets resumed.
        request.start(ActivityBindingHolder((this@DownloadWorker), fileName, this))
    }


    /**
     * The unchecked cast throws ClassCastException if the lazy value is not SharedPreferences.
     */
    fun getPreferences(): SharedPreferences = preferences as SharedPreferences

    companion object {
        @JvmStatic
        fun unzipEntries(
            context: DownloadWorker,
            download_font: File,
            fontDir: File
        ) {


            // use closes the zip stream even when writing an entry throws.
            ZipInputStream(BufferedInputStream(FileInputStream(download_font))).use { zipInputStream ->
                val buffer = ByteArray(8192) // Size of the buffer for reading data

                var zipEntry = zipInputStream.nextEntry

                while (zipEntry != null) {
                    if (!zipEntry.isDirectory) {
                        // Only the entry's file name is kept, so every file lands directly in fontDir
                        val entryFile = java.io.File(fontDir, zipEntry.name)
                        // Taking entryFile.name drops folder parts, so "fonts/A.ttf" becomes
                        // fontDir/A.ttf and entries with the same name overwrite each other.
                        val outputFile = java.io.File(fontDir, entryFile.name)

                        // Create parent directories if needed
                        val parent = outputFile.parentFile
                        // parent is fontDir itself, so mkdirs creates it the first time.
                        if (!parent.isDirectory && !parent.mkdirs()) {
                            throw FileNotFoundException("Failed to ensure directory: ${parent.absolutePath}")
                        }
                        FileOutputStream(outputFile).use { outputStream ->
                            var read: Int
                            // read returns bytes of the current entry only, and -1 at that entry's
                            // end.
                            while (zipInputStream.read(buffer).also { read = it } != -1) {
                                outputStream.write(buffer, 0, read)
                            }
                        }
                        // The family name read from the written file is only logged.
                        val fontFamilyName = TaggedHolder(9, false).readFontFamilyName(outputFile.absolutePath)
                        Log.d(context.logTag, "unzip: $fontFamilyName")
                        if (!outputFile.name.startsWith(".")) {
                            // Insert the premium suffix between the base name and the extension
                            val split = outputFile.name.split(".")
                            // For "Roboto-Bold.ttf" the new name is
                            // "Roboto-Bold_kriadl_premium.ttf"; for "a.b.ttf" it is
                            // "a_kriadl_premium.b", so any parts after the second are dropped.
                            if (split.size >= 2) {
                                outputFile.renameTo(
                                    java.io.File(
                                        fontDir,
                                        split.get(0) + "_kriadl_premium." + split.get(1)
                                    )
                                )
                            } else {
                                outputFile.renameTo(java.io.File(fontDir, outputFile.name))

                            }
                        } else {
                            // Files whose names start with a dot are removed right after being
                            // written.
                            outputFile.delete()
                        }

                    }
                    zipEntry = zipInputStream.nextEntry
                }
                // Delete the zip file
                download_font.delete()

            }
            // Remove leftover entries whose path starts with a dot
            val files = fontDir.listFiles()
            files?.forEach {
                val path = it.absolutePath
                if (path.startsWith(".")) {
                    it.delete()
                }
            }
        }

    }

}
