/*
 * Dexter single-permission listener for StoriesActivity. A grant forwards the permission and s to
 * handlePermissionGranted. A denial hides the loading indicator and opens the settings dialog only
 * when the denial is permanent.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class StoriesPermissionListener(
    val activity: StoriesActivity,
    val permission: String,
    z: Boolean,
    val s: Boolean
) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        activity.handlePermissionGranted(permission, s)
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        activity.hideLoading()
        if (response.isPermanentlyDenied) {
            activity.showSettingsDialog()
        }
    }

    /**
     * No rationale is shown here. Loading is hidden and the request continues at once, so the
     * permission prompt still proceeds.
     */
    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest,
        token: PermissionToken
    ) {
        activity.hideLoading()
        token.continuePermissionRequest()
    }
}
