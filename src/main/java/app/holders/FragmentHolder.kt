/*
 * Adapts one held screen to pick, permission and conversion callbacks by checking or casting its
 * runtime type and forwarding the call to it. Item picks are routed by type, and a search screen's
 * picks pass through a FolderSelectionListener of kind 5 first. Permission grants reach only a
 * RecentArtFragment. The three conversion callbacks cast the target to StoriesActivity with no
 * check. The holder keeps no state beyond the target.
 */
package app.holders

import android.content.Intent
import app.callbacks3.StoriesActivityTask
import app.callbacks4.FolderSelectionListener
import app.clicks.NextClickListener
import app.listeners.ColorChangeListener
import app.permissions.Permission
import app.permissions.PermissionCallback
import app.picker.click.RecentArtPermissionListener
import app.services.ConvertService
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.karumi.dexter.listener.PermissionGrantedResponse

/**
 * Holds the screen (a fragment or an activity) that a list cell, a permission request or a pick
 * reports back to:
 * - a graphic picked in the search results goes through the search screen's lock checks
 *   (FolderSelectionListener kind 5) before the GraphicSearchActivity adds it;
 * - granted media permissions open the recent-art picker of a RecentArtFragment;
 * - a gallery cell reads the fragment it belongs to;
 * - the poster editor's conversion of a picked video to a GIF (StoriesActivity.convertMediaFile)
 *   reports its progress to the conversion service; on success the GIF (currentFontFamily) becomes
 *   an animated sticker, on failure StoriesActivityTask kind 2 says "Failed to convert".
 */
class FragmentHolder(@JvmField val target: Any?) : ColorChangeListener, PermissionCallback, NextClickListener {

    /**
     * Returns the same object as target, whatever its type, null included.
     */
    val fragment: Any?
        get() = target

    override fun onItemClick(position: Int, item: Any?) {
        // Branch order matters: a GraphicSearchActivity that also implements ColorChangeListener
        // is caught by the first branch. A null target or any other type matches neither branch,
        // so the pick is dropped.
        when (target) {
            is GraphicSearchActivity -> FolderSelectionListener(target, 5).onItemClick(position, item)
            is ColorChangeListener -> target.onItemClick(position, item)
        }
    }

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        // Any other target ignores the grant.
        if (target is RecentArtFragment) {
            // Only the first granted permission's name is passed on; an empty array falls back to
            // a blank name, so the call still goes through.
            val name = allPermissions.firstOrNull()?.name ?: ""
            // The grant is wrapped as a Dexter PermissionGrantedResponse so that
            // RecentArtPermissionListener kind 1 runs the fragment's grant handling.
            RecentArtPermissionListener(target, 1).onPermissionGranted(PermissionGrantedResponse.from(name))
        }
    }

    override fun onProgress(f: Float) {
        // If the target is not a StoriesActivity this cast throws; onSuccess and onFailure cast
        // the same way.
        val activity = target as StoriesActivity
        // The fraction becomes a whole percent and is clamped, so 0.456 sends 45, 1.2 sends 100
        // and a negative fraction sends 0.
        activity.sendBroadcast(Intent(ConvertService.PROGRESS_ACTION).putExtra("progress", (f * 100).toInt().coerceIn(0, 100)))
    }

    override fun onSuccess() {
        val activity = target as StoriesActivity
        // runOnUiThread runs the block at once on the main thread or posts it there, so a report
        // from any thread is handled. The wake lock is released before the service is stopped and
        // the GIF is loaded.
        activity.runOnUiThread {
            activity.releaseWakeLock()
            activity.stopService(Intent(activity, ConvertService::class.java).putExtra("text", "Video convert Successfully"))
            activity.loadStickerGif(activity.currentFontFamily)
        }
    }

    override fun onFailure() {
        val activity = target as StoriesActivity
        // A failure gets the same main-thread handling, and StoriesActivityTask kind 2 does all of
        // the reporting.
        activity.runOnUiThread { StoriesActivityTask(activity, 2).invoke() }
    }
}
