/*
 * Queries MediaStore once for ids, bucket names and add dates, sorted by date descending, and
 * builds a Media entry with a content URI for each row. Each entry goes into one combined list and
 * into the list of its bucket. A LinkedHashMap keeps the buckets in the order of their newest
 * item. The result is a list with the combined album first and then one album per bucket.
 */
package app.loaders

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.media.MediaType
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import java.util.concurrent.Callable

/**
 * Reads the device's images (or videos, for MediaType.VIDEO) from MediaStore, newest first, and
 * groups them into albums by their bucket name. The first album, "All", holds every item. Kind 5 is
 * the store's gallery tab, kind 7 the image picker; both load the same way. Runs off the main thread
 * (Single.fromCallable on the io scheduler).
 */
class CoroutineListenerLoader(
    private val kind: Int,
    private val mediaType: MediaType,
    private val context: Context
) : Callable<List<Album>> {

    override fun call(): List<Album> {
        // Any media type other than MediaType.VIDEO reads the image collection.
        val collection: Uri = if (mediaType == MediaType.VIDEO) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
        )
        val all = ArrayList<Media>()
        val byBucket = LinkedHashMap<String, ArrayList<Media>>()
        // query may return null. Then both collections stay empty and an empty list is returned.
        context.contentResolver.query(
            collection, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
            while (cursor.moveToNext()) {
                // Rows with no bucket name share one album with a blank name.
                val bucket = cursor.getString(bucketColumn) ?: ""
                // The row id is appended as the last path segment of the chosen collection URI, so
                // id 42 becomes the segment 42.
                val uri = Uri.withAppendedPath(collection, cursor.getLong(idColumn).toString())
                val media = Media(bucket, uri, cursor.getLong(dateColumn), false)
                all.add(media)
                byBucket.getOrPut(bucket) { ArrayList() }.add(media)
            }
        }
        val albums = ArrayList<Album>()
        if (all.isNotEmpty()) {
            // Each album's cover is its first item, which is the newest because of the DESC sort.
            // "All" is added only when at least one row was read.
            albums.add(Album("All", all[0].uri, all))
        }
        // Albums follow in first-seen order, so the bucket holding the newest item comes right
        // after "All".
        for ((name, items) in byBucket) {
            albums.add(Album(name, items[0].uri, items))
        }
        return albums
    }
}
