package app.progress

import android.util.Log
import com.downloader.OnProgressListener
import com.downloader.Progress

/** Progress of a store download: written to the log as bytes done of the total. */
class DownloadProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress) {
        Log.d("DownloadProgress", "${progress.currentBytes}/${progress.totalBytes}")
    }
}
