/*
 * A NetworkTask whose isAvailable always returns false.
 */
package app.measurement;

public final class ReadOnlyHandler extends NetworkTask {
    public ReadOnlyHandler(MeasurementManager measurementManager) {
        super(measurementManager);
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}
