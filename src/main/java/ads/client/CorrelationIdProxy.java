/*
 * Binder proxy bound to the ICorrelationIdProvider descriptor that adds no methods beyond its
 * zzbal base.
 */
package ads.client;

import android.os.IBinder;

import com.google.android.gms.internal.ads.zzbal;

public final class CorrelationIdProxy extends zzbal {
    public CorrelationIdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
