package app.media

import android.net.Uri

/**
 * Receives the media a user picked in the store's gallery grid, as a content Uri (app.callbacks3.MediaRouter).
 */
interface MediaPickListener {
    fun onUriPicked(uri: Uri)
}
