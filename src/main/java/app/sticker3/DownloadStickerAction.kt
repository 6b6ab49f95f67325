/*
 * Follows the same flow as addItem for a sticker image. The stored entry for model.image is reused
 * if its file still exists; otherwise the image is fetched into cache StickerGif. Database reads
 * and deletes run on Dispatchers.IO. The download starts only while the fragment is added and has
 * an activity. It reports to a StickerDownloadListener built with a mode-3 StoreFragmentCallback
 * and flag 0.
 */
package app.sticker3

import app.dispatch.DatabaseProvider
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import app.progress.DownloadProgressListener
import app.resources2.StringIds
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaceholderFragment.downloadSticker(model: GraphicModel) {
    val db = DatabaseProvider.getDatabase(hostActivity())
    var customBundle = withContext(Dispatchers.IO) { db.includedLayouts().getByImage(model.image) }

    if (customBundle != null && !File(customBundle.path).exists()) {
        // The !! is needed because the compiler does not smart-cast a captured local var inside
        // the lambda.
        withContext(Dispatchers.IO) { db.includedLayouts().delete(customBundle!!) }
        customBundle = null
    }

    if (customBundle != null) {
        val store = hostActivity() as StoreActivity
        store.openCategory(customBundle.path!!, graphicsCategory!!.catName)
    } else {
        val fileDownloadCallback = StoreFragmentCallback(this, 3)

        val folderName = model.image

        // If the fragment is detached, or has no activity below, nothing is shown or downloaded
        // and the call just returns.
        if (isAdded) {

            progressDialog?.setMessage(getString(StringIds.downloading_please_wait))
            progressDialog?.setCancelable(false)
            if (activity != null) {
                if (!requireActivity().isFinishing) {
                    progressDialog?.show()
                }

                val clientBuilder = PRDownloaderConfig.newBuilder()
                clientBuilder.setDatabaseEnabled(true)
                // The timeouts here are 30000 ms, half of those used by addItem.
                clientBuilder.setConnectTimeout(30000)
                clientBuilder.setReadTimeout(30000)
                val newOKClient = clientBuilder.build()
                PRDownloader.initialize(hostActivity(), newOKClient)
                val filename = Ref.ObjectRef<CharSequence>()
                // For s/a.gif the name is /a.gif, with the slash kept.
                filename.element = folderName.subSequence(folderName.lastIndexOf("/"), folderName.length)
                ViewUtils.log("Download: $folderName")
                val downloadRequest = PRDownloader
                    .download(
                        folderName,
                        "${hostActivity().cacheDir}/StickerGif",
                        filename.element.toString()
                    )
                    .build()
                downloadRequest.setOnProgressListener(DownloadProgressListener())
                // The listener gets the name reference, the URL, the mode-3 callback and flag 0;
                // downloadStickerUrl passes mode 4 and flag 1 instead.
                downloadRequest.start(StickerDownloadListener(this@downloadSticker, filename, folderName, fileDownloadCallback, 0))


            }
        }
    }
}
