/*
 * Tables indexed by enum ordinal that turn constants of three enums into small case numbers
 * starting at 1, for use in switch statements. Any constant without an assignment keeps the
 * default 0. Each assignment sits in its own try/catch for NoSuchFieldError, so a constant missing
 * at run time leaves only its own slot at 0 instead of making class initialization fail.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzfx;
import com.google.android.gms.internal.measurement.zzs;

public abstract class EnumMappings {
    /**
     * Sized to the enum's current length, so a slot exists for every ordinal even if constants are
     * added or reordered.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zzd = new int[zzfx.zza.zzd.values().length];
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze;
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzs;

    static {
        try {
            // For example, DENIED maps to 1 and GRANTED to 2 at whatever ordinals they have at run
            // time.
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zzd[zzfx.zza.zzd.DENIED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zzd[zzfx.zza.zzd.GRANTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Covers four storage and consent constants, numbered 1 to 4 in the order written here.
        $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze = new int[zzfx.zza.zze.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx.zza.zze.AD_STORAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx.zza.zze.ANALYTICS_STORAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx.zza.zze.AD_USER_DATA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzfx$zza$zze[zzfx.zza.zze.AD_PERSONALIZATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Covers the log-level constants DEBUG, ERROR, WARN and VERBOSE as 1 to 4.
        $SwitchMap$com$google$android$gms$internal$measurement$zzs = new int[zzs.values().length];
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.DEBUG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.WARN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.VERBOSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
