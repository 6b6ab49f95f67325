package com.brirevio.design.digital.businessadsmaker.store

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The device's MediaStore for a test: photos the test writes (PNG files in the app's files dir),
 * answered under MediaStore's own authority, newest first, as the app's media loaders query them.
 */
class DeviceGallery : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DATA)
        val cursor = MatrixCursor(columns)
        photos.withIndex().reversed().forEach { (i, photo) ->
            cursor.addRow(columns.map {
                when (it) {
                    MediaStore.MediaColumns._ID -> i + 1L
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> photo.album
                    MediaStore.MediaColumns.DATE_ADDED -> 1_700_000_000L + i
                    MediaStore.MediaColumns.DATA -> photo.file.path
                    MediaStore.MediaColumns.DISPLAY_NAME -> photo.file.name
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(photos[uri.lastPathSegment!!.toInt() - 1].file, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    class Photo(val file: File, val album: String)

    companion object {
        val photos = ArrayList<Photo>()

        /** Installs the gallery with one photo per album name (a 200x100 red PNG); returns their content uris. */
        fun install(vararg albums: String): List<Uri> {
            photos.clear()
            val dir = RuntimeEnvironment.getApplication().filesDir
            albums.forEachIndexed { i, album ->
                val file = File(dir, "photo$i.png")
                val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                photos.add(Photo(file, album))
            }
            Robolectric.buildContentProvider(DeviceGallery::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
            val uris = photos.indices.map { Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${it + 1}") }
            // Robolectric's resolver reads a content uri's bytes from a registered stream.
            val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            uris.forEachIndexed { i, uri -> resolver.registerInputStreamSupplier(uri) { photos[i].file.inputStream() } }
            return uris
        }
    }
}
