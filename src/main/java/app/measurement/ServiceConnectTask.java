/*
 * Attaches a newly bound measurement service to the manager's connector. Both kinds clear the
 * manager's connecting flag under the manager's lock. If the connector is not yet connected, they
 * store the service, flush the queue and drain pending work. Kind 0 logs at verbose level; any
 * other kind also passes the service to H_2.i and logs at debug level.
 */
package app.measurement;

public final class ServiceConnectTask implements Runnable {
    public final int kind;
    public final IMeasurementService connection;
    public final ServiceConnectionManager manager;

    public ServiceConnectTask(ServiceConnectionManager serviceConnectionManager, IMeasurementService service, int kind) {
        this.kind = kind;
        this.connection = service;
        this.manager = serviceConnectionManager;
    }

    private final void onConnected() {
        // Locking the manager keeps the flag reset and the connection change together with respect
        // to other code that locks the same manager.
        synchronized (this.manager) {
            this.manager.connecting = false;
            // When a connection already exists, the new service is ignored and only the flag is
            // cleared.
            if (!this.manager.measurement.isConnected()) {
                this.manager.measurement.zzj().verbose.log("Connected to service");
                MeasurementConnector measurementConnector = this.manager.measurement;
                IMeasurementService service = this.connection;
                measurementConnector.checkThread();
                // The connection is stored before the queue is flushed and pending work drained.
                measurementConnector.connection = service;
                measurementConnector.flushQueue();
                measurementConnector.drainPending();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                onConnected();
                return;
            default:
                synchronized (this.manager) {
                    this.manager.connecting = false;
                    if (!this.manager.measurement.isConnected()) {
                        this.manager.measurement.zzj().debug.log("Connected to remote service");
                        MeasurementConnector measurementConnector = this.manager.measurement;
                        IMeasurementService service = this.connection;
                        measurementConnector.checkThread();
                        com.google.android.gms.common.internal.H_2.i(service);
                        measurementConnector.connection = service;
                        measurementConnector.flushQueue();
                        measurementConnector.drainPending();
                    }
                }
                return;
        }
    }
}
