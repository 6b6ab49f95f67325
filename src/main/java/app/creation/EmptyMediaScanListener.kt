package app.creation

import android.media.MediaScannerConnection
import android.net.Uri

/**
 * Media scanner client that ignores all scan callbacks.
 */
internal class EmptyMediaScanListener : MediaScannerConnection.MediaScannerConnectionClient  {
  public override fun onMediaScannerConnected() {
  }

  public override fun onScanCompleted(path: String, uri: Uri) {
  }
}
