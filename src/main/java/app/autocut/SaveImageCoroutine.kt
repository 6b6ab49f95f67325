/*
 * Writes a bitmap as a PNG, records the saved location in AppConfig and the database, then either
 * opens the viewer or closes the crop activity with RESULT_OK. Android 11 and later go through a
 * MediaStore insert under Pictures, in a folder named after the app; older versions write a file
 * into the app's external Pictures directory. Both branches record the location the same way, as a
 * content URI string in the first case and an absolute file path in the second.
 */
package app.autocut

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.callbacks3.DatabaseUpdateJob
import app.dispatch.DatabaseProvider
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import app.config.AppConfig
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class SaveImageCoroutine(private val activity: FreeHandCropNewActivity, private val bitmap: Bitmap) {

    suspend fun run() {
        val filename = "${System.currentTimeMillis()}.png"
        val fos: OutputStream?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/${activity.getString(StringIds.app_name)}")
            }

            // insert may return null; then nothing is written or recorded, yet the navigation step
            // below still runs.
            val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            uri?.let {
                // PNG is lossless, so the quality value 100 does not change the output.
                activity.contentResolver.openOutputStream(it)?.use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                }

                AppConfig.setLastSavedPath(it.toString())
                DatabaseUpdateJob(DatabaseProvider.getDatabase(activity), it.toString(), true).run()
                val changedPath: String = it.toString()
                // savedImagePath takes the first element of what getImageRatio returns for the URI
                // string.
                AppConfig.savedImagePath = activity.getImageRatio(changedPath)[0]
            }
        } else {
            // Legacy: saving to the app's Pictures directory
            val directory: File? =
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File(directory, filename)

            if (!directory?.exists()!!) {
                directory!!.mkdirs()
            }

            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            val values = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, filename)
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                put(MediaStore.Images.Media.DESCRIPTION, "Pixelmoor Creation")
                put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis())
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
                put(MediaStore.Images.ImageColumns.SIZE, file.length())
                put("_data", file.absolutePath)
            }

            AppConfig.setLastSavedPath(file.absolutePath)
            DatabaseUpdateJob(DatabaseProvider.getDatabase(activity), file.absolutePath, true).run()
            val changedPath: String = file.absolutePath
            AppConfig.savedImagePath = activity.getImageRatio(changedPath)[0]
        }

        // With openViewer set, the viewer starts on top and this activity stays open; otherwise
        // the caller gets RESULT_OK and this screen closes. Failures here are only printed.
        try {
            val intent2 = Intent(activity, ViewActivity::class.java)
            if (activity.openViewer) {
                activity.startActivity(intent2)
            } else {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
