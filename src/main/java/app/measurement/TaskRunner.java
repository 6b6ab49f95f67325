/*
 * Runs one Callable body chosen by the integer kind, and each kind casts payload to a different
 * type. The bodies cover: creating a zzr from a ConfigStore, refusing a client-side upload,
 * running a background worker and posting its result, loading a Uri, fetching view signals,
 * running a task, probing a billing service for its supported API levels, and trimming a disk
 * cache. apply ignores its argument and returns payload. Kind is fixed at construction, so a
 * payload of the wrong type only fails, with a ClassCastException, when call runs.
 */
package app.measurement;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import app.billing.BillingReadyCallback;
import app.cache.DiskLruCache;
import app.core.TabLayout2;
import app.function.ValueFunction;
import app.loader.BackgroundTask;
import app.services.ServiceLocator;
import app.tasks.RunnableTask;
import app.util2.CommonHelpers;
import app.util2.SignalsView;
import app.web.WebUtils;
import app.web.WebUtilsConfig;

import com.google.android.gms.internal.measurement.zzr;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;
import com.google.android.gms.internal.play_billing.zzlo;
import com.google.android.gms.internal.play_billing.zzlq;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunner implements Callable, ValueFunction {
    /**
     * Selects the branch in call: the no-argument constructor gives 0 and the uploader constructor
     * gives 1. Any value outside 0 to 7 makes call return payload unchanged.
     */
    public final int kind;
    /**
     * Its type is interpreted according to kind. The no-argument constructor leaves it null.
     */
    public Object payload;

    public TaskRunner() {
        this.kind = 0;
    }

    public TaskRunner(Object payload, int i) {
        this.kind = i;
        this.payload = payload;
    }

    /**
     * Only the uploader is kept; eventParcel and s are not stored.
     */
    public TaskRunner(EventUploader uploader, EventParcel eventParcel, String s) {
        this.kind = 1;
        this.payload = uploader;
    }

    @Override // ValueFunction
    public Object apply(Object obj) {
        return this.payload;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        Object result = null;
        switch (this.kind) {
            case 0:
                return new zzr(((ConfigStore) this.payload).runtimeContext);
            // Each check may throw first: manager initialized, handler present, on the worker
            // thread. If all of them pass, the call always ends in IllegalStateException.
            case 1:
                {
                    EventUploader uploader = (EventUploader) this.payload;
                    uploader.manager.assertInitialized();
                    ReadOnlyHandler handler = uploader.manager.readOnlyHandler;
                    MeasurementManager.checkComponent(handler);
                    handler.checkOnWorkerThread();
                    ((AppContext) handler.context).getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }
            case 2:
                {
                    // Marks the task as invoked, runs its worker, and posts the result exactly
                    // once. On success the post happens at the end of the block. On a throw,
                    // cancelled is set, the result is posted in finally and the throwable is
                    // rethrown. The posted result is null unless the worker returned before the
                    // later step threw.
                    BackgroundTask task = (BackgroundTask) this.payload;
                    AtomicBoolean taskInvoked = task.taskInvoked;
                    AtomicBoolean cancelled = task.cancelled;
                    taskInvoked.set(true);
                    try {
                        // Priority 10 is the Android background thread priority, so the worker
                        // competes less with the UI thread.
                        android.os.Process.setThreadPriority(10);
                        result = task.worker.doInBackground();
                        // Pushes any binder commands still pending on this thread to the kernel
                        // before the result is posted.
                        Binder.flushPendingCommands();
                    } catch (Throwable th) {
                        try {
                            cancelled.set(true);
                            throw th;
                        } finally {
                            task.postResult(result);
                        }
                    }
                    task.postResult(result);
                    return result;
                }
            case 3:
                {
                    WebUtilsConfig config = WebUtils.config;
                    WebUtils webUtils = ServiceLocator.instance.webUtils;
                    return WebUtils.loadUri((Uri) this.payload);
                }
            case 4:
                return ((SignalsView) this.payload).getViewSignals();
            case 5:
                ((RunnableTask) this.payload).run();
                return null;
            case 6:
                {
                    com.android.billingclient.api.I_2 billingTask = (com.android.billingclient.api.I_2) this.payload;
                    int state;
                    // Reads the client's state field b under its lock a. It returns at once when
                    // the state is 3, and keeps the state so that logMode can be chosen later.
                    synchronized (billingTask.b.a) {
                        if (billingTask.b.b == 3) {
                            return null;
                        }
                        state = billingTask.b.b;
                    }
                    Bundle bundle = null;
                    if (!TextUtils.isEmpty(null)) {
                        bundle = CommonHelpers.bundleOfString("accountName", null);
                        com.android.billingclient.api.e_2 client = billingTask.b;
                        zze.zzc(bundle, client.c, client.F);
                    }
                    int responseCode;
                    int reason;
                    int logMode;
                    String errorDetail;
                    try {
                        zzan service;
                        // The service is read under the lock. A null service goes to the else
                        // branch, which sets state 0, records code 119 with W_2.m, reports W_2.m
                        // and returns.
                        synchronized (billingTask.b.a) {
                            service = billingTask.b.h;
                        }
                        if (service != null) {
                            String packageName = billingTask.b.f.getPackageName();
                            responseCode = 3;
                            // Probes subscription support from level 23 down to 3 and stops at the
                            // first call that returns 0. If none does, subsLevel becomes 0. For
                            // example, if levels 23 to 8 fail and 7 succeeds, subsLevel is 7, so k
                            // (at least 5) and j (at least 3) are both true and reason is 1.
                            int subsLevel = 23;
                            while (true) {
                                if (subsLevel < 3) {
                                    subsLevel = 0;
                                    break;
                                }
                                if (bundle == null) {
                                    responseCode = service.zzy(subsLevel, packageName, "subs");
                                } else {
                                    responseCode = service.zzc(subsLevel, packageName, "subs", bundle);
                                }
                                if (responseCode == 0) {
                                    zze.zzk("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                                    break;
                                }
                                subsLevel--;
                            }
                            com.android.billingclient.api.e_2 client = billingTask.b;
                            client.k = subsLevel >= 5;
                            client.j = subsLevel >= 3;
                            if (subsLevel < 3) {
                                zze.zzk("BillingClient", "In-app billing API does not support subscription on this device.");
                                reason = 9;
                            } else {
                                reason = 1;
                            }
                            // Repeats the same descent for inapp. On success the level is stored
                            // in l. If every level fails, l keeps its earlier value and
                            // responseCode holds the non-zero code from level 3. This probe
                            // overwrites responseCode, so only the inapp result decides success
                            // below.
                            int inAppLevel = 23;
                            while (true) {
                                if (inAppLevel < 3) {
                                    break;
                                }
                                if (bundle == null) {
                                    responseCode = service.zzy(inAppLevel, packageName, "inapp");
                                } else {
                                    responseCode = service.zzc(inAppLevel, packageName, "inapp", bundle);
                                }
                                if (responseCode == 0) {
                                    billingTask.b.l = inAppLevel;
                                    zze.zzk("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                                    break;
                                }
                                inAppLevel--;
                            }
                            com.android.billingclient.api.e_2 updated = billingTask.b;
                            // Each flag is a threshold on l. For example, l = 17 sets u, t, s, r,
                            // q, p, o, n and m to true and v through A to false.
                            int level = updated.l;
                            updated.A = level >= 23;
                            updated.z = level >= 22;
                            updated.y = level >= 21;
                            updated.x = level >= 20;
                            updated.w = level >= 19;
                            updated.v = level >= 18;
                            updated.u = level >= 17;
                            updated.t = level >= 16;
                            updated.s = level >= 15;
                            updated.r = level >= 14;
                            updated.q = level >= 12;
                            updated.p = level >= 10;
                            updated.o = level >= 9;
                            updated.n = level >= 8;
                            updated.m = level >= 6;
                            // Reason 36 overrides the 9 or 1 chosen by the subscription probe.
                            if (level < 3) {
                                zze.zzl("BillingClient", "In-app billing API version 3 is not supported on this device.");
                                reason = 36;
                            }
                            if (responseCode != 0) {
                                // logMode is 0 when the state read at the start was 1, and 1
                                // otherwise.
                                logMode = state == 1 ? 0 : 1;
                                billingTask.b.s(0);
                            } else {
                                // State 3 is checked again under the lock, so a change to 3 during
                                // probing aborts without setting state 2 and without reporting
                                // anything. The callback is read inside the lock but invoked
                                // outside it, with flag y.
                                BillingReadyCallback callback;
                                synchronized (billingTask.b.a) {
                                    if (billingTask.b.b == 3) {
                                        return null;
                                    }
                                    logMode = state == 1 ? 0 : 1;
                                    billingTask.b.s(2);
                                    callback = billingTask.b.e;
                                }
                                if (callback != null) {
                                    callback.onReady(billingTask.b.y);
                                }
                            }
                            errorDetail = null;
                        } else {
                            billingTask.b.s(0);
                            com.android.billingclient.api.l_2 missingService = com.android.billingclient.api.W_2.m;
                            billingTask.b.H(119, 6, missingService);
                            billingTask.a(missingService);
                            return null;
                        }
                    } catch (Exception e) {
                        logMode = state == 1 ? 0 : 1;
                        zze.zzm("BillingClient", "Exception while checking if billing is supported; try to reconnect", e);
                        // DeadObjectException is tested before RemoteException because it is a
                        // subclass of it. Only the generic code 42 carries error detail text.
                        reason = e instanceof DeadObjectException ? 101 : e instanceof RemoteException ? 100 : e instanceof SecurityException ? 102 : 42;
                        errorDetail = reason == 42 ? com.android.billingclient.api.U_2.a(e) : null;
                        billingTask.b.s(0);
                        responseCode = 6;
                    }
                    // On success, logMode 1 logs a zzlq whose details carry code 0, and logMode 0
                    // calls J(6). Logging failures are caught and logged, so W_2.l is still
                    // reported.
                    if (responseCode == 0) {
                        try {
                            if (logMode == 1) {
                                TabLayout2 logger = billingTask.b.g;
                                zzlo builder = zzlq.zzc();
                                zzke details = zzki.zzc();
                                details.zzn(0);
                                builder.zza(details);
                                logger.log((zzlq) builder.zzf());
                            } else {
                                billingTask.b.J(6);
                            }
                        } catch (Throwable t) {
                            zze.zzm("BillingClient", "Unable to log.", t);
                        }
                        billingTask.a(com.android.billingclient.api.W_2.l);
                        return null;
                    }
                    // On failure, logMode 1 logs W_2.a's codes with the reason and any detail, and
                    // logMode 0 passes the same values to I. W_2.a is reported either way.
                    com.android.billingclient.api.l_2 a1 = com.android.billingclient.api.W_2.a;
                    try {
                        if (logMode == 1) {
                            zzke details = zzki.zzc();
                            details.zzn(a1.a);
                            details.zzm(a1.b);
                            details.zzo(reason);
                            if (errorDetail != null) {
                                details.zza(errorDetail);
                            }
                            TabLayout2 logger = billingTask.b.g;
                            zzlo builder = zzlq.zzc();
                            builder.zzm((zzki) details.zzf());
                            logger.log((zzlq) builder.zzf());
                        } else {
                            billingTask.b.I(reason, 6, a1, errorDetail);
                        }
                    } catch (Throwable t) {
                        zze.zzm("BillingClient", "Unable to log.", t);
                    }
                    billingTask.a(com.android.billingclient.api.W_2.a);
                    return null;
                }
            case 7:
                // Kind 7 treats payload as a DiskLruCache.
                return resetState();
            default:
                // Any other kind returns payload unchanged, as apply does.
                return this.payload;
        }
    }

    // Trims the disk cache and rebuilds its journal when needed.
    private final Object resetState() throws IOException {
        // The cache's own monitor is held, so trimming and rebuilding cannot interleave with other
        // code synchronized on the cache. Nothing happens when journalWriter is null.
        // redundantOpCount is reset to 0 only after a rebuild.
        synchronized ((DiskLruCache) this.payload) {
            if (((DiskLruCache) this.payload).journalWriter != null) {
                ((DiskLruCache) this.payload).trimToSize();
                if (((DiskLruCache) this.payload).journalRebuildRequired()) {
                    ((DiskLruCache) this.payload).rebuildJournal();
                    ((DiskLruCache) this.payload).redundantOpCount = 0;
                }
            }
        }
        return null;
    }
}
