/*
 * Static pass-through wrappers around Android framework calls for window insets, insets
 * animations, an SDK extension version and process exit history; each forwards its arguments to
 * the platform and returns the result, keeping no state.
 */
package app.measurement;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class ApiHelper {
    public static void noop() {
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int type, Insets insets) {
        builder.setInsets(type, insets);
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static List getProcessExitReasons(ActivityManager activityManager) {
        // With a null package, pid 0 and maxNum 0, the platform returns all recorded exit reasons
        // for the calling app's own package.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
