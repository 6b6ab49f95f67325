/*
 * Runnable that either queues a background task carrying the pending consent bundle or reads one
 * feature flag for the current app instance id into a shared AtomicReference. The mode chosen at
 * construction selects the branch: 0 queues the task, 1 to 4 read a boolean, int, string or long
 * flag, and any other value reads a double flag. The flag branches write and notify while holding
 * result's monitor, so a thread waiting on that same object is woken after the value is set.
 */
package app.measurement;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigReader implements Runnable {
    public AtomicReference result;
    public ConsentController component;
    public final int mode;

    /**
     * Mode 0 needs component and result assigned through their public fields before run, since
     * this constructor sets neither.
     */
    public ConfigReader() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ConsentController helper = component;
                Bundle bundle = helper.getHelper().pendingBundle.get();
                AppContext measurement = (AppContext) helper.appContext;
                MeasurementConnector callable = measurement.getConnector();
                Bundle bundleValue = bundle;
                // A missing pending bundle is replaced by an empty Bundle, so the queued task
                // never receives null.
                if (bundle == null) {
                    bundleValue = new Bundle();
                }
                callable.assertRunning();
                callable.assertConnected();
                ClientState clientState = callable.getClientState(false);
                // The connector receives a BackgroundTask built with kind 2, the shared result and
                // the client state; this branch itself neither sets result nor notifies.
                BackgroundTask task = new BackgroundTask(callable, result, clientState, bundleValue, 2);
                callable.runTask(task);
                return;
            }
            case 1: {
                // Holding result's monitor is required: notify throws IllegalMonitorStateException
                // unless the caller owns that lock, and a thread blocked in result.wait cannot
                // resume until this block exits.
                synchronized (result) {
                    try {
                        ConsentController helper = component;
                        AppContext measurement = (AppContext) helper.appContext;
                        AppConfig appConfig = measurement.appConfig;
                        String appInstanceId = ((AppContext) helper.appContext).getSettings().getAppInstanceId();
                        FlagType flagType = FeatureFlags.firstSetting;
                        AtomicReference existingValue = result;
                        boolean flagValue = appConfig.getBooleanFlag(appInstanceId, flagType);
                        existingValue.set(Boolean.valueOf(flagValue));
                    } finally {
                        // notify sits in finally so a waiting thread is still woken if the flag
                        // read throws; in that case result keeps its previous value, and notify
                        // wakes only one waiter.
                        result.notify();
                    }
                }
                return;
            }
            case 2: {
                synchronized (result) {
                    try {
                        ConsentController helper = component;
                        AppContext measurement = (AppContext) helper.appContext;
                        AppConfig appConfig = measurement.appConfig;
                        String appInstanceId = ((AppContext) helper.appContext).getSettings().getAppInstanceId();
                        FlagType flagType = FeatureFlags.secondSetting;
                        AtomicReference existingValue = result;
                        // Stored as a boxed Integer, so the reader must cast result's content to
                        // Integer.
                        int flagValue = appConfig.getIntFlag(appInstanceId, flagType);
                        existingValue.set(Integer.valueOf(flagValue));
                    } finally {
                        result.notify();
                    }
                }
                return;
            }
            case 3: {
                synchronized (result) {
                    try {
                        ConsentController helper = component;
                        AppContext measurement = (AppContext) helper.appContext;
                        AppConfig appConfig = measurement.appConfig;
                        String appInstanceId = ((AppContext) helper.appContext).getSettings().getAppInstanceId();
                        FlagType flagType = FeatureFlags.thirdSetting;
                        AtomicReference existingValue = result;
                        String flagValue = appConfig.getStringFlag(appInstanceId, flagType);
                        existingValue.set(flagValue);
                    } finally {
                        result.notify();
                    }
                }
                return;
            }
            case 4: {
                synchronized (result) {
                    try {
                        ConsentController helper = component;
                        AppContext measurement = (AppContext) helper.appContext;
                        AppConfig appConfig = measurement.appConfig;
                        String appInstanceId = ((AppContext) helper.appContext).getSettings().getAppInstanceId();
                        FlagType flagType = FeatureFlags.fourthSetting;
                        AtomicReference existingValue = result;
                        long flagValue = appConfig.getLongFlag(appInstanceId, flagType);
                        existingValue.set(Long.valueOf(flagValue));
                    } finally {
                        result.notify();
                    }
                }
                return;
            }
            // Reached for mode 5 and also for any negative or larger mode, each reading
            // fifthSetting as a double.
            default: {
                synchronized (result) {
                    try {
                        ConsentController helper = component;
                        AppContext measurement = (AppContext) helper.appContext;
                        AppConfig appConfig = measurement.appConfig;
                        String appInstanceId = ((AppContext) helper.appContext).getSettings().getAppInstanceId();
                        FlagType flagType = FeatureFlags.fifthSetting;
                        AtomicReference existingValue = result;
                        double flagValue = appConfig.getFlagValue(appInstanceId, flagType);
                        existingValue.set(Double.valueOf(flagValue));
                    } finally {
                        result.notify();
                    }
                }
            }
        }
    }

    /**
     * what selects the branch in run; helper supplies appContext and settings, and existingValue
     * receives the flag value.
     */
    public ConfigReader(ConsentController helper, AtomicReference existingValue, int what) {
        this.mode = what;
        this.result = existingValue;
        this.component = helper;
    }
}
