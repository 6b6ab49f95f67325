/*
 * Runs an image-grid launch later, handing the model, the intent and an options bundle to the
 * adapter's adLoader. Both kinds take the same path. Below VANILLA_ICE_CREAM the bundle comes from
 * the ActivityOptionsCompat; from that level on an empty Bundle is passed instead. All fields are
 * fixed at construction, so a later run uses the values captured then.
 */
package app.ui2;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel;

import androidx.core.app.ActivityOptionsCompat;

// Deferred activity launch with an ActivityOptions bundle
public final class LaunchRunnable implements Runnable {
    public final ActivityOptionsCompat activity;
    public final int kind;
    public final ImageGridAdapter launcher;
    public final Intent intent;
    public final ImageDataModel model;


    public LaunchRunnable(ActivityOptionsCompat activity, ImageGridAdapter launcher, ImageDataModel model, Intent intent, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.launcher = launcher;
        this.model = model;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The kind value never changes the outcome, since both branches are the same.
        switch (kind) {
            case 0:
                Bundle bundle = Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
                        ? activity.toBundle()
                        : new Bundle();
                // Only the adLoader call runs here; what it does with the bundle lies outside this
                // class.
                launcher.adLoader.invoke(model, intent, bundle);
                return;
            default:
                Bundle bundle2 = Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
                        ? activity.toBundle()
                        : new Bundle();
                launcher.adLoader.invoke(model, intent, bundle2);
                return;
        }
    }
}
