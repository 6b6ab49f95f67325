/*
 * Deletes every deletable item in imageItems, then reports back on the main thread. Each file is
 * first deleted directly. On Android 11 and later, a failed delete records the path in bindings
 * and collects the file's MediaStore content URI in uriList. Otherwise, meaning the delete
 * succeeded or the OS is older, a database call keyed on the path runs and a media scan is
 * requested. The list is refreshed, and creationDeleteRequest is called with uriList even when
 * that list is empty.
 */
package app.creation

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import app.data.MigrationHelper as DatabaseCalls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import app.callbacks.FileExistsCallback as PathQuery

suspend fun CreationFragment.deleteMediaCoroutine() {
    val uriList = ArrayList<Uri?>()
    val db = DatabaseProvider.getDatabase(appContext)
    // Cleared so that it holds only the paths whose direct delete failed in this run.
    bindings.clear()
    imageItems?.let { items ->
        items.forEach { item -> val model = item as com.brirevio.design.digital.businessadsmaker.model.PhotoModel
            if (model.isDeletable) {
                val path = model.path!!
                val file = File(path)
                val b = file.delete()
                android.util.Log.d(logTag, "onPositive: ${model.path} $b")
                if (!b && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    bindings.add(file.absolutePath)
                    try {
                        // The .mp4 test is case-sensitive because ignoreCase is false. For
                        // example, "clip.MP4" is queried in the images table.
                        val projection = if (file.path.endsWith(".mp4", false)) {
                            arrayOf(MediaStore.Video.Media._ID)
                        } else {
                            arrayOf(MediaStore.Images.Media._ID)
                        }
                        val extContentUri = if (file.path.endsWith(".mp4", false)) {
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        // Matches rows whose DATA column equals the absolute path. The Images DATA
                        // and _ID names are also used for videos; both tables take these column
                        // names from the shared MediaStore base columns.
                        requireContext().contentResolver.query(
                            extContentUri,
                            projection,
                            MediaStore.Images.Media.DATA + " = ?",
                            arrayOf(file.absolutePath),
                            null
                        ).also {
                            android.util.Log.d(logTag, "onPositive: ${it?.count}")
                        }?.let {
                            // Only the first matching row is used. With no match, nothing is added
                            // for this file.
                            if (it.moveToFirst()) {
                                it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)).let { id ->
                                    ContentUris.withAppendedId(extContentUri, id).let { d ->
                                        try {
                                            // The URI is the table URI with the row id appended;
                                            // for example, id 42 gives "<table uri>/42".
                                            uriList.add(d)
                                            android.util.Log.d(logTag, "onPositive: ")
                                        } catch (securityException: SecurityException) {
                                            securityException.printStackTrace()
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && securityException is RecoverableSecurityException) {
                                            } else {
                                                throw securityException
                                            }
                                        }
                                    }
                                }
                            } else {
                                android.util.Log.d(logTag, "deleteImage: adsadsadsadsadsads")
                            }
                            it.close()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Calls performBlocking on the database with a PathQuery built from the
                    // model's path and the value 3.
                    val dao = db.stickerDownloader()
                    val daoPath = model.path!!
                    DatabaseCalls.performBlocking(dao.executor as AppDatabase_Impl, false, true, PathQuery(daoPath, 3))
                    try {
                        // The scan targets the external storage root with a video MIME filter, not
                        // the deleted file itself. Failures are only logged.
                        MediaScannerConnection.scanFile(requireContext(), arrayOf(Environment.getExternalStorageDirectory().absolutePath), arrayOf("video/*"), EmptyMediaScanListener())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs once after the loop, and only when imageItems was non-null.
        withContext(Dispatchers.Main) {
            creationListRefresh()
        }
    }
    // Runs even when imageItems was null, so creationDeleteRequest may receive an empty list.
    withContext(Dispatchers.Main) {
        creationDeleteRequest(uriList)
    }
}
