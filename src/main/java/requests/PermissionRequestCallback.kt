/*
 * Only kind 8 reacts; any other kind ignores the grant. It builds a Dexter granted response from
 * the first permission's name, or the empty string when the array is empty, and hands it to a new
 * EditOptionPermissionListener in mode 2; target must then be a MainEditOptionFragment or the cast
 * throws.
 */
package requests

import app.editor.callbacks.EditOptionPermissionListener
import app.permissions.Permission
import app.permissions.PermissionCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.karumi.dexter.listener.PermissionGrantedResponse

/**
 * Result of a media permission request; its kind picks the role:
 * 8 - granted to the edit options' gallery button: the image picker opens (as the Dexter path,
 * mode 2, does below API 33).
 */
class PermissionRequestCallback(@JvmField val target: Any?, @JvmField val kind: Int) : PermissionCallback {

    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        if (kind == 8) {
            val name = allPermissions.firstOrNull()?.name ?: ""
            EditOptionPermissionListener(target as MainEditOptionFragment, 2)
                .onPermissionGranted(PermissionGrantedResponse.from(name))
        }
    }
}
