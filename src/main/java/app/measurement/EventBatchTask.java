/*
 * Runs one of two jobs, chosen by kind, against the measurement store for appId through the
 * uploader's manager. Kind 0 saves a non-empty params bundle as the app's default parameters. It
 * then decodes each stored raw event of that app in rowid order, merges the defaults into its
 * parameters and writes it back. An empty bundle clears the defaults instead. Any other kind saves
 * params, or clears them only when params is empty and two feature flags are both on. Both paths
 * read uploader, params and appId, so callers set all three before run.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzgn;
import com.google.android.gms.internal.measurement.zzlc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class EventBatchTask implements Runnable {
    /**
     * Selects the job in run: 0 for the default-parameter rewrite, any other value for the
     * flag-gated save or clear.
     */
    public final int kind;
    public EventUploader uploader;
    public Bundle params;
    public String appId;

    public EventBatchTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        MeasurementManager measurementManager;
        MeasurementStore measurementStore;
        EventUploader eventUploader;
        switch (this.kind) {
            case 0:
                eventUploader = this.uploader;
                measurementManager = eventUploader.manager;
                Bundle defaultParams = this.params;
                String appId = this.appId;
                if (!defaultParams.isEmpty()) {
                    MeasurementStore paramsStore = measurementManager.store;
                    MeasurementManager.requireStore(paramsStore);
                    paramsStore.putParams(appId, defaultParams);
                    measurementStore = measurementManager.store;
                    MeasurementManager.requireStore(measurementStore);
                    measurementStore.beginTransaction();
                    measurementStore.endTransaction();
                    // Paging cursor over rowids; starting at -1 lets the first query include every
                    // row of the app.
                    long lastRowId = -1;
                    // Rewrites the stored raw events in batches until no rows after the last handled one remain.
                    while (true) {
                        ArrayList arrayList = new ArrayList();
                        Cursor cursor = null;
                        try {
                            // Reads at most 1000 rows per pass, ordered by rowid. For example,
                            // 2500 rows take passes of 1000, 1000 and 500, and then a fourth query
                            // returns nothing and ends the task.
                            cursor = measurementStore.writableDatabase().query("raw_events", new String[]{"rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime"}, "app_id = ? and rowid > ?", new String[]{appId, String.valueOf(lastRowId)}, null, null, "rowid", "1000");
                            // An empty result means no rows remain after lastRowId; this is the
                            // normal way out of the paging loop, and the cursor is closed before
                            // returning.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                return;
                            }
                            do {
                                long rowId = cursor.getLong(0);
                                long fingerprint = cursor.getLong(3);
                                boolean realtime = cursor.getLong(5) == 1;
                                byte[] blob = cursor.getBlob(4);
                                zzgn.zzf.zza builder;
                                try {
                                    builder = (zzgn.zzf.zza) ProtoCodec.parseFrom(zzgn.zzf.zze(), blob);
                                } catch (IOException e) {
                                    // The continue inside the do-while jumps to moveToNext, so a
                                    // row whose blob cannot be parsed is logged and skipped while
                                    // the rest of the batch is still handled.
                                    measurementStore.zzj().error.logArgs(ConfigLogger.forApp(appId), "Data loss. Failed to merge raw event. appId", e);
                                    lastRowId = Math.max(lastRowId, rowId);
                                    continue;
                                }
                                String name = cursor.getString(1);
                                // A null name is replaced by an empty string before it is set on
                                // the builder.
                                if (name == null) {
                                    name = "";
                                }
                                builder.zza(name).zzb(cursor.getLong(2));
                                NamedValue rawCodec = measurementStore.rawCodec();
                                zzgn.zzf event = (zzgn.zzf) (zzlc) builder.zzai();
                                Bundle eventBundle = new Bundle();
                                // Each parameter is copied by the first type check it passes,
                                // tried in order: double, float, long, string, then a non-empty
                                // nested list turned into a bundle array. A parameter matching
                                // none is logged and left out of the bundle.
                                for (zzgn.zzh variant : event.zzh()) {
                                    if (variant.zzj()) {
                                        eventBundle.putDouble(variant.zzg(), variant.zza());
                                    } else if (variant.zzk()) {
                                        eventBundle.putFloat(variant.zzg(), variant.zzb());
                                    } else if (variant.zzl()) {
                                        eventBundle.putLong(variant.zzg(), variant.zzd());
                                    } else if (variant.zzn()) {
                                        eventBundle.putString(variant.zzg(), variant.zzh());
                                    } else if (!variant.zzi().isEmpty()) {
                                        eventBundle.putParcelableArray(variant.zzg(), ProtoCodec.toBundleArray(variant.zzi()));
                                    } else {
                                        rawCodec.zzj().error.logArg("Unexpected parameter type for parameter", variant);
                                    }
                                }
                                // The _o entry is taken out of the parameters and passed on
                                // separately as the origin, which defaults to an empty string when
                                // absent.
                                String origin = eventBundle.getString("_o");
                                eventBundle.remove("_o");
                                AdCallback adCallback = new AdCallback(event.zzg(), origin == null ? "" : origin, eventBundle, event.zzd());
                                // The app's default parameters are merged into the event's own
                                // parameters before insert applies its count limit.
                                measurementStore.getEventStore().mergeParams((Bundle) adCallback.state, defaultParams);
                                EventStore eventStore = measurementStore.getEventStore();
                                AppContext appContext = (AppContext) measurementStore.context;
                                // The configured limit is clamped to the range 25 to 100: a
                                // setting of 10 becomes 25, 500 becomes 100, and 40 stays 40.
                                eventStore.insert(adCallback, Math.max(Math.min(appContext.config.getInt(appId, FeatureFlags.EVENT_PARAM_LIMIT), 100), 25));
                                // Keeps what the rewrite phase needs once the cursor is closed:
                                // the rowid, fingerprint, realtime flag and rebuilt event of this
                                // row.
                                arrayList.add(new PostTextRunnable(rowId, fingerprint, realtime, builder.zzb(), adCallback));
                            } while (cursor.moveToNext());
                            cursor.close();
                        } catch (SQLiteException e2) {
                            measurementStore.zzj().error.logArgs(ConfigLogger.forApp(appId), "Data loss. Error querying raw events. appId", e2);
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (arrayList.isEmpty()) {
                                return;
                            }
                        } catch (Throwable th) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            throw th;
                        }
                        // Second phase of each pass: each collected event is re-encoded and
                        // written over its original row, with its fingerprint and realtime flag
                        // carried over unchanged.
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            PostTextRunnable oldRawEvent = (PostTextRunnable) it.next();
                            long rowId = oldRawEvent.rowId;
                            String eventName = (String) oldRawEvent.callback.holder;
                            Bundle eventBundle = (Bundle) oldRawEvent.callback.state;
                            RawEvent rawEvent = new RawEvent((AppContext) measurementStore.context, eventName, appId, (String) oldRawEvent.callback.ad, oldRawEvent.callback.intervalSeconds, oldRawEvent.timestamp, eventBundle);
                            measurementStore.beginTransaction();
                            measurementStore.endTransaction();
                            String eventAppId = rawEvent.appId;
                            com.google.android.gms.common.internal.H_2.e(eventAppId);
                            byte[] eventBytes = measurementStore.rawCodec().encodeEvent(rawEvent).zzca();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("app_id", eventAppId);
                            contentValues.put("name", rawEvent.name);
                            contentValues.put("timestamp", Long.valueOf(rawEvent.timestamp));
                            contentValues.put("metadata_fingerprint", Long.valueOf(oldRawEvent.fingerprint));
                            contentValues.put("data", eventBytes);
                            contentValues.put("realtime", Integer.valueOf(oldRawEvent.realtime ? 1 : 0));
                            try {
                                long update = measurementStore.writableDatabase().update("raw_events", contentValues, "rowid = ?", new String[]{String.valueOf(rowId)});
                                // The update matches a single rowid, so exactly one changed row is
                                // expected; any other count is logged and the pass continues.
                                if (update != 1) {
                                    measurementStore.zzj().error.logArgs(ConfigLogger.forApp(eventAppId), "Failed to update raw event. appId, updatedRows", Long.valueOf(update));
                                }
                            } catch (SQLiteException e3) {
                                // An update error is logged and the remaining events of the batch
                                // are still written.
                                measurementStore.zzj().error.logArgs(ConfigLogger.forApp(eventAppId), "Error updating raw event. appId", e3);
                            }
                            // Advancing lastRowId makes the next query start after this batch;
                            // rows that failed to parse already advanced it where they were
                            // skipped.
                            if (rowId > lastRowId) {
                                lastRowId = rowId;
                            }
                        }
                    }
                } else {
                    // An empty bundle removes the stored defaults and skips the raw-event rewrite
                    // altogether.
                    measurementStore = measurementManager.store;
                    MeasurementManager.requireStore(measurementStore);
                    measurementStore.clearParams(appId);
                }
                return;
            default:
                measurementManager = this.uploader.manager;
                // Both flags are read with a null app id.
                boolean clearingEnabled = measurementManager.getConfig().isEnabled(null, FeatureFlags.DEFAULT_PARAMS_CLEARING);
                boolean clearingRolledOut = measurementManager.getConfig().isEnabled(null, FeatureFlags.DEFAULT_PARAMS_CLEARING_ROLLOUT);
                Bundle newParams = this.params;
                // Clearing needs an empty bundle and both flags on; with either flag off, an empty
                // bundle is saved through putParams like any other.
                if (newParams.isEmpty() && clearingEnabled && clearingRolledOut) {
                    measurementStore = measurementManager.store;
                    MeasurementManager.requireStore(measurementStore);
                    measurementStore.clearParams(this.appId);
                } else {
                    String targetAppId = this.appId;
                    measurementStore = measurementManager.store;
                    MeasurementManager.requireStore(measurementStore);
                    measurementStore.putParams(targetAppId, newParams);
                }
                return;
        }
    }
}
