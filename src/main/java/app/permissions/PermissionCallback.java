package app.permissions;

/**
 * Result of an ActivityBinding permission request: either every permission was granted, or some
 * were refused. Implementers override the forms they handle.
 */
public interface PermissionCallback {
    default void onPermissionsGranted(Permission[] allPermissions) {
        onAllPermissionsGranted(allPermissions);
    }

    default void onAllPermissionsGranted(Permission[] allPermissions) {
    }

    default void onPermissionsRefused(Permission[] refusedPermissions) {
    }
}
