package app.holders

import app.callbacks4.FolderSelectionListener
import app.listeners.ColorChangeListener
import app.permissions.Permission
import app.permissions.PermissionCallback
import app.picker.click.RecentArtPermissionListener
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.karumi.dexter.listener.PermissionGrantedResponse

/**
 * Holds the screen (a fragment or an activity) that a list cell, a permission request or a pick
 * reports back to:
 * - a graphic picked in the search results goes through the search screen's lock checks
 *   (FolderSelectionListener kind 5) before the GraphicSearchActivity adds it;
 * - granted media permissions open the recent-art picker of a RecentArtFragment;
 * - a gallery cell reads the fragment it belongs to.
 */
class FragmentHolder(@JvmField val target: Any?) : ColorChangeListener, PermissionCallback {

    val fragment: Any?
        get() = target

    override fun onItemClick(position: Int, item: Any?) {
        when (target) {
            is GraphicSearchActivity -> FolderSelectionListener(target, 5).onItemClick(position, item)
            is ColorChangeListener -> target.onItemClick(position, item)
        }
    }

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        if (target is RecentArtFragment) {
            val name = allPermissions.firstOrNull()?.name ?: ""
            RecentArtPermissionListener(target, 1).onPermissionGranted(PermissionGrantedResponse.from(name))
        }
    }
}
