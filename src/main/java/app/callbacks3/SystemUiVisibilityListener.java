/*
 * System UI visibility listener that ignores the new flags; it only reads SplashActivity's static
 * screenId, so visibility changes have no effect here.
 */
package app.callbacks3;

import android.view.View;

import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final void onSystemUiVisibilityChange(int i) {
        int screenId = SplashActivity.screenId;
    }
}
