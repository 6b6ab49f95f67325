/*
 * Holds one measurement configuration object, fixed at construction.
 */
package app.config;

import com.google.android.gms.internal.measurement.zzdv;

public final class ConfigWrapper {
    public final zzdv config;

    public ConfigWrapper(zzdv config) {
        this.config = config;
    }
}
