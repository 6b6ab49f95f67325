/*
 * zzbil subclass whose overrides all do nothing: zzc returns null and every other method ignores
 * its arguments, so calls through it have no effect.
 */
package ads.client;

import com.google.android.gms.internal.ads.zzbif;
import com.google.android.gms.internal.ads.zzbil;

import remote.RemoteObject;

public final class NoOpListener extends zzbil {
    @Override
    public final RemoteObject zzc(String str) {
        return null;
    }

    @Override
    public final void zzd(RemoteObject object) {
    }

    /**
     * Synchronized even though the body is empty, so a call still takes this object's lock.
     */
    @Override
    public final synchronized void zzdG(RemoteObject object) {
    }

    @Override
    public final void zzdH(RemoteObject object) {
    }

    @Override
    public final void zzdI(zzbif delegate) {
    }

    @Override
    public final void zze() {
    }

    @Override
    public final void zzf(RemoteObject object, int value) {
    }

    @Override
    public final void zzg(RemoteObject object) {
    }

    @Override
    public final void zzb(String str, RemoteObject object) {
    }
}
