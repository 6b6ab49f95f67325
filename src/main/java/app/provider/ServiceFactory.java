package app.provider;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import app.inject.Supplier;

import app.data.MigrationHelper;
import app.data.PurchaseSyncCallback;

import app.config.AppStateTracker;

import app.factory.ConfigProvider;
import app.factory.DefaultProvider;

import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplies one dependency chosen by type: 0 to 2 return shared singletons, 3 a new ConfigProvider,
 * and any other value a new DefaultProvider on every call.
 */
public final class ServiceFactory implements Supplier, Function0<Object> {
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
                MigrationHelper.checkNotNull(appStateMonitor);
                return appStateMonitor;
            case 1:
                RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                MigrationHelper.checkNotNull(remoteConfigManager);
                return remoteConfigManager;
            case 2:
                SessionManager sessionManager = SessionManager.getInstance();
                MigrationHelper.checkNotNull(sessionManager);
                return sessionManager;
            case 3:
                return new ConfigProvider();
            default:
                return new DefaultProvider();
        }
    }

    /**
     * The same factory used as a no-argument callback: 6 makes the subscription LiveData the home
     * screen observes, 24 the main-thread Handler of the home screen; 9, 11, 16, 21, 23 and 27 are
     * the do-nothing callbacks screens start with; any other type supplies what {@link #get()} does.
     */
    @Override
    public final Object invoke() {
        switch (this.type) {
            case 6:
                return new MutableLiveData<Boolean>();
            case 24:
                return new Handler(Looper.getMainLooper());
            case 9:
            case 11:
            case 16:
            case 21:
            case 23:
            case 27:
                return Unit.INSTANCE;
            default:
                return get();
        }
    }

    // The module argument is not used; only the type selects what is supplied.
    public ServiceFactory(PurchaseSyncCallback module, int type) {
        this.type = type;
    }
}
