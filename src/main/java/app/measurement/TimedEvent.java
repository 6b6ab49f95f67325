/*
 * Records an event name and its start time from SystemClock.elapsedRealtime, a monotonic clock
 * unaffected by wall-clock changes, taken at construction.
 */
package app.measurement;

import android.os.SystemClock;

import util.Clock;

public final class TimedEvent {
    public final String name;
    public final long startTime;

    public TimedEvent(MeasurementManager measurementManager, String eventName) {
        this.name = eventName;
        Clock clock = (Clock) measurementManager.getClock();
        clock.getClass();
        this.startTime = SystemClock.elapsedRealtime();
    }
}
