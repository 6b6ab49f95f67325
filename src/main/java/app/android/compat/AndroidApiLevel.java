/*
 * Reads Build.VERSION.SDK_INT once by reflection at class load, so sdkInt is null off Android, on
 * any failure, or for non-positive values.
 */
package app.android.compat;

public abstract class AndroidApiLevel {

    public static final Integer sdkInt;

    static {
        Integer sdk;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            sdk = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable t) {
            sdk = null;
        }
        if (sdk == null || sdk <= 0) {
            sdk = null;
        }
        sdkInt = sdk;
    }
}
