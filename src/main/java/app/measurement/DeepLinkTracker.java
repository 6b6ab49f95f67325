/*
 * Stores a deep link as a URI string with a wall-clock timestamp in persisted preferences, and
 * answers whether debug logging applies, whether a timestamp is stored and whether its age exceeds
 * the refresh interval flag.
 */
package app.measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

public final class DeepLinkTracker {
    public final AppContext measurement;

    public DeepLinkTracker(AppContext measurementManager) {
        this.measurement = measurementManager;
    }

    public void recordDeepLink(String event, Bundle bundle2) {
        String eventValue;
        AppContext measurementManager = this.measurement;
        TaskHelper utils = measurementManager.taskHelper;
        AppContext.assertInitialized(utils);
        utils.assertRunning();
        // Nothing is stored when isEnabled reports true.
        boolean z = measurementManager.isEnabled();
        if (z) {
            return;
        }
        // An empty bundle gives a null value, which the TextUtils check below turns into an early
        // return, so no deep link is stored.
        if (bundle2.isEmpty()) {
            eventValue = null;
        } else {
            // Event "" with bundle {src: "ad"} builds the path "auto" and the string
            // "auto?src=ad".
            if (event.isEmpty()) {
                event = "auto";
            }
            Uri.Builder builder = new Uri.Builder();
            builder.path(event);
            Set<String> keys = bundle2.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String string = bundle2.getString(key);
                builder.appendQueryParameter(key, string);
            }
            eventValue = builder.build().toString();
        }
        boolean isEmpty = TextUtils.isEmpty(eventValue);
        if (isEmpty) {
            return;
        }
        PreferencesStore measurementPreferences = measurementManager.preferences;
        AppContext.assertReady(measurementPreferences);
        measurementPreferences.deepLinkValue.set(eventValue);
        // The link and its timestamp are written as two separate preference updates, link first.
        AppContext.assertReady(measurementPreferences);
        measurementManager.clock.getClass();
        long lastTimestamp = System.currentTimeMillis();
        measurementPreferences.lastTimestamp.set(lastTimestamp);
    }

    /**
     * True only when no Google app id is set and the logger accepts level 3.
     */
    public boolean isLoggingEnabled() {
        AppContext measurementManager = this.measurement;
        String googleAppId = measurementManager.googleAppId;
        boolean isEmpty = TextUtils.isEmpty(googleAppId);
        if (isEmpty) {
            Logger measurementLogger = measurementManager.logger;
            AppContext.assertInitialized(measurementLogger);
            boolean isLoggable = measurementLogger.isLoggable(3);
            if (isLoggable) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStoredTimestamp() {
        PreferencesStore measurementPreferences = this.measurement.preferences;
        AppContext.assertReady(measurementPreferences);
        long sharedPreference = measurementPreferences.lastTimestamp.get();
        // Zero or negative values count as absent.
        return sharedPreference > 0;
    }

    public boolean isRefreshDue() {
        boolean hasTimestamp = hasStoredTimestamp();
        if (!hasTimestamp) {
            return false;
        }
        AppContext measurement = this.measurement;
        measurement.clock.getClass();
        long currentTime = System.currentTimeMillis();
        PreferencesStore measurementField = measurement.preferences;
        AppContext.assertReady(measurementField);
        long sharedPreference = measurementField.lastTimestamp.get();
        // With a stored 1,000, a current time of 5,000 and a refreshInterval of 3,000, the age
        // 4,000 exceeds it and a refresh is due; a clock set backwards gives a negative age, which
        // is not due for a non-negative interval.
        long l = currentTime - sharedPreference;
        AppConfig appConfig = measurement.appConfig;
        FlagType intFlag = FeatureFlags.refreshInterval;
        long longFlag = appConfig.getLongFlag(null, intFlag);
        return l > longFlag;
    }
}
