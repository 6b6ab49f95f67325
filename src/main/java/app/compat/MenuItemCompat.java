/*
 * Static helpers that forward straight to platform methods on Icon, ViewConfiguration, Context and
 * MenuItem; the one with its own logic is registerReceiverWithFlags, which picks between a flagged
 * and a permission-based receiver registration.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewConfiguration;

public abstract class MenuItemCompat {

    public static Icon toAdaptiveIcon(Bitmap bt) {
        return Icon.createWithAdaptiveBitmap(bt);
    }

    public static float getHorizontalScrollFactor(ViewConfiguration configuration) {
        return configuration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration configuration) {
        return configuration.getScaledVerticalScrollFactor();
    }

    public static Intent registerReceiverWithFlags(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int flags) {
        int i10 = flags;
        // Takes the flagged path when bit 4 is clear or a permission string is given; for example
        // flags 5 with permission "p" registers with flags 1.
        if ((i10 & 4) == 0 || str != null) {
            // Masking with 1 drops bit 4 and every other bit, so only bit 1 reaches the platform
            // call.
            return context.registerReceiver(broadcastReceiver, intentFilter, str, handler, 1 & i10);
        }
        // Reached only with bit 4 set and a null permission; the platform overload used here takes
        // no flags argument.
        String receiverRegistrationPermissionSafe = ContextCompat.obtainAndCheckReceiverPermission(context);
        return context.registerReceiver(broadcastReceiver, intentFilter, receiverRegistrationPermissionSafe, handler);
    }

    /**
     * Unlike registerReceiverWithFlags, passes the permission and flags on unchanged.
     */
    public static Intent registerReceiverDirect(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String s, Handler handler, int flags) {
        return context.registerReceiver(broadcastReceiver, intentFilter, s, handler, flags);
    }

    public static void setAlphabeticShortcut(MenuItem menuItem, char c, int modifiers) {
        menuItem.setAlphabeticShortcut(c, modifiers);
    }

    public static void setContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setNumericShortcut(MenuItem menuItem, char c, int modifiers) {
        menuItem.setNumericShortcut(c, modifiers);
    }

    public static void setTooltipText(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }

    /**
     * Calls Context.startForegroundService directly, with no version check.
     */
    public static void startForegroundServiceCompat(Context ctx, Intent intent) {
        ctx.startForegroundService(intent);
    }
}
