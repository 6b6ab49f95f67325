/*
 * Looks up a cached clip keyed by the item's image and, when a usable one exists, returns its file
 * path to the search activity at once; otherwise it downloads the item's video into the cache's
 * StickerGif folder. The download path shows a non-cancelable progress dialog and initializes
 * PRDownloader with 30-second connect and read timeouts. It then starts the request with an
 * ActivityTaskHelper listener that receives the shared file-name reference, the URL and a
 * PathCallback, so whatever follows the download is handled there and not in this method.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import app.dispatch.DatabaseProvider
import app.callbacks3.ActivityTaskHelper
import app.utils2.ViewUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.jvm.internal.Ref

class AddGraphicItemJob(val activity: GraphicSearchActivity, val item: GraphicModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val database = DatabaseProvider.getDatabase(activity.getHostContext())

        var sticker=database.includedLayouts()
            .findClip(item.image)
        // A cached clip whose file is gone is removed and downloaded again
        if (sticker!=null && !File(sticker.filePath).exists()) {
            database.includedLayouts().deleteClips(sticker)
            sticker=null
        }

        // Null here means there was no cache entry, or a stale one was just deleted above.
        if (sticker == null) {
            android.util.Log.d(activity.tag, "addItem: 12345")

            val image: String = item.video
            val gifView: PathCallback = PathCallback(activity, 12)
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
            // The name keeps the leading slash, so a URL ending in /a/b.gif gives /b.gif. The URL
            // must contain a slash, since lastIndexOf returning -1 makes subSequence throw.
            fileRef.element = image.subSequence(image.lastIndexOf("/"), image.length)
            ViewUtils.check(image, "SAMPLEUSERRRRRR")
            val request = PRDownloader.download(
                image.toString(),
                activity.getHostContext().cacheDir.toString() + "/StickerGif",
                fileRef.element.toString()
            )
                .build()
            request.setOnStartOrResumeListener { /* a start or resume needs no action here */ }
            request.start(ActivityTaskHelper(activity, fileRef, image, gifView, 0))
        } else {
            android.util.Log.d(activity.tag, "addItem: 1234")
            // A cache hit skips the dialog and the downloader entirely and always passes an empty
            // second argument.
            activity.finishWithPath(sticker.filePath!!, "")

        }
    }

}
