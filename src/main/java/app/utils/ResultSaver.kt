/*
 * Only forwards the path to MediaUtils.scanFile; the file itself is not copied or moved.
 */
package app.utils

import android.content.Context

/** Keeps an exported file where the device's galleries find it. */
object ResultSaver {
    @JvmStatic
    fun saveResult(context: Context, path: String) {
        MediaUtils.scanFile(context, path)
    }
}
