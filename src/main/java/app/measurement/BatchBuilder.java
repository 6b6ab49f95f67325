/*
 * Collects events into one batch under three limits: each event must share the first event's hour
 * bucket, the byte total must stay below the maxBatchBytes flag, and the count is capped by
 * maxBatchEvents. addEvent grows events and timestamps in step, index for index.
 */
package app.measurement;

import com.google.android.gms.common.internal.H_2;
import com.google.android.gms.internal.measurement.zzgn;

import java.util.ArrayList;

public final class BatchBuilder {
    public final MeasurementManager owner;
    public zzgn.zzk header;
    public ArrayList timestamps;
    public ArrayList events;
    public long totalSize;

    public BatchBuilder(MeasurementManager manager) {
        this.owner = manager;
    }

    public final void setHeader(zzgn.zzk clientInfo) {
        H_2.i(clientInfo);
        this.header = clientInfo;
    }

    public final boolean addEvent(zzgn.zzf measurement, long appVersion) {
        H_2.i(measurement);
        if (this.events == null) {
            this.events = new ArrayList();
        }
        if (this.timestamps == null) {
            this.timestamps = new ArrayList();
        }
        if (!this.events.isEmpty()) {
            // Dividing zzd() by 3,600,000 buckets it: 7,200,000 and 10,799,999 both give 2, so
            // they share a batch, while 10,800,000 gives 3 and is refused.
            long prevHour = ((zzgn.zzf) this.events.get(0)).zzd() / 1000 / 60 / 60;
            long currentHour = measurement.zzd() / 1000 / 60 / 60;
            if (prevHour != currentHour) {
                return false;
            }
        }
        long packetSize = this.totalSize + measurement.zzcb();
        MeasurementManager measurementManager = this.owner;
        measurementManager.ensureReady();
        boolean sizeFits = packetSize < Math.max(0, ((Integer) FeatureFlags.maxBatchBytes.get(null)).intValue());
        if (!sizeFits) {
            return false;
        }
        this.totalSize = packetSize;
        this.events.add(measurement);
        this.timestamps.add(Long.valueOf(appVersion));
        int size = this.events.size();
        measurementManager.ensureReady();
        // A false here still means the event was added: with a limit of 3, the third add stores it
        // and reports the batch full.
        return size < Math.max(1, ((Integer) FeatureFlags.maxBatchEvents.get(null)).intValue());
    }
}
