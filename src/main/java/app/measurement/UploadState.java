/*
 * Mutable holder for a timestamp, name, zzgn.zzj payload and property map; no behaviour.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzgn;

import java.util.HashMap;

public final class UploadState {
    public long timestamp;
    public String name;
    public zzgn.zzj payload;
    public HashMap properties;
}
