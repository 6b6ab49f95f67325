/*
 * Registers a saved PNG file in the shared image media store. Beforehand it records the template
 * in TrendingFragment.sharedItems and marks the activity as previewing. The ContentValues describe
 * the file's name, type, size, time and folder, and one insert into the external images table
 * creates the entry.
 */
package app.callbacks3

import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import app.dispatch.DatabaseProvider
import java.io.File
import java.util.Locale

suspend fun saveImageCoroutine4(activity: StoriesActivity, image: File) {

    Log.d(activity.screenName, "saveImage: ${activity.imageData!!.ratio}")
    DatabaseProvider.getDatabase(activity.hostContext)
    TrendingFragment.sharedItems.add(ZipEntityModel(activity.imageData!!.pid, activity.imageData!!.zip))

    activity.isPreviewing = true
    // Register the saved image in the media store
    val values = ContentValues()

    val filePath: String = image.absolutePath

    values.put(MediaStore.Images.Media.TITLE, image.name)
    values.put(MediaStore.Images.Media.DISPLAY_NAME, image.name)
    values.put(MediaStore.Images.Media.DESCRIPTION, "Acme Creation")
    // DATE_ADDED is counted in seconds, so the millisecond clock is divided by 1000.
    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
    val parent: File = image.getParentFile()
    // The bucket id is the hash of the lowercased parent path, and the bucket name is the
    // lowercased folder name. Images in the same folder therefore share a bucket.
    values.put(MediaStore.Images.ImageColumns.BUCKET_ID, parent.toString().lowercase(Locale.ROOT).hashCode())
    values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parent.name.lowercase(Locale.ROOT))
    values.put(MediaStore.Images.ImageColumns.SIZE, image.length())
    // The "_data" column holds the absolute path, so the entry refers to the file already on disk.
    values.put("_data", filePath)
    activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
}
