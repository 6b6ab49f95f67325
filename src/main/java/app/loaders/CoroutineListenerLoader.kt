package app.loaders

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import app.media.MediaType
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import java.util.concurrent.Callable

/**
 * Loads the device gallery's albums of one media type (kind 5, the background picker): every image
 * or video in the MediaStore, newest first, grouped by album (bucket) name; an item without an
 * album name goes to album "0". The "Camera" album comes first, the others by name ignoring case;
 * an album's thumbnail is its newest item.
 */
class CoroutineListenerLoader(
    private val kind: Int,
    private val mediaType: MediaType,
    private val context: Context
) : Callable<List<Album>> {

    override fun call(): List<Album> {
        val contentUri = if (mediaType == MediaType.VIDEO) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
        )
        val byAlbum = LinkedHashMap<String, MutableList<Media>>()
        context.contentResolver.query(contentUri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            while (cursor.moveToNext()) {
                val albumName = cursor.getString(albumColumn)
                val album = if (albumName.isNullOrBlank()) "0" else albumName
                val uri = ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn))
                byAlbum.getOrPut(album) { ArrayList() }.add(Media(album, uri, cursor.getLong(dateColumn), false))
            }
        }
        return byAlbum.map { (name, items) -> Album(name, items[0].uri, items) }
            .sortedWith { first, second ->
                when {
                    first.name == second.name -> 0
                    first.name == "Camera" -> -1
                    second.name == "Camera" -> 1
                    else -> first.name.toString().compareTo(second.name.toString(), ignoreCase = true)
                }
            }
    }
}
