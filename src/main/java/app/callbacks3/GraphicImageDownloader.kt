package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import java.io.File
import kotlin.jvm.internal.Ref
import app.dispatch.DatabaseProvider
import app.downloader.QrCodeGenerator
import app.resources2.StringIds

/**
 * A cached image is reused only if its file still exists; otherwise its record is deleted and the
 * image is downloaded again.
 */
suspend fun graphicImageDownloader(activity: GraphicSearchActivity, model: GraphicModel) {
    val appDb = DatabaseProvider.getDatabase(activity.getHostContext())
    val imageDao = appDb.imageDao()
    val img = model.image!!
    var imageDetail = imageDao.findByUrl(img)
    if (imageDetail != null && !File(imageDetail.path).exists()) {
        imageDao.deleteAll(imageDetail)
        imageDetail = null
    }
    if (imageDetail == null) {
        val callback = PathCallback(activity, 14)
        // The progress dialog cannot be cancelled, so it stays up until the download callback
        // dismisses it.
        activity.progressDialog!!.setMessage(activity.getString(StringIds.downloading_please_wait))
        activity.progressDialog!!.setCancelable(false)
        activity.progressDialog!!.show()
        // Connect and read timeouts are 30000 ms, which is 30 seconds each.
        val imgExt = QrCodeGenerator.builder().apply { isEnabled = true; connectTimeout = 30000; readTimeout = 30000 }.build()
        TextBindingAdapters.setup(activity.getHostContext(), imgExt)
        val id = Ref.ObjectRef<CharSequence>()
        // The saved file name is the URL from the sixth "/" onward.
        id.element = img.subSequence(StringUtils.indexOf(6, img, "/"), img.length)
        val request = TextBindingAdapters.request(img, AppGlobals.lastTitle, id.element.toString()).build()
        request.startListener = com.google.gson.internal.a(28)
        request.enqueue(ActivityTaskHelper(activity, img, id, callback))
    } else {
        activity.finishWithPath(imageDetail.path, "")
    }
}
