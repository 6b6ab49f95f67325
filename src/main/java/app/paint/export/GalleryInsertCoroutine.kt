/*
 * Registers a saved PNG in the MediaStore images table, records the exported image path in
 * app-wide config, then switches to the main thread to apply the image in the paint activity. The
 * MediaStore row describes the file held in fileHolder, while the path stored in AppConfig comes
 * from imageFile, so the two arguments may differ. It must be called from a coroutine, and
 * everything before withContext runs on whatever dispatcher the caller used.
 */
package app.paint.export

import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import app.config.AppConfig
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertIntoGallery(
    fileHolder: Ref.ObjectRef<File>,
    activity: PaintMainActivity,
    imageFile: File,
) {
    activity.run {
        val currentTimeMillis = System.currentTimeMillis()
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, fileHolder.element.name)
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileHolder.element.name)
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Acme Creation")
        // DATE_ADDED is in seconds, so the millisecond clock is divided by 1000 with integer
        // division; 5,250 ms becomes 5.
        contentValues.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeMillis / 1000)
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
        contentValues.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
        // The holder's file must have a parent directory; a file with no parent throws here.
        val parentFile = fileHolder.element.parentFile!!
        // The bucket id is the hash of the lowercased parent path, so two paths that differ only
        // in letter case map to the same bucket.
        contentValues.put(
            MediaStore.Images.ImageColumns.BUCKET_ID,
            parentFile.toString().lowercase(Locale.ROOT).hashCode()
        )
        contentValues.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parentFile.name.lowercase(Locale.ROOT))
        contentValues.put(MediaStore.Images.ImageColumns.SIZE, fileHolder.element.length())
        contentValues.put(MediaStore.MediaColumns.DATA, fileHolder.element.absolutePath)

        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        val savedFileTest: File = imageFile

        Log.d("Main_Activity", "passData: " + savedFileTest.absolutePath + " " + savedFileTest.path)
        AppConfig.setImagePath(savedFileTest.absolutePath)
        // Only the first element of splitPath's result is kept as the preview path.
        AppConfig.previewPath = activity.splitPath(savedFileTest.absolutePath)[0]

        // applyPaintImage is called on the main dispatcher, and only after the insert and the
        // config updates have finished.
        withContext(Dispatchers.Main) {
            applyPaintImage(activity)
        }
    }
}
