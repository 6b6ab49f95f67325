/*
 * Queries MediaStore for non-GIF images, keeps only those whose file exists outside hidden
 * folders, and groups them into folders keyed by bucket name. The holder supplies the Context as
 * target and the projection as extra, and the projection's first four columns must be id, name,
 * path and bucket in that order. If the query returns no cursor, an error state is posted instead.
 * The cursor is read from last row to first, so the DATE_ADDED ascending order yields images
 * newest first. Folders keep the order in which their first image was met.
 */
package gallery.loader

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import app.callbacks3.MultiCallbackHolder
import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun loadGalleryImages(data2: MultiCallbackHolder, distData: MutableLiveData<GalleryState>) {
    val context = data2.target as Context
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val projection = data2.extra as Array<String>
    val selection = " NOT " + MediaStore.Images.Media.MIME_TYPE + " = 'image/gif'"
    val sortOrder = MediaStore.Images.Media.DATE_ADDED
    val cursor = context.contentResolver.query(uri, projection, selection, null, sortOrder)
        ?: return distData.postValue(GalleryStateError(NullPointerException()))

    val size = cursor.count
    val data = ArrayList<Image>(size)
    val dataFolderSet = LinkedHashMap<String, Folder>()

    // Walking backwards reverses the ascending sort, so rows added at times 1, 2 and 3 become
    // images 3, 2, 1.
    if (cursor.moveToLast()) {
        do {
            val id = cursor.getLong(cursor.getColumnIndex(projection[0]))
            val imageName = cursor.getString(cursor.getColumnIndex(projection[1])) ?: ""
            val imagePath = cursor.getString(cursor.getColumnIndex(projection[2])) ?: ""
            val bucketDisplayName = cursor.getString(cursor.getColumnIndex(projection[3])) ?: ""
            // images inside hidden folders are skipped
            if (imagePath.contains("/.")) continue

            val file = if (imagePath.isNotEmpty()) {
                try {
                    File(imagePath)
                } catch (e: Exception) {
                    null
                }
            } else null
            // Empty paths and files missing on disk are dropped, so data can end up shorter than
            // size.
            if (file == null || !file.exists()) continue

            val startImage = Image(id, imageName, imagePath)
            data.add(startImage)

            val folder = dataFolderSet.getOrPut(bucketDisplayName) { Folder(bucketDisplayName) }
            folder.images.add(startImage)
        } while (cursor.moveToPrevious())
    }
    cursor.close()
    delay(200)

    val dataFolders = ArrayList<Folder>()
    dataFolders.addAll(dataFolderSet.values)
    dataFolderSet.clear()

    // Setting value directly needs the main thread, unlike the postValue used for the error case.
    withContext(Dispatchers.Main) {
        distData.value = GalleryStateLoaded(data, dataFolders)
    }
}
