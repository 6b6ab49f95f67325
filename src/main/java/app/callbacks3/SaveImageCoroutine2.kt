/*
 * Records a saved story image in two places. It adds the item's id and zip to the shared trending
 * list and marks the activity as saved, then registers the file with the media store so gallery
 * apps can list it. activity.imageData must be non-null, or the first !! throws before any change
 * is made.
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

suspend fun saveImageCoroutine2(activity: StoriesActivity, file: File){
    Log.d(activity.tag, "saveImage: " + activity.imageData!!.ratio)
    DatabaseProvider.getDatabase(activity.hostContext)
    TrendingFragment.sharedItems.add(ZipEntityModel(id = activity.imageData!!.pid, zip = activity.imageData!!.zip))
    // These updates happen before the media-store insert, so they stay in place even if the insert
    // throws.
    activity.isImageSaved = true
    val values = ContentValues()
    values.put(MediaStore.Images.ImageColumns.TITLE, file.name)
    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.name)
    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Vexora Creation")
    // DATE_ADDED is stored in seconds, so milliseconds are divided by 1000 with integer
    // truncation; for example, 5250 ms stores 5.
    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
    values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
    val parent = file.parentFile
    // Both the bucket id and the bucket name come from the lowercased parent folder, so files in
    // the same folder share a bucket. The id is the hash of the folder's full path, while the name
    // is only the last path segment.
    values.put(MediaStore.Images.ImageColumns.BUCKET_ID, parent.toString().lowercase().hashCode())
    values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parent.name.lowercase())
    values.put(MediaStore.Images.ImageColumns.SIZE, file.length())
    values.put("_data", file.absolutePath)
    val cr = activity.contentResolver
    // Inserts a row into the external images collection and returns its content uri, which is kept
    // in url.
    val url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)    }
