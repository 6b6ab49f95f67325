/*
 * Sends default event parameters for a ClientState to the connector's service: type 0 calls
 * setDefaultEventParameters and any other type calls sendDefaultEventParameters. Both paths log
 * the same error and return when no service is connected or the remote call throws
 * RemoteException, so failures never propagate to the caller.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public final class DefaultParamsSender
implements Runnable {
    /**
     * A value of 0 selects setDefaultEventParameters in run, and any other value selects
     * sendDefaultEventParameters.
     */
    public final int type;
    public final ClientState payload;
    public final Bundle params;
    public final MeasurementConnector service;

    public DefaultParamsSender(MeasurementConnector measurementConnector, ClientState clientState, Bundle bundle, int n) {
        this.type = n;
        this.payload = clientState;
        this.params = bundle;
        this.service = measurementConnector;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                ClientState clientState = this.payload;
                MeasurementConnector connector = this.service;
                MeasurementServiceApi serviceApi = connector.serviceApi;
                // serviceApi is read once into a local, so the null check and the remote call use
                // the same reference even if the field changes in between.
                if (serviceApi == null) {
                    connector.getLogger().error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    serviceApi.sendDefaultEventParameters(clientState, this.params);
                    return;
                }
                catch (RemoteException remoteException) {
                    connector.getLogger().error.logWithValue("Failed to send default event parameters to service", remoteException);
                    return;
                }
            }
            case 0: 
        }
        ClientState clientState = this.payload;
        MeasurementConnector connector = this.service;
        MeasurementServiceApi serviceApi = connector.serviceApi;
        if (serviceApi == null) {
            connector.getLogger().error.log("Failed to send default event parameters to service");
            return;
        }
        try {
            serviceApi.setDefaultEventParameters(clientState, this.params);
            return;
        }
        catch (RemoteException remoteException) {
            connector.getLogger().error.logWithValue("Failed to send default event parameters to service", remoteException);
            return;
        }
    }
}
