/*
 * Watches shared preferences and, only when the IABTCF_TCString key changes, logs a debug line and
 * schedules the owner's debounce timer with a delay of 500; other keys are ignored.
 */
package app.measurement;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.H_2;

public final class ConsentChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ConsentController owner;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        ConsentController helper = owner;
        // getClass throws NullPointerException when owner is unset.
        helper.getClass();
        boolean z = "IABTCF_TCString".equals(str);
        if (z) {
            Logger logger = helper.getLogger();
            logger.debugLog.log("IABTCF_TCString change picked up in listener.");
            DebounceTimer debounceTimer = helper.debounceTimer;
            H_2.i(debounceTimer);
            debounceTimer.schedule(500L);
        }
    }
}
