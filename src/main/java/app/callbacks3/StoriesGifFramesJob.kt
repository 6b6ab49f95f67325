/*
 * Caches a GIF's frame list in the clip table, keyed by the GIF's path, and afterwards closes the
 * wait dialog if it is showing.
 */
package app.callbacks3

import app.data.ClipRequest
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.google.gson.Gson

/**
 * The frames of an animated sticker (saveStoriesCoroutine, on the IO dispatcher): the GIF's frame
 * paths (as JSON) and frame delay are kept in the clip table under the GIF's path, once per GIF,
 * so the export finds them again.
 */
suspend fun loadStoriesCoroutine(activity: StoriesActivity, gifPath: String, frames: ArrayList<Any?>, delay: Int) {
    val dao = DatabaseProvider.getDatabase(activity.getHostContext()).includedLayouts()
    // An existing row for gifPath is kept, so a second load of the same GIF keeps its first frames
    // and delay.
    if (dao.getByImage(gifPath) == null) {
        // The path fills both the url and path columns, and the frames go in as a Gson JSON array.
        dao.insert(ClipRequest(0, delay, gifPath, gifPath, Gson().toJson(frames)))
    }
}

/** The frames are stored (main thread): the wait dialog of the GIF load closes. */
fun updateStoriesUiCoroutine(activity: StoriesActivity) {
    activity.progressDialog?.takeIf { it.isShowing }?.dismiss()
}
