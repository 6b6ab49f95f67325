/*
 * Permission callback tied to a StoriesActivity and a string: a grant passes the string and the
 * paused flag to the activity, and a refusal hides the loading state and opens the settings
 * dialog.
 */
package app.core2

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.permissions.Permission
import app.permissions.PermissionCallback as PermissionListener

class PostLayoutRunnable private constructor(@JvmField val kind: Int, @JvmField var holder: Any?, @JvmField var secondary: Any?, @JvmField var paused: Boolean) :
    PermissionListener {

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
      (holder as StoriesActivity).handlePermissionGranted(secondary as String, paused)
    }

    override fun onPermissionsRefused(refusedPermissions: Array<Permission>) {
        (holder as StoriesActivity).hideLoading()
        (holder as StoriesActivity).showSettingsDialog()

    }

    /**
     * Always sets kind to 5, ignores b and stores z as paused.
     */
    constructor(activity: StoriesActivity, value: String, b: Boolean, z: Boolean) : this(5, activity, value, z)
}
