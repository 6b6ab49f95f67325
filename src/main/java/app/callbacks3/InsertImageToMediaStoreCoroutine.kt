/*
 * Registers a saved PNG with the Android media store after adding the current template to the
 * shared list and marking the activity as saved. It builds one ContentValues row from the file's
 * name, size, parent folder and the current time, then inserts it into external images. The
 * activity's imageData must be non-null, or the first log line throws.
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

suspend fun insertImageToMediaStoreCoroutine(activity: StoriesActivity, file: File) {
    Log.d(activity.screenName, "saveImage: ${activity.imageData!!.ratio}")
    val database = DatabaseProvider.getDatabase(activity.getHostContext())
    TrendingFragment.sharedItems.add(
        ZipEntityModel(
            activity.imageData!!.pid,
            activity.imageData!!.zip
        )
    )
    activity.isSaved = true
    val image = ContentValues()
    image.put(MediaStore.Images.ImageColumns.TITLE, file.name)
    image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.name)
    image.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Studioframe Creation")
    image.put(
        MediaStore.Images.ImageColumns.DATE_ADDED,
        System.currentTimeMillis() / 1000
    )
    image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
    image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
    val f = file.parentFile

    // The bucket id is the hash of the lowercased parent path, so files in the same folder share a
    // bucket id.
    image.put(MediaStore.Images.ImageColumns.BUCKET_ID, f.toString().lowercase(Locale.ROOT).hashCode())
    image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, f.name.lowercase(Locale.ROOT))
    image.put(MediaStore.Images.ImageColumns.SIZE, file.length())
    image.put("_data", file.absolutePath)

    activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image)
}
