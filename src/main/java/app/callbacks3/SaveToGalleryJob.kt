/*
 * Records a freshly saved image in three places. A ZipEntityModel built from the activity's
 * imageData goes into TrendingFragment's shared list, a DraftModel2 row with the file path, bitmap
 * size, ratio and media type goes into the database, and a row pointing at the file goes into the
 * external images MediaStore table. The activity's saved flag is set between the database insert
 * and the MediaStore insert. Both constructors end up holding the file in a Ref whose element must
 * be non-null by the time invoke reads it.
 */
package app.callbacks3

import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import app.dispatch.DatabaseProvider
import app.data.DraftModel2
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref

class SaveToGalleryJob(
    val activity: StoriesActivity,
    val fileRef: Ref.ObjectRef<File>,
    val bitmap: Bitmap,
) : suspend (CoroutineScope) -> Unit {

    /** The saved file as the screen's save flow holds it. */
    constructor(activity: StoriesActivity, file: File?, bitmap: Bitmap) :
        this(activity, Ref.ObjectRef<File>().also { it.element = file }, bitmap)


    override suspend fun invoke(scope: CoroutineScope) {
        // imageData must be non-null when invoke starts, since this line and the model built below
        // dereference it.
        android.util.Log.d(activity.tag, "saveImage: " + activity.imageData!!.ratio)
        val db = DatabaseProvider.getDatabase(activity.appContext())
        TrendingFragment.sharedItems.add(
            ZipEntityModel(
                activity.imageData!!.pid,
                activity.imageData!!.zip
            )
        )
        db.stickerDownloader().insertAll(
            DraftModel2(
                0,
                fileRef.element.absolutePath,
                bitmap.width,
                bitmap.height,
                if (activity.draftManager != null) activity.draftManager!!.ratio else (if (activity.imageData != null) (activity.imageData!!.ratio
                    ?: "1:1") else activity.fallbackRatio),
                "00:00",
                if (activity.videoDuration > 0) "video" else "image",
                ""
            )
        )
        activity.saved = true

        // Register the saved file with the media store so it shows up in the gallery
        val contentValues = ContentValues()
        contentValues.put(MediaStore.MediaColumns.TITLE, fileRef.element.name)
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileRef.element.name)
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Kriadl Creation")
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        contentValues.put(MediaStore.MediaColumns.ORIENTATION, 0)
        val imageFile: File = fileRef.element.parentFile!!
        // The parent folder becomes the gallery bucket: the hashCode of its lowercased path is the
        // bucket id, and its lowercased name is the bucket label.
        val path = imageFile.toString().lowercase(Locale.ROOT)
        val name = imageFile.name.lowercase(Locale.ROOT)
        contentValues.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode())
        contentValues.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name)
        contentValues.put(MediaStore.Images.Media.SIZE, fileRef.element.length())
        contentValues.put(MediaStore.Images.Media.DATA, fileRef.element.absolutePath)


        activity.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )


    }

}
