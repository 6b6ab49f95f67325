package app.provider;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.inject.Supplier;

import kotlin.jvm.internal.Intrinsics;
import app.data.PurchaseSyncCallback;

import app.config.AppStateTracker;

import app.factory.ConfigProvider;
import app.factory.DefaultProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplies one dependency chosen by type: 0 to 2 return shared singletons, 3 a new ConfigProvider,
 * and any other value a new DefaultProvider on every call.
 */
public final class ServiceFactory implements Supplier, Function0<Unit> {
    public final int type;

    public ServiceFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                AppStateTracker appStateMonitor = AppStateTracker.getInstance();
                // A null singleton is rejected here rather than handed on to the caller.
                Intrinsics.checkNotNull(appStateMonitor);
                return appStateMonitor;
            case 1:
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                Intrinsics.checkNotNull(remoteConfigManager);
                return remoteConfigManager;
            case 2:
                SessionManager sessionManager = SessionManager.getInstance();
                Intrinsics.checkNotNull(sessionManager);
                return sessionManager;
            case 3:
                return new ConfigProvider();
            default:
                return new DefaultProvider();
        }
    }

    /**
     * The same factory used as a no-argument callback: the screens and stickers start with it as
     * their do-nothing default (types 9, 11, 16, 21, 23, 27), so calling it changes nothing.
     */
    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }

    // The module argument is not used; only the type selects what is supplied.
    public ServiceFactory(PurchaseSyncCallback module, int type) {
        this.type = type;
    }
}
