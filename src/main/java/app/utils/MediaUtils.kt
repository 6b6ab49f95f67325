/*
 * The scan is asynchronous and unobserved: no MIME type is passed, so it is inferred from the
 * extension, and no callback reports completion.
 */
package app.utils

import android.content.Context
import android.media.MediaScannerConnection

/** Media helpers of the editor's export. */
object MediaUtils {
    /** Lets the media scanner index a written file, so galleries show it. */
    @JvmStatic
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
