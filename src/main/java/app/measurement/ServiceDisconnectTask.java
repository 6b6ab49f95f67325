/*
 * Detaches the measurement connector from its service. Kind 0 clears the connection only when one
 * is set, logs the disconnect and runs cleanup. Any other kind clears it unconditionally and
 * drains pending work, without the thread check or any logging.
 */
package app.measurement;

import android.content.ComponentName;

public final class ServiceDisconnectTask implements Runnable {
    public final int kind;
    public final ServiceConnectionManager manager;

    public ServiceDisconnectTask(ServiceConnectionManager serviceConnectionManager, int kind) {
        this.kind = kind;
        this.manager = serviceConnectionManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ServiceConnectionManager serviceConnectionManager = this.manager;
                MeasurementConnector measurementConnector = serviceConnectionManager.measurement;
                MeasurementConnector connector = serviceConnectionManager.measurement;
                // The component name built from the app context serves only the log message.
                ComponentName componentName = new ComponentName(((AppContext) connector.context).context, "com.google.android.gms.measurement.AppMeasurementService");
                measurementConnector.checkThread();
                // With no connection set, kind 0 does nothing further, so running it twice cleans
                // up only once.
                if (measurementConnector.connection != null) {
                    measurementConnector.connection = null;
                    measurementConnector.zzj().verbose.logArg("Disconnected from device MeasurementService", componentName);
                    measurementConnector.checkThread();
                    measurementConnector.cleanup();
                    return;
                }
                return;
            default:
                MeasurementConnector measurement = this.manager.measurement;
                measurement.connection = null;
                measurement.drainPending();
                return;
        }
    }
}
