/*
 * Opens a graphic from its stored local copy or, when no usable copy exists, downloads it into the
 * cache StickerGif folder. The database lookup by image decides which path runs. A found entry
 * goes straight to openCategory on the store activity. A miss shows a non-cancelable progress
 * dialog, sets up the downloader and starts the request. The file name travels in a shared
 * reference, which is handed to the download callback together with a mode-2
 * StoreFragmentCallback.
 */
package app.sticker3

import android.util.Log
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

suspend fun PlaceholderFragment.addItem(model: GraphicModel) {
    val db = DatabaseProvider.getDatabase(hostActivity())
    var customBundle = db.includedLayouts().getByImage(model.image)

    // A stored entry whose file is gone is dropped so the item gets downloaded again
    if (customBundle != null && !File(customBundle.path).exists()) {
        db.includedLayouts().delete(customBundle)
        customBundle = null
    }

    if (customBundle != null) {
        Log.d(TAG, "addItem: 1234")
        (hostActivity() as StoreActivity).openCategory(customBundle.path!!, graphicsCategory!!.catName)
    } else {
        Log.d(TAG, "addItem: 12345")
        val folderName = model.video
        val autoCallback = StoreFragmentCallback(this, 2)

        progressDialog?.setMessage(getString(StringIds.downloading_please_wait))
        progressDialog?.setCancelable(false)
        // The dialog is shown only while the activity is not finishing, but the download below
        // starts either way.
        if (!requireActivity().isFinishing) {
            progressDialog?.show()
        }

        // Both timeouts are 60000 ms, or 60 seconds, and the downloader is initialised again with
        // this config on every call that reaches this branch.
        val clientBuilder = PRDownloaderConfig.newBuilder()
        clientBuilder.setDatabaseEnabled(true)
        clientBuilder.setConnectTimeout(60000)
        clientBuilder.setReadTimeout(60000)
        val newOKClient: PRDownloaderConfig = clientBuilder.build()

        PRDownloader.initialize(hostActivity(), newOKClient)
        // An ObjectRef holds the name so that the same object reaches the download callback as its
        // state.
        val fileName = Ref.ObjectRef<CharSequence>()
        // The name keeps the last slash: a/b/c.gif gives /c.gif.
        fileName.element = folderName.subSequence(folderName.lastIndexOf("/"), folderName.length)
        val downloadRequest: DownloadRequest = PRDownloader
            .download(folderName, "${hostActivity().cacheDir}/StickerGif", fileName.element.toString())
            .build()
        downloadRequest.setOnProgressListener(DownloadProgressListener())
        // The callback is given the source URL, this fragment, the name reference and the mode-2
        // callback.
        downloadRequest.start(GifExportCallback().apply {
            this.tag = folderName
            this.fragment = this@addItem
            this.state = fileName
            this.holder = autoCallback
        })
    }
}
