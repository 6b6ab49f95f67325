/*
 * Gets a local copy of a graphic's image, downloading it only when no usable copy is recorded. The
 * image URL is looked up in the app database, and a record whose file is gone is deleted. With no
 * record, a blocking progress dialog is shown and PRDownloader saves the URL into the
 * AppGlobals.lastTitle directory, with ActivityTaskHelper getting the outcome along with a
 * PathCallback. A cached file finishes the activity at once with its stored path.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import java.io.File
import kotlin.jvm.internal.Ref
import app.dispatch.DatabaseProvider
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import app.resources2.StringIds

suspend fun graphicImageDownloader(activity: GraphicSearchActivity, model: GraphicModel) {
    val appDb = DatabaseProvider.getDatabase(activity.getHostContext())
    val imageDao = appDb.includedLayouts()
    // model.image must be non-null; it is both the database key and the download URL.
    val img = model.image!!
    var imageDetail = imageDao.getByImage(img)
    // A record that points at a deleted file is removed, so the image is downloaded again instead
    // of returning a missing path.
    if (imageDetail != null && !File(imageDetail.path!!).exists()) {
        imageDao.delete(imageDetail)
        imageDetail = null
    }
    if (imageDetail == null) {
        val callback = PathCallback(activity, 14)
        activity.progressDialog!!.setMessage(activity.getString(StringIds.downloading_please_wait))
        activity.progressDialog!!.setCancelable(false)
        activity.progressDialog!!.show()
        // Both timeouts are 30000 ms, or 30 seconds, and the downloader is initialized again with
        // this config on every cache miss.
        val imgExt = PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).setConnectTimeout(30000).setReadTimeout(30000).build()
        PRDownloader.initialize(activity.getHostContext(), imgExt)
        val id = Ref.ObjectRef<CharSequence>()
        // The saved file name is the URL from the first "/" at index 6 or later onward.
        id.element = img.subSequence(img.indexOf("/", 6), img.length)
        val request = PRDownloader.download(img, AppGlobals.lastTitle, id.element.toString()).build()
        request.setOnStartOrResumeListener { /* a start or resume needs no action here */ }
        request.start(ActivityTaskHelper(activity, img, id, callback))
    } else {
        activity.finishWithPath(imageDetail.path!!, "")
    }
}
