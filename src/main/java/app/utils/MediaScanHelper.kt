/*
 * Scans one file into the media store per request: scanUrl stores the path and opens a fresh
 * scanner connection, onMediaScannerConnected scans that path with a MIME type guessed from its
 * extension, and onScanCompleted disconnects.
 */
package app.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.MimeTypeMap

object MediaScanHelper : MediaScannerConnection.MediaScannerConnectionClient {
    @JvmField
    var scanner: MediaScannerConnection? = null

    @JvmField
    var pendingUrl: String = ""

    fun scanUrl(context: Context, url: String) {
        // Overwriting pendingUrl means only the latest requested path is scanned.
        pendingUrl = url
        scanner?.disconnect()
        scanner = MediaScannerConnection(context, this)
        scanner?.connect()
    }

    override fun onMediaScannerConnected() {
        try {
            scanner?.apply {
                val url = pendingUrl
                // The MIME type is null for an unknown or absent extension; an
                // IllegalStateException from a lost connection is ignored.
                scanFile(
                    url,
                    MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                )
            }
        } catch (e: IllegalStateException) {
        }
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        scanner?.disconnect()
    }
}
