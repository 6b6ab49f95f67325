/*
 * Runnable with two jobs chosen by mode: mode 0 applies a consent Bundle through a
 * ConsentController unless a Google app id is set, and mode 1 applies ConsentSettings to a
 * SessionController, clears its pending session and queues a ScheduledJob. payload and target swap
 * roles between the modes.
 */
package app.measurement;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentUpdateTask implements Runnable {
    public Object payload;
    public Object target;
    public final int mode;
    public long timestamp;

    /**
     * Mode 0 expects target set to a ConsentController, payload to a Bundle and timestamp assigned
     * through the public fields.
     */
    public ConsentUpdateTask() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ConsentController controller = (ConsentController) target;
                AppContext appContext = (AppContext) controller.appContext;
                String googleAppId = appContext.getSettings().getGoogleAppId();
                boolean isEmpty = TextUtils.isEmpty(googleAppId);
                if (isEmpty) {
                    Bundle consentSettings = (Bundle) payload;
                    controller.applyConsent(consentSettings, 0, timestamp);
                } else {
                    Logger logger = controller.getLogger();
                    logger.infoLog.log("Using developer consent only; google app id found");
                }
                return;
            default:
                SessionController controller2 = (SessionController) payload;
                ConsentSettings settings = (ConsentSettings) target;
                long dateChange = timestamp;
                controller2.applySettings(settings, false, dateChange);
                // pendingSession is cleared only after applySettings returns, then job kind 10 is
                // run on the connector prepared from the controller's app context.
                controller2.pendingSession = null;
                AppContext appContext2 = (AppContext) controller2.appContext;
                MeasurementConnector connector = StringHelper.prepare(appContext2);
                ScheduledJob job = new ScheduledJob(10, connector, null);
                connector.runTask(job);
        }
    }

    public ConsentUpdateTask(SessionController controller, ConsentSettings consentSettings, long dateChange) {
        this.mode = 1;
        this.target = consentSettings;
        this.timestamp = dateChange;
        this.payload = controller;
    }
}
