package listeners

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.workers.DownloadWorker
import com.downloader.OnProgressListener
import com.downloader.Progress

/**
 * Progress of the premium font-pack download (DownloadWorker, kind 23): logged as bytes so far of
 * the total.
 */
class DownloadProgressListener(private val worker: DownloadWorker, private val kind: Int) : OnProgressListener {
    override fun onProgress(progress: Progress) {
        Log.d("DownloadWorker", "font pack ($kind): ${progress.currentBytes} / ${progress.totalBytes}")
    }
}
