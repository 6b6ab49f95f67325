/*
 * The first function only forwards to getBitmapLayer; the bitmap it returns, possibly null, is
 * what the second writes, and a null from the first makes the second return null.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import app.sticker2.StickerItemView

/**
 * Layer-list thumbnails (LayerAdapter.updateStickers): a sticker's layer bitmap is rebuilt and
 * saved as a PNG in the app's internal storage, and its path is kept on the sticker.
 */

/** Rebuilds the sticker's layer bitmap (mBitmap) from its current content. */
fun StickerItemView.createBitmapFromStickerItemView(): Bitmap? = getBitmapLayer()

/**
 * Saves [bitmap] as files/stickers/<name>.png in internal storage and returns its absolute path,
 * or null when there is no bitmap or the file could not be written.
 */
fun saveInternalStorageStickerPath(context: Context, name: String, bitmap: Bitmap?): String? {
    // A recycled bitmap cannot be compressed, so it returns null before any folder or file is
    // made.
    if (bitmap == null || bitmap.isRecycled) return null
    return try {
        val folder = File(context.filesDir, "stickers")
        if (!folder.exists()) folder.mkdirs()
        val file = File(folder, "$name.png")
        // use closes the stream even if compress throws; a later save under the same name
        // overwrites the file.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
