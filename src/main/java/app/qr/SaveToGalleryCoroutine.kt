/*
 * Registers an already written PNG with the media store and then updates app state. start builds a
 * ContentValues row from the file in fileRef (name, size, absolute path and parent folder bucket)
 * and inserts it into the external images collection. It then stores the path of `file` in
 * AppConfig with a 1:1 aspect ratio and finally runs NotifyGalleryCoroutine on the main thread.
 * The metadata comes from fileRef.element, while the log and AppConfig use `file`.
 */
package app.qr

import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

class SaveToGalleryCoroutine(
    private val fileRef: Ref.ObjectRef<File>,
    private val fragment: GenerateFragment,
    private val file: File,
) {

    suspend fun start() {
        // 1. Construct ContentValues
        val contentValues = ContentValues()

        // Title logic
        contentValues.put("title", fileRef.element.name)
        contentValues.put("_display_name", fileRef.element.name)
        contentValues.put("description", "Sample Creation")
        
        val currentTimeMillis = System.currentTimeMillis()
        contentValues.put("date_added", currentTimeMillis)
        contentValues.put("mime_type", "image/png")
        contentValues.put("orientation", 0)

        // Bucket ID logic: hash of the lower-cased parent folder path
        val parentFile = fileRef.element.parentFile!!
        val folderName = parentFile.toString().lowercase(Locale.ROOT)
        // Lower-casing first means paths that differ only in letter case give the same bucket id,
        // so the files in one folder group together.
        val bucketId = folderName.hashCode()
        contentValues.put("bucket_id", bucketId)
        
        // Bucket Display Name: the lower-cased parent folder name
        val folderDisplayName = parentFile.name.lowercase(Locale.ROOT)
        contentValues.put("bucket_display_name", folderDisplayName)

        // File.length returns 0 when the file does not exist, so the file must be written before
        // start is called.
        contentValues.put("_size", fileRef.element.length())
        contentValues.put("_data", fileRef.element.absolutePath)

        // Insert into Media Store
        val collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        fragment.requireActivity().contentResolver.insert(collectionUri, contentValues)

        // Log and update UI/Config
        Log.d("Generate_Fragment","passData: "+ file.absolutePath+" "+file.path)
        AppConfig.setImagePath(file.absolutePath)
        AppConfig.aspectRatio = "1:1"

        // Switch to Main thread
        withContext(Dispatchers.Main) {
            NotifyGalleryCoroutine(fragment).start()
        }
    }
}
