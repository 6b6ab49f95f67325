/*
 * Follows a cache-or-download flow in which both the lookup and the download use item.image. The
 * run block does the database lookup and stale-entry cleanup and yields the surviving clip or
 * null. The branch below then only decides between finishing with the cached path and starting a
 * download into cacheDir/StickerGif under the URL's last segment. The progress dialog is shown
 * before the request starts, and nothing in this method dismisses it.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import app.dispatch.DatabaseProvider
import app.callbacks3.ActivityTaskHelper
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Coroutine body that reuses a cached clip for the item's image, or downloads that image into the
 * cache with an ActivityTaskHelper download listener.
 */
class DownloadGraphicJob(val activity: GraphicSearchActivity, val item: GraphicModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        var sticker = run {
            val database = DatabaseProvider.getDatabase(activity.getHostContext())

            // A null item.image throws here, before any lookup or dialog happens.
            var sticker=database.includedLayouts().findClip(item.image!!)



            // A cached clip whose file is gone is removed and downloaded again
            if (sticker != null && !File(sticker!!.filePath).exists()) {
                database.includedLayouts().deleteClips(sticker!!)
                sticker=null
            }

            sticker

        }
        if (sticker == null) {
            val image: String = item.image!!
            val gifView: PathCallback = PathCallback(activity, 13)
            activity.progressDialog!!.setMessage(activity.getString(R.string.downloading_please_wait))

            activity.progressDialog!!.setCancelable(false)
            activity.progressDialog!!.show()


            val builder = PRDownloaderConfig.newBuilder()
            builder.setDatabaseEnabled(true)
            builder.setConnectTimeout(30000)
            builder.setReadTimeout(30000)
            val client: PRDownloaderConfig = builder.build()
            PRDownloader.initialize(activity.getHostContext(), client)
            val fileRef = Ref.ObjectRef<CharSequence>()
            fileRef.element = image.subSequence(image.lastIndexOf("/"), image.length)

            val request = PRDownloader.download(
                image.toString(),
                activity.getHostContext().cacheDir.toString() + "/StickerGif",
                fileRef.element.toString()
            )
                .build()
            request.setOnStartOrResumeListener { /* a start or resume needs no action here */ }
            // This listener is built with the URL before the name reference and without the
            // trailing number that the video-based job passes.
            val listener = ActivityTaskHelper(activity, image, fileRef, gifView)
            request.start(listener)
        } else {
            // On a cache hit the second argument is always empty and no progress dialog is shown.
            activity.finishWithPath(sticker!!.filePath!!, "")



        }
    }
}
