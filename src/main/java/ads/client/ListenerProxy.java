/*
 * Binder proxy that sends ad events to a remote AdEventCallback: each method takes a parcel from
 * zza() and hands it to zzdf under a fixed code from 1 to 5.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbal;
import com.google.android.gms.internal.ads.zzban;

public final class ListenerProxy extends zzbal implements AdEventCallback {
    @Override
    public final void onEvent(EventParcel event) throws RemoteException {
        Parcel parcel = zza();
        // Only code 1 carries a payload, so the receiving side must read an EventParcel for that
        // code and nothing for the others.
        zzban.zzc(parcel, event);
        zzdf(1, parcel);
    }

    @Override
    public final void zzc() throws RemoteException {
        zzdf(2, zza());
    }

    @Override
    public final void zzd() throws RemoteException {
        zzdf(3, zza());
    }

    @Override
    public final void zze() throws RemoteException {
        zzdf(4, zza());
    }

    @Override
    public final void zzf() throws RemoteException {
        zzdf(5, zza());
    }

    public ListenerProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
