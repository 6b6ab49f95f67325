package app.sticker3

import app.dispatch.DatabaseProvider
import app.callbacks3.AppGlobals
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

/**
 * Like downloadSticker, but saves into the directory held in AppGlobals.lastTitle and uses mode 4.
 */
suspend fun PlaceholderFragment.downloadStickerUrl(model: GraphicModel) {
    val db = DatabaseProvider.getDatabase(hostActivity())
    var customBundle = db.includedLayouts().getByImage(model.image)

    // A stored entry whose file is gone is dropped so the item gets downloaded again.
    if (customBundle != null && !File(customBundle.path).exists()) {
        db.includedLayouts().delete(customBundle)
        customBundle = null
    }

    if (customBundle != null) {
        val store = hostActivity() as StoreActivity
        store.openCategory(customBundle.path!!, graphicsCategory!!.catName)
    } else {
        val fileDownloadCallback = StoreFragmentCallback(this, 4)
        val folderName = model.image
        // getString needs an attached fragment, so nothing starts when detached.
        if (isAdded) {
            progressDialog?.setMessage(getString(StringIds.downloading_please_wait))
            progressDialog?.setCancelable(false)
            // requireActivity would throw without an activity, so the null check comes first.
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
                // Keeps the leading slash, so "/s.png" from ".../s.png"; with no slash this
                // throws.
                fileName.element = folderName.subSequence(folderName.lastIndexOf("/"), folderName.length)
                // The target folder is AppGlobals.lastTitle, not cache/StickerGif, so the stored
                // cache path may not match.
                val downloadRequest: DownloadRequest = PRDownloader
                    .download(folderName, AppGlobals.lastTitle, fileName.element.toString())
                    .build()
                downloadRequest.setOnProgressListener(DownloadProgressListener())
                downloadRequest.start(StickerDownloadListener(this, fileName, folderName, fileDownloadCallback, 1))
            }
        }
    }
}
