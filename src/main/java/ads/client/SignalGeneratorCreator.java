/*
 * RemoteCall that yields a signal generator either locally or through an AdsCreator. createLocal
 * instantiates DynamiteSignalGeneratorCreatorImpl via GeometryUtil and calls zze on it, and
 * createRemote calls createSignalGenerator. Each passes the context in a new RemoteObjectWrapper,
 * the config and version 253830000, and createFallback returns null.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbrf;
import com.google.android.gms.internal.ads.zzcau;
import com.google.android.gms.internal.ads.zzcav;

import j$.util.Objects;
import app.proxy.GeometryUtil;
import remote.RemoteObjectWrapper;
import util.ModuleLoadException;

public final class SignalGeneratorCreator extends RemoteCall {
    public final Context context;
    public final zzbrf config;

    public SignalGeneratorCreator(ResizeListener resizeListener, Context context, zzbrf config) {
        this.context = context;
        this.config = config;
        // Fails fast on a null listener, but the listener is not stored.
        Objects.requireNonNull(resizeListener);
    }

    @Override
    public final Object createFallback() {
        return null;
    }

    // Any failure while loading or calling the module yields no result.
    @Override
    public final Object createLocal() {
        RemoteObjectWrapper wrapper = new RemoteObjectWrapper(this.context);
        try {
            zzcav creator;
            try {
                creator = zzcau.zzb((IBinder) GeometryUtil.get(this.context).instantiate("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl"));
            } catch (Exception e) {
                // Every exception from loading is rethrown as ModuleLoadException so that the
                // single outer catch covers it.
                throw new ModuleLoadException(e);
            }
            // A null creator makes this call throw NullPointerException, which the outer catch
            // also turns into a null result.
            return creator.zze(wrapper, this.config, 253830000);
        } catch (ModuleLoadException | RemoteException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public final Object createRemote(AdsCreator creator) throws RemoteException {
        return creator.createSignalGenerator(new RemoteObjectWrapper(this.context), this.config, 253830000);
    }
}
