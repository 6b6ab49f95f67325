/*
 * Connects the permission helper's result to the add-items fragment. A grant launches the system
 * content picker, and a refusal hands control back to a dialog on the fragment.
 */
package app.editor.callbacks

import android.content.Intent
import app.permissions.Permission
import app.permissions.PermissionCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AddItemsFragment

/**
 * Result of the media permissions the add-items panel asks for on Android 13 and later: once
 * granted the image picker opens (request code 1, as on older releases); when refused the panel
 * offers the settings dialog.
 */
class MediaPermissionCallback(private val fragment: AddItemsFragment) : PermissionCallback {
    override fun onAllPermissionsGranted(allPermissions: Array<Permission>) {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        // Limits the picker to images of any format.
        intent.type = "image/*"
        // Started from the fragment rather than its activity, so the pick is delivered to the
        // fragment's own result callback.
        fragment.startActivityForResult(intent, 1)
    }

    override fun onPermissionsRefused(refusedPermissions: Array<Permission>) {
        AddItemsFragment.showPermissionDialog(fragment)
    }
}
