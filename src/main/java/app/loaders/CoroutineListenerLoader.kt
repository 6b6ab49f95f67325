package app.loaders

<<<<<<< HEAD
import android.content.Context
import android.net.Uri
=======
import android.content.ContentUris
import android.content.Context
>>>>>>> p5
import android.provider.MediaStore
import app.media.MediaType
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import java.util.concurrent.Callable

/**
<<<<<<< HEAD
 * Reads the device's images (or videos, for MediaType.VIDEO) from MediaStore, newest first, and
 * groups them into albums by their bucket name. The first album, "All", holds every item. Kind 5 is
 * the store's gallery tab, kind 7 the image picker; both load the same way. Runs off the main thread
 * (Single.fromCallable on the io scheduler).
=======
 * Loads the device gallery's albums of one media type (kind 5, the background picker): every image
 * or video in the MediaStore, newest first, grouped by album (bucket) name; an item without an
 * album name goes to album "0". The "Camera" album comes first, the others by name ignoring case;
 * an album's thumbnail is its newest item.
>>>>>>> p5
 */
class CoroutineListenerLoader(
    private val kind: Int,
    private val mediaType: MediaType,
    private val context: Context
) : Callable<List<Album>> {

    override fun call(): List<Album> {
<<<<<<< HEAD
        val collection: Uri = if (mediaType == MediaType.VIDEO) {
=======
        val contentUri = if (mediaType == MediaType.VIDEO) {
>>>>>>> p5
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
<<<<<<< HEAD
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
        )
        val all = ArrayList<Media>()
        val byBucket = LinkedHashMap<String, ArrayList<Media>>()
        context.contentResolver.query(
            collection, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            while (cursor.moveToNext()) {
                val bucket = cursor.getString(bucketColumn) ?: ""
                val uri = Uri.withAppendedPath(collection, cursor.getLong(idColumn).toString())
                val media = Media(bucket, uri, cursor.getLong(dateColumn), false)
                all.add(media)
                byBucket.getOrPut(bucket) { ArrayList() }.add(media)
            }
        }
        val albums = ArrayList<Album>()
        if (all.isNotEmpty()) {
            albums.add(Album("All", all[0].uri, all))
        }
        for ((name, items) in byBucket) {
            albums.add(Album(name, items[0].uri, items))
        }
        return albums
=======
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
>>>>>>> p5
    }
}
