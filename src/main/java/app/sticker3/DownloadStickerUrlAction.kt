/*
 * Resolves a sticker image to a local file and opens its category, fetching the file first when no
 * usable stored copy exists. The database entry keyed by model.image is read on Dispatchers.IO. An
 * entry whose file is missing is deleted, so the download branch runs. On a miss, with the
 * fragment still added and an activity present, a non-cancelable progress dialog is shown.
 * PRDownloader is then reinitialised with 30-second timeouts before the request starts, and
 * completion goes to a StickerDownloadListener that shares the file-name reference.
 */
package app.sticker3

import app.dispatch.DatabaseProvider
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import app.progress.DownloadProgressListener
import com.downloader.request.DownloadRequest
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Like downloadSticker (cache/StickerGif), but finishes through saveGifListUrl and uses mode 4.
 */
suspend fun PlaceholderFragment.downloadStickerUrl(model: GraphicModel) {
    val db = DatabaseProvider.getDatabase(hostActivity())
    var customBundle = withContext(Dispatchers.IO) { db.includedLayouts().getByImage(model.image) }

    if (customBundle != null && !File(customBundle.path).exists()) {
        // The !! is required because a captured var is not smart-cast inside the lambda.
        withContext(Dispatchers.IO) { db.includedLayouts().delete(customBundle!!) }
        customBundle = null
    }

    if (customBundle != null) {
        val store = hostActivity() as StoreActivity
        // Both the entry's path and the fragment's graphicsCategory must be non-null here, or !!
        // throws.
        store.openCategory(customBundle.path!!, graphicsCategory!!.catName)
    } else {
        val fileDownloadCallback = StoreFragmentCallback(this, 4)
        val folderName = model.image
        if (isAdded) {
            progressDialog?.setMessage(getString(StringIds.downloading_please_wait))
            progressDialog?.setCancelable(false)
            if (activity != null) {
                if (!requireActivity().isFinishing) {
                    progressDialog?.show()
                }

                val clientBuilder = PRDownloaderConfig.newBuilder()
                clientBuilder.setDatabaseEnabled(true)
                clientBuilder.setConnectTimeout(30000)
                clientBuilder.setReadTimeout(30000)
                val newOKClient: PRDownloaderConfig = clientBuilder.build()

                PRDownloader.initialize(hostActivity(), newOKClient)
                val fileName = Ref.ObjectRef<CharSequence>()
                // For s/a.gif the name is /a.gif, with the slash included.
                fileName.element = folderName.subSequence(folderName.lastIndexOf("/"), folderName.length)
                // cache/StickerGif, where saveGifListUrl records the file and gifDot hands it back.
                val downloadRequest: DownloadRequest = PRDownloader
                    .download(folderName, "${hostActivity().cacheDir}/StickerGif", fileName.element.toString())
                    .build()
                downloadRequest.setOnProgressListener(DownloadProgressListener())
                // Flag 1 and the mode-4 callback are what set this call apart from
                // downloadSticker's listener setup.
                downloadRequest.start(StickerDownloadListener(this, fileName, folderName, fileDownloadCallback, 1))
            }
        }
    }
}
