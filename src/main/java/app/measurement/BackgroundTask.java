/*
 * Runs one of many small jobs picked by an integer type, with up to four untyped arguments whose
 * meaning and cast target depend on that type. Several types start ad loads from a context, a
 * string and a load request's request data; an IllegalStateException from these loads is reported
 * under a per-type label and not rethrown. Other types close menus, notify stream listeners that a
 * call closed, release shared resources, log queues or register adapters. The measurement types
 * chain together: type 0 checks service availability and queues a type 3 task on the connector,
 * and type 3 bundles the event and always hands the resulting bytes, or null, back through zzdl.
 * Type 2 fills an AtomicReference and notifies whoever waits on it.
 */
package app.measurement;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.adclient.RequestData;
import app.adload.AdKind;
import app.adload.LoadRequest;
import app.admanager.ManagerLoadRequest;
import app.adservices.AdapterInitTarget;
import app.adservices.AdapterInitializer;
import app.adservices.AdapterRegistry;
import app.adservices.QueueLogger;
import app.appopen.AppOpenCallback;
import app.availability.ApiAvailability;
import app.events.ManagerHolder;
import app.holder.ListenerHolder;
import app.interstitial.InterstitialCallback;
import app.menu.MenuEntry;
import app.menu.MenuPopupInfo;
import app.menu.MenuTree;
import app.menu.NestedMenuPopup;
import app.popup.PopupController;
import app.query.QueryCallback;
import app.rewarded.RewardedCallback;
import app.rewardedinterstitial.RewardedInterstitialCallback;
import app.rpc.ResourceEntry;
import app.rpc.ResourceFactory;
import app.rpc.RetryingStream;
import app.rpc.SharedResources;
import app.rpc.StreamCallbacks;
import app.rpc.StreamListener;
import app.rpc.StreamProgress;
import app.rpcapi.CallHeaders;
import app.rpcapi.CallStatus;
import app.wrapper.WrappedObject;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbcv;
import com.google.android.gms.internal.ads.zzbos;
import com.google.android.gms.internal.ads.zzbvz;
import com.google.android.gms.internal.ads.zzbwf;
import com.google.android.gms.internal.ads.zzbyx;
import com.google.android.gms.internal.ads.zzbzi;
import com.google.android.gms.internal.ads.zzcaw;
import com.google.android.gms.internal.ads.zzdvc;
import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

// The meaning of the four arguments depends on the task type.
public final class BackgroundTask
implements Runnable {
    /**
     * Selects the branch in run. Any value outside 0 to 18 takes the default branch, which loads
     * an app-open ad.
     */
    public final int type;
    /**
     * Each constructor fills the four slots in its own order, so the same logical argument can
     * land in a different field depending on which constructor built the task. run casts each slot
     * to the type its branch expects, and a mismatch throws ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Stores the string in secondArg and the three objects in firstArg, thirdArg and fourthArg, in
     * that order.
     */
    public BackgroundTask(int n, String string, Object object, Object object2, Object object3) {
        this.type = n;
        this.firstArg = object;
        this.secondArg = string;
        this.thirdArg = object2;
        this.fourthArg = object3;
    }

    /**
     * Rotates the arguments: the first object goes to fourthArg, the second to firstArg, the third
     * to thirdArg and the fourth to secondArg.
     */
    public BackgroundTask(Object object, Object object2, Object object3, Object object4, int n) {
        this.type = n;
        this.firstArg = object2;
        this.thirdArg = object3;
        this.secondArg = object4;
        this.fourthArg = object;
    }

    // The flag only selects this argument order.
    public BackgroundTask(Object object, Object object2, Object object3, Object object4, int n, boolean flag) {
        // The first object goes to firstArg, the second to thirdArg, the third to secondArg and
        // the fourth to fourthArg.
        this.type = n;
        this.firstArg = object;
        this.thirdArg = object2;
        this.secondArg = object3;
        this.fourthArg = object4;
    }

    /**
     * The leading object goes to fourthArg and the second to firstArg, while the two strings go to
     * secondArg and thirdArg.
     */
    public BackgroundTask(Object object, Object object2, String string, String string2, int n) {
        this.type = n;
        this.firstArg = object2;
        this.secondArg = string;
        this.thirdArg = string2;
        this.fourthArg = object;
    }

    /**
     * Builds the type 3 task that the type 0 branch of run queues, placing each value in the slot
     * the type 3 branch reads.
     */
    public BackgroundTask(MeasurementConnector connector, EventParcel eventParcel, String string, zzdl zzdl) {
        this.type = 3;
        this.thirdArg = eventParcel;
        this.secondArg = string;
        this.firstArg = zzdl;
        this.fourthArg = connector;
    }

    /**
     * Builds a type 5 task. string2 is stored in firstArg and passed to createEvent as its first
     * argument, while string is stored in secondArg and passed to logEvent.
     */
    public BackgroundTask(ManagerHolder holder, String string, String string2, Bundle bundle) {
        this.type = 5;
        this.secondArg = string;
        this.firstArg = string2;
        this.thirdArg = bundle;
        this.fourthArg = holder;
    }

    /**
     * Initializes an adapter only when the registry does not already list the name in secondArg
     * and the initializer is not disabled. The registry is refreshed first so the lookup sees
     * current names, and only the lookup itself holds registry.lock.
     */
    private final void registerIfAbsent() {
        AdapterInitializer initializer = (AdapterInitializer) this.firstArg;
        String string = (String) this.secondArg;
        AdapterInitTarget target = (AdapterInitTarget) this.thirdArg;
        zzcaw zzcaw = (zzcaw) this.fourthArg;
        AdapterRegistry registry = initializer.registry;
        registry.refresh();
        boolean bl;
        synchronized (registry.lock) {
            bl = registry.names.contains(string);
        }
        if (bl) return;
        if (initializer.isDisabled()) return;
        Context context = initializer.context;
        // The context is wrapped in a WrappedObject before it is handed to the target, together
        // with the zzcaw taken from fourthArg.
        target.initializeAdapter(new WrappedObject(context), zzcaw, null);
    }

    /**
     * Releases a resource only when its entry's refCount is 0. The check and the cleanup run while
     * holding the SharedResources monitor, so they act as one step for any code that also locks
     * resources.
     */
    private final void removeAndShutdown() {
        SharedResources resources = (SharedResources) this.fourthArg;
        synchronized (resources) {
            if (((ResourceEntry) this.firstArg).refCount != 0) return;
            try {
                ((ResourceFactory) this.thirdArg).release(this.secondArg);
            }
            finally {
                // This runs in finally, so the factory is removed from instances even if release
                // throws. Once instances is empty, the executor is shut down and the field is set
                // to null.
                resources.instances.remove((ResourceFactory) this.thirdArg);
                if (resources.instances.isEmpty()) {
                    resources.executor.shutdown();
                    resources.executor = null;
                }
            }
        }
    }

    @Override
    public final void run() {
        // Every branch returns on its own, except case 0, which falls out of the switch into the
        // availability check that follows it.
        switch (this.type) {
            // Reached for any type not listed below. Loads an app-open ad from the context, the
            // string and the request data, and an IllegalStateException is reported under
            // "AppOpenAd.load" and swallowed.
            default: {
                AppOpenCallback callback = (AppOpenCallback) this.fourthArg;
                LoadRequest request = (LoadRequest) this.thirdArg;
                Context context = (Context) this.firstArg;
                String string = (String) this.secondArg;
                try {
                    RequestData requestData = request.requestData;
                    new zzbcv(context, string, requestData, callback).zza();
                }
                catch (IllegalStateException illegalStateException) {
                    zzbwf.zza(context).zzh(illegalStateException, "AppOpenAd.load");
                }
                return;
            }
            case 18: {
                MenuPopupInfo popupInfo = (MenuPopupInfo) this.firstArg;
                // When a popup is present, closeImmediately is raised only for the duration of
                // menu.close(false) and then reset, so later closes of the same popup see false
                // again.
                if (popupInfo != null) {
                    PopupController controller = (PopupController) this.fourthArg;
                    ((NestedMenuPopup) controller.popup).closeImmediately = true;
                    popupInfo.menu.close(false);
                    ((NestedMenuPopup) controller.popup).closeImmediately = false;
                }
                MenuEntry menuEntry = (MenuEntry) this.thirdArg;
                // The entry's action runs only when the entry is enabled and hasSubMenu returns
                // true. Otherwise the task ends after the optional close.
                if (!menuEntry.isEnabled()) return;
                if (!menuEntry.hasSubMenu()) return;
                ((MenuTree) this.secondArg).performAction(menuEntry, null, 4);
                return;
            }
            case 17: {
                this.removeAndShutdown();
                return;
            }
            case 16: {
                RetryingStream stream = (RetryingStream) this.fourthArg;
                // The stream is flagged closed before the listener is called, so anything the
                // listener reads from the stream during onClosed already sees it closed.
                stream.closed = true;
                StreamListener listener = stream.listener;
                StreamProgress progress = (StreamProgress) this.thirdArg;
                CallHeaders headers = (CallHeaders) this.secondArg;
                listener.onClosed((CallStatus) this.firstArg, progress, headers);
                return;
            }
            case 15: {
                // Sends the same notification as type 16, but the listener comes from a
                // ListenerHolder and no closed flag is set.
                StreamListener listener = (StreamListener) ((ListenerHolder) this.fourthArg).value;
                StreamProgress progress = (StreamProgress) this.thirdArg;
                CallHeaders headers = (CallHeaders) this.secondArg;
                listener.onClosed((CallStatus) this.firstArg, progress, headers);
                return;
            }
            // Status, progress and headers sit in firstArg, thirdArg and secondArg, the same slots
            // cases 15 and 16 read.
            case 14: {
                ((StreamCallbacks) this.fourthArg).notifyClosed((CallStatus) this.firstArg, (StreamProgress) this.thirdArg, (CallHeaders) this.secondArg);
                return;
            }
            // Types 6 and 10 to 13 share one pattern. A loader built from the context and string
            // receives the request data and callback, and an IllegalStateException is reported
            // under a label naming the ad kind instead of propagating.
            case 13: {
                RewardedInterstitialCallback callback = (RewardedInterstitialCallback) this.fourthArg;
                LoadRequest request = (LoadRequest) this.thirdArg;
                Context context = (Context) this.firstArg;
                String string = (String) this.secondArg;
                try {
                    new zzbzi(context, string).zza(request.requestData, callback);
                }
                catch (IllegalStateException illegalStateException) {
                    zzbwf.zza(context).zzh(illegalStateException, "RewardedInterstitialAd.load");
                }
                return;
            }
            case 12: {
                RewardedInterstitialCallback callback = (RewardedInterstitialCallback) this.fourthArg;
                // The cast requires thirdArg to be a ManagerLoadRequest, which is then used as its
                // LoadRequest supertype. A plain LoadRequest here throws ClassCastException.
                LoadRequest request = (ManagerLoadRequest) this.thirdArg;
                Context context = (Context) this.firstArg;
                String string = (String) this.secondArg;
                try {
                    new zzbzi(context, string).zza(request.requestData, callback);
                }
                catch (IllegalStateException illegalStateException) {
                    zzbwf.zza(context).zzh(illegalStateException, "RewardedInterstitialAdManager.load");
                }
                return;
            }
            case 11: {
                RewardedCallback callback = (RewardedCallback) this.fourthArg;
                LoadRequest request = (LoadRequest) this.thirdArg;
                Context context = (Context) this.firstArg;
                String string = (String) this.secondArg;
                try {
                    new zzbyx(context, string).zza(request.requestData, callback);
                }
                catch (IllegalStateException illegalStateException) {
                    zzbwf.zza(context).zzh(illegalStateException, "RewardedAd.load");
                }
                return;
            }
            case 10: {
                RewardedCallback callback = (RewardedCallback) this.fourthArg;
                // Like type 12, this requires a ManagerLoadRequest, but it loads through zzbyx and
                // reports under its own label.
                LoadRequest request = (ManagerLoadRequest) this.thirdArg;
                Context context = (Context) this.firstArg;
                String string = (String) this.secondArg;
                try {
                    new zzbyx(context, string).zza(request.requestData, callback);
                }
                catch (IllegalStateException illegalStateException) {
                    zzbwf.zza(context).zzh(illegalStateException, "RewardedAd.loadAdManager");
                }
                return;
            }
            // Unlike the load types, this branch catches no exception, and the result goes to the
            // QueryCallback in fourthArg.
            case 9: {
                LoadRequest request = (LoadRequest) this.secondArg;
                Context context = (Context) this.firstArg;
                AdKind adKind = (AdKind) this.thirdArg;
                RequestData requestData = request.requestData;
                new zzbvz(context, adKind, requestData, null).zzb((QueryCallback) this.fourthArg);
                return;
            }
            case 8: {
                QueueLogger queueLogger = (QueueLogger) this.firstArg;
                zzdvc zzdvc = (zzdvc) this.thirdArg;
                // Logs the deque in secondArg with the label "to", then the one in fourthArg with
                // "of", both against the same zzdvc.
                queueLogger.logQueue(zzdvc, (ArrayDeque) this.secondArg, "to");
                queueLogger.logQueue(zzdvc, (ArrayDeque) this.fourthArg, "of");
                return;
            }
            case 7: {
                this.registerIfAbsent();
                return;
            }
            case 6: {
                InterstitialCallback callback = (InterstitialCallback) this.fourthArg;
                LoadRequest request = (LoadRequest) this.thirdArg;
                Context context = (Context) this.firstArg;
                String string = (String) this.secondArg;
                try {
                    new zzbos(context, string).zza(request.requestData, callback);
                }
                catch (IllegalStateException illegalStateException) {
                    zzbwf.zza(context).zzh(illegalStateException, "InterstitialAd.load");
                }
                return;
            }
            case 5: {
                ManagerHolder holder = (ManagerHolder) this.fourthArg;
                EventFactory eventFactory = ((MeasurementManager) holder.manager).getEventFactory();
                MeasurementManager measurementManager = (MeasurementManager) holder.manager;
                // The time is taken when the task runs, not when it was built, so any queuing
                // delay shows up in the event's timestamp.
                long l = System.currentTimeMillis();
                EventParcel eventParcel = eventFactory.createEvent((String) this.firstArg, (Bundle) this.thirdArg, "auto", l, false);
                // checkNotNull throws NullPointerException if createEvent returns null, so
                // logEvent never receives null.
                Preconditions.checkNotNull(eventParcel);
                measurementManager.logEvent(eventParcel, (String) this.secondArg);
                return;
            }
            case 4: {
                // getClientState(false) runs on the calling thread before the EventUploadTask is
                // queued. The task is built from the two strings, that state, zzdl and a trailing
                // 0.
                MeasurementConnector connector = StringHelper.prepare(((AppMeasurementDynamiteService) this.fourthArg).a);
                ClientState clientState = connector.getClientState(false);
                String string2 = (String) this.thirdArg;
                zzdl zzdl = (zzdl) this.firstArg;
                String string = (String) this.secondArg;
                connector.runOnService(new EventUploadTask(connector, string, string2, clientState, zzdl, 0));
                return;
            }
            case 3: {
                zzdl zzdl = (zzdl) this.firstArg;
                MeasurementConnector connector = (MeasurementConnector) this.fourthArg;
                // bytes stays null unless bundleEvent succeeds, so a missing service and a
                // RemoteException both reach the finally block with null.
                byte[] bytes = null;
                try {
                    try {
                        MeasurementServiceApi serviceApi = connector.serviceApi;
                        // A null serviceApi means there is no connection, so the event is dropped
                        // and only an error is logged.
                        if (serviceApi == null) {
                            connector.getLogger().error.log("Discarding data. Failed to send event to service to bundle");
                        } else {
                            bytes = serviceApi.bundleEvent((EventParcel) this.thirdArg, (String) this.secondArg);
                            // markServiceActive is called only after a successful remote call.
                            connector.markServiceActive();
                        }
                    }
                    catch (RemoteException remoteException) {
                        connector.getLogger().error.logWithValue("Failed to send event to the service to bundle", remoteException);
                    }
                    return;
                }
                finally {
                    // This runs on every path, including the early return above, so the zzdl
                    // receiver always gets a reply, which is null when bundling failed.
                    connector.getUtils().sendBytes(zzdl, bytes);
                }
            }
            case 2: {
                AtomicReference atomicReference = (AtomicReference) this.firstArg;
                // Holding the reference's monitor makes the notify in the finally block legal.
                // That notify wakes a thread waiting on this same object whether or not a value
                // was set, so after a failure the waiter still wakes but finds the reference
                // unchanged.
                synchronized (atomicReference) {
                    try {
                        MeasurementConnector connector = (MeasurementConnector) this.fourthArg;
                        MeasurementServiceApi serviceApi = connector.serviceApi;
                        if (serviceApi == null) {
                            connector.getLogger().error.log("Failed to get trigger URIs; not connected to service");
                        } else {
                            ClientState clientState = (ClientState) this.thirdArg;
                            ((AtomicReference) this.firstArg).set(serviceApi.getTriggerUris(clientState, (Bundle) this.secondArg));
                            ((MeasurementConnector) this.fourthArg).markServiceActive();
                        }
                    }
                    catch (RemoteException remoteException) {
                        ((MeasurementConnector) this.fourthArg).getLogger().error.logWithValue("Failed to get trigger URIs; remote exception", remoteException);
                    }
                    finally {
                        ((AtomicReference) this.firstArg).notify();
                    }
                }
                return;
            }
            case 1: {
                // Works like type 4, but the connector comes from a ConsentController's appContext
                // and the EventUploadTask receives the AtomicReference instead of zzdl.
                MeasurementConnector connector = StringHelper.prepare((AppContext) ((ConsentController) this.fourthArg).appContext);
                ClientState clientState = connector.getClientState(false);
                AtomicReference atomicReference = (AtomicReference) this.firstArg;
                String string = (String) this.secondArg;
                String string2 = (String) this.thirdArg;
                connector.runOnService(new EventUploadTask(connector, atomicReference, string, string2, clientState));
                return;
            }
            case 0: 
        }
        // Reached only for type 0.
        MeasurementConnector connector = StringHelper.prepare(((AppMeasurementDynamiteService) this.fourthArg).a);
        MeasurementUtils utils = connector.getUtils();
        // Any nonzero status counts as unavailable. zzdl then gets an empty byte array at once and
        // nothing is queued.
        int n = ApiAvailability.instance.getAvailabilityStatus(((AppContext) utils.appContext).context, 12451000);
        zzdl zzdl = (zzdl) this.firstArg;
        if (n != 0) {
            connector.getLogger().warning.log("Not bundling data. Service unavailable or out of date");
            connector.getUtils().sendBytes(zzdl, new byte[0]);
            return;
        }
        EventParcel eventParcel = (EventParcel) this.thirdArg;
        String string = (String) this.secondArg;
        // When the service is available, bundling is deferred to a new type 3 task run on the
        // service, and that task answers zzdl itself.
        connector.runOnService(new BackgroundTask(connector, eventParcel, string, zzdl));
    }
}
