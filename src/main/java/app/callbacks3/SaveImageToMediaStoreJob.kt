/*
 * Records a finished StoriesActivity image and registers its file with the Android media store.
 * run adds the current image's pid and zip to TrendingFragment's shared list and marks the
 * activity as saved. It then inserts a row describing the PNG file into the external images
 * collection. invoke lets the job be passed wherever a suspend CoroutineScope lambda is expected.
 */
package app.callbacks3

import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import java.io.File
import java.util.Locale

class SaveImageToMediaStoreJob(
    private val activity: StoriesActivity,
    private val file: File
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // imageData must be set, because each !! in this method throws if it is null, and that
        // happens before anything is recorded.
        Log.d(activity.tag, "saveImage: " + activity.imageData!!.ratio)
        DatabaseProvider.getDatabase(activity.hostContext)
        TrendingFragment.sharedItems.add(
            ZipEntityModel(
                activity.imageData!!.pid,
                activity.imageData!!.zip
            )
        )
        // isSaved is set before the media store insert, so it is already true whatever the insert
        // does.
        activity.isSaved = true
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, file.name)
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            put(MediaStore.Images.Media.DESCRIPTION, "Kriadl Creation")
            // DATE_ADDED is measured in seconds, so the millisecond clock is divided by 1000.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.ORIENTATION, 0)
            val parent = file.parentFile
            // Bucket is identified by the hash of the lower-cased parent folder path
            put(MediaStore.Images.Media.BUCKET_ID, parent.toString().lowercase(Locale.ROOT).hashCode())
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, parent.name.lowercase(Locale.ROOT))
            put(MediaStore.Images.Media.SIZE, file.length())
            put(MediaStore.Images.Media.DATA, file.absolutePath)
        }
        // The row goes into the shared external images collection, and the Uri that insert returns
        // is not kept.
        activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
