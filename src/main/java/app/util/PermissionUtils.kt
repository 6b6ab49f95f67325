/*
 * isPermissionGranted and requestPermission pick their permissions with the same API-level test,
 * so a request covers exactly what the check needs; the outcome comes back to the activity's
 * onRequestPermissionsResult under request code 1002.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Whether the gallery can be read: from API 33 the media-images permission, before that read and
 * write access to external storage (the same check the paint toolbar makes before saving).
 */
fun isPermissionGranted(context: Context): Boolean {
    // TIRAMISU is API 33, where READ_MEDIA_IMAGES replaces the storage permissions for reading
    // images.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) ==
            PackageManager.PERMISSION_GRANTED
    } else {
        // Both storage permissions must be granted; either one alone returns false.
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }
}

/** Asks for the permissions isPermissionGranted checks, with the paint module's request code. */
fun requestPermission(activity: Activity) {
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    // The callback receives its results in the order of the array built above.
    ActivityCompat.requestPermissions(activity, permissions, 1002)
}
