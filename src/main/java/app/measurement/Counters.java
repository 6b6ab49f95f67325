/*
 * Six public long tallies of network outcomes, each starting at zero, with no synchronization
 * around updates.
 */
package app.measurement;

public final class Counters {
    public long cancelledCount;
    public long failedCount;
    public long receivedCount;
    public long retryCount;
    public long sentCount;
    public long timeoutCount;
}
