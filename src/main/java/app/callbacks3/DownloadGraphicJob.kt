package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import app.downloader.QrCodeGenerator
import app.dispatch.DatabaseProvider
import app.data.StickerDownloader
import app.callbacks3.ActivityTaskHelper
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Coroutine body that reuses a cached clip for the item's image, or downloads that image into the
 * cache with a StickerDownloader listener.
 */
class DownloadGraphicJob(val activity: GraphicSearchActivity, val item: GraphicModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // The block yields the usable cached clip, or null when none exists or its file was
        // missing.
        var sticker = run {
            val database = DatabaseProvider.getDatabase(activity.appContext())

            // item.image must be non-null here; a null throws before any lookup.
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


            val builder = QrCodeGenerator.newBuilder()
            builder.cacheEnabled = true
            builder.connectTimeout = 30000
            builder.readTimeout = 30000
            val client: QrCodeGenerator = builder.build()
            ActivityTaskHelper.attach(activity.appContext(), client)
            val fileRef = Ref.ObjectRef<CharSequence>()
            // The file name keeps the leading slash, as "/b.gif" for ".../a/b.gif"; an image URL
            // without a slash makes subSequence throw.
            fileRef.element = image.subSequence(image.lastIndexOf("/"), image.length)

            val request = ActivityTaskHelper.download(
                image.toString(),
                activity.appContext().cacheDir.toString() + "/StickerGif",
                fileRef.element.toString()
            )
                .build()
            request.startListener = com.google.gson.internal.a(28)
            // The listener gets the activity, file name, URL and callback before the download
            // starts.
            val listener = StickerDownloader()
            listener.activity = activity
            listener.fileName = fileRef
            listener.url = image
            listener.callback = gifView
            request.start(listener)
        } else {
            activity.finishWithPath(sticker!!.filePath!!, "")



        }
    }
}
