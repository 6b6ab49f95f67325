/*
 * Runs one client-state operation on an EventUploader's MeasurementManager, chosen by type, and
 * every path calls ensureStarted on the manager first. Types 2 and 3 and the default branch also
 * check that they are on the scheduler's worker thread and that the manager has started, and they
 * require a non-empty appId before syncing, uploading or storing. Type 3 uploads batches in a
 * bounded loop and may run cleanup afterwards.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class MeasurementRunnable implements Runnable {
    /**
     * 0 stores the client state, 1 applies settings, 2 syncs, 3 uploads batches, 4 registers and 5
     * updates. Any other value stores the state and then applies its settings.
     */
    public final int type;
    public EventUploader owner;
    public ClientState payload;

    public MeasurementRunnable(int n) {
        this.type = n;
    }

    /**
     * owner and payload are set only by this constructor.
     */
    public MeasurementRunnable(EventUploader owner, ClientState clientState, int n) {
        this.type = n;
        this.payload = clientState;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                EventUploader eventUploader = this.owner;
                eventUploader.manager.ensureStarted();
                MeasurementManager measurementManager = eventUploader.manager;
                measurementManager.getScheduler().checkOnWorkerThread();
                measurementManager.checkStarted();
                ClientState clientState = this.payload;
                // checkNotEmpty throws when appId is null or empty, so nothing is stored for a
                // client without an id.
                Preconditions.checkNotEmpty(clientState.appId);
                measurementManager.storeClientState(clientState);
                measurementManager.applyClientSettings(clientState);
                return;
            }
            case 5: {
                EventUploader eventUploader = this.owner;
                eventUploader.manager.ensureStarted();
                eventUploader.manager.updateClient(this.payload);
                return;
            }
            case 4: {
                EventUploader eventUploader = this.owner;
                eventUploader.manager.ensureStarted();
                eventUploader.manager.registerClient(this.payload);
                return;
            }
            case 3: {
                EventUploader eventUploader = this.owner;
                eventUploader.manager.ensureStarted();
                MeasurementManager measurementManager = eventUploader.manager;
                measurementManager.getScheduler().checkOnWorkerThread();
                measurementManager.checkStarted();
                ClientState clientState = this.payload;
                Preconditions.checkNotNull(clientState);
                String string = clientState.appId;
                Preconditions.checkNotEmpty(string);
                // Nothing happens unless batching is enabled, and in that case CLEANUP_ENABLED is
                // not consulted either.
                if (!measurementManager.getConfig().getBoolean(null, FeatureFlags.BATCHING_ENABLED)) return;
                if (measurementManager.getConfig().getBoolean(null, FeatureFlags.TIME_BASED_BATCHING)) {
                    // In time-based mode, the cutoff is the current time minus
                    // BATCH_WINDOW_MILLIS, and uploads are not limited to this appId. For example,
                    // a time of 1,000,000 and a window of 60,000 give a cutoff of 940,000, with up
                    // to MAX_BATCH_SIZE calls.
                    long l = System.currentTimeMillis();
                    int n = measurementManager.getConfig().getInt(null, FeatureFlags.MAX_BATCH_SIZE);
                    measurementManager.getConfig();
                    long l2 = (Long) FeatureFlags.BATCH_WINDOW_MILLIS.get(null);
                    long l3 = n;
                    l -= l2;
                    // Upload batches until the limit is hit or nothing is left.
                    for (n = 0; n < l3; ++n) {
                        // A false from uploadNextBatch ends the loop early, and a MAX_BATCH_SIZE
                        // of 0 or less uploads nothing.
                        if (measurementManager.uploadNextBatch(l, null)) continue;
                        break;
                    }
                } else {
                    measurementManager.getConfig();
                    // Otherwise, up to DEFAULT_BATCH_LIMIT batches are uploaded for this appId
                    // with a cutoff of 0.
                    long l4 = (long) ((Integer) FeatureFlags.DEFAULT_BATCH_LIMIT.get(null)).intValue();
                    for (int i = 0; i < l4; ++i) {
                        if (measurementManager.uploadNextBatch(0L, string)) continue;
                        break;
                    }
                }
                // Cleanup runs after either loop, but only when its own flag is on.
                if (!measurementManager.getConfig().getBoolean(null, FeatureFlags.CLEANUP_ENABLED)) return;
                measurementManager.runCleanup();
                return;
            }
            case 2: {
                EventUploader eventUploader = this.owner;
                eventUploader.manager.ensureStarted();
                MeasurementManager measurementManager = eventUploader.manager;
                measurementManager.getScheduler().checkOnWorkerThread();
                measurementManager.checkStarted();
                ClientState clientState2 = this.payload;
                Preconditions.checkNotEmpty(clientState2.appId);
                measurementManager.syncClient(clientState2);
                return;
            }
            case 1: {
                EventUploader eventUploader = this.owner;
                eventUploader.manager.ensureStarted();
                eventUploader.manager.applyClientSettings(this.payload);
                return;
            }
            case 0: 
        }
        // Reached only for type 0, which stores the state without the worker-thread, started and
        // appId checks that the default branch makes.
        EventUploader eventUploader = this.owner;
        eventUploader.manager.ensureStarted();
        eventUploader.manager.storeClientState(this.payload);
    }
}
