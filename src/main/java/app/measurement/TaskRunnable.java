/*
 * Runnable with two modes chosen by constructor. Mode 0 formats a logger message into a compact
 * record and keeps one randomly chosen record per counter in shared preferences, first settling
 * whether this is the app's main process. Mode 1 hands a finished HTTP response to a
 * ResponseCallback. The six generic fields carry different meanings in each mode.
 */
package app.measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.android.gms.common.internal.H_2;

import java.io.IOException;
import java.util.Map;

import util.ProcessHelper;

public final class TaskRunnable implements Runnable {
    public final Object arg3;
    public final Object context;
    public final Object arg2;
    public final Object arg1;
    public final int level;
    public final String message;
    public final int mode;

    public TaskRunnable(Logger logger, int level, String message, Object arg1, Object arg2, Object arg3) {
        this.mode = 0;
        this.level = level;
        this.message = message;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.context = logger;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                Logger logger = (Logger) context;
                AppContext measurement = (AppContext) logger.appContext;
                PreferencesStore store = measurement.preferences;
                AppContext.assertReady(store);
                boolean isInitialized = store.initialized;
                if (!isInitialized) {
                    String loggerName = logger.getLoggerName();
                    // Priority 6 is Log.ERROR; until preferences are initialized the message goes
                    // only to logcat and nothing is counted.
                    Log.println(6, loggerName, "Persisted config not initialized. Not logging error/warn");
                } else {
                    char type = logger.type;
                    // type 0 means the process kind is not yet known; it becomes 'C' in the main
                    // process and 'c' elsewhere.
                    if (type == 0) {
                        AppContext measurement2 = (AppContext) logger.appContext;
                        AppConfig appConfig = measurement2.appConfig;
                        if (appConfig.isMainProcess == null) {
                            // Double-checked under the AppConfig lock so concurrent loggers
                            // compute isMainProcess once; the comparison is between the manifest
                            // process name and the running process name.
                            synchronized (appConfig) {
                                if (appConfig.isMainProcess == null) {
                                    Context appContext = ((AppContext) appConfig.appContext).context;
                                    ApplicationInfo appInfo = appContext.getApplicationInfo();
                                    String myProcessName = ProcessHelper.currentProcessName();
                                    if (appInfo != null) {
                                        String processName = appInfo.processName;
                                        appConfig.isMainProcess = processName != null && processName.equals(myProcessName);
                                    }
                                    // Still null only when ApplicationInfo was unavailable; the
                                    // code then assumes the main process and logs a warning.
                                    if (appConfig.isMainProcess == null) {
                                        appConfig.isMainProcess = Boolean.TRUE;
                                        appConfig.getLogger().warnLog.log("My process not in the list of running processes");
                                    }
                                }
                            }
                        }
                        if (appConfig.isMainProcess) {
                            logger.type = 'C';
                        } else {
                            logger.type = 'c';
                        }
                    }
                    // A negative version is replaced by a fixed default before being written into
                    // the record.
                    if (logger.version < 0) {
                        logger.version = 102001;
                    }
                    String symbol = "01VDIWEA?";
                    // level must be a valid index into the symbol table, or charAt throws
                    // StringIndexOutOfBoundsException.
                    char symbolChar = symbol.charAt(level);
                    char type2 = logger.type;
                    long version2 = logger.version;
                    boolean sanitized = true;
                    String formatted = Logger.formatMessage(sanitized, message, arg1, arg2, arg3);
                    // With type 'C', version 5 and formatted text "x", the record is "2", the
                    // level's symbol, then "C5:x"; anything past 1,024 characters is cut off.
                    String truncated = new StringBuilder("2").append(symbolChar).append(type2).append(version2).append(":").append(formatted).toString();
                    int length = truncated.length();
                    if (length > 1024) {
                        truncated = truncated.substring(0, 1024);
                    }
                    PersistedCounter counter = store.counter;
                    if (counter != null) {
                        PreferencesStore prefStore = (PreferencesStore) counter.store;
                        prefStore.assertRunning();
                        SharedPreferences prefs = ((PreferencesStore) counter.store).getPreferences();
                        String initKey = (String) counter.initKey;
                        long zero = 0;
                        long initValue = prefs.getLong(initKey, zero);
                        // A zero under initKey means the counter has not been set up, so
                        // initialize runs before the count is read.
                        boolean isNotInitialized = initValue == zero;
                        if (isNotInitialized) {
                            counter.initialize();
                        }
                        if (truncated == null) {
                            truncated = "";
                        }
                        SharedPreferences prefs2 = prefStore.getPreferences();
                        String countKey = (String) counter.countKey;
                        long currentCount = prefs2.getLong(countKey, zero);
                        String valueKey = (String) counter.valueKey;
                        // A count of zero or less starts a fresh sample: the record is stored and
                        // the count set to 1.
                        boolean isAddMode = currentCount <= zero;
                        if (isAddMode) {
                            SharedPreferences prefs3 = prefStore.getPreferences();
                            SharedPreferences.Editor editor = prefs3.edit();
                            editor.putString(valueKey, truncated);
                            editor.putLong(countKey, 1);
                            editor.apply();
                        } else {
                            long randomValue = prefStore.getUtils().getRandom().nextLong();
                            long randomMax = 9223372036854775807L;
                            // Masking clears the sign bit, giving a non-negative value from 0 to
                            // Long.MAX_VALUE.
                            long maskedRandom = randomValue & randomMax;
                            long countPlus1 = currentCount + 1;
                            // With count 3, countPlus1 is 4 and the threshold Long.MAX_VALUE / 4,
                            // so about one time in four the new record replaces the stored one;
                            // the count always advances.
                            long threshold = Long.MAX_VALUE / countPlus1;
                            // keeps each stored value with equal probability across all recorded ones
                            boolean replaceValue = maskedRandom < threshold;
                            SharedPreferences prefs4 = prefStore.getPreferences();
                            SharedPreferences.Editor editor = prefs4.edit();
                            if (replaceValue) {
                                editor.putString(valueKey, truncated);
                            }
                            editor.putLong(countKey, countPlus1);
                            editor.apply();
                        }
                    }
                }
                return;
            }
            // Every mode other than 0 lands here and forwards the fields mapped by the second
            // constructor.
            default -> {
                ((ResponseCallback) arg1).onResponse2(message, level, (IOException) arg2, (byte[]) arg3, (Map) context);
            }
        }
    }

    /**
     * Maps page to message, id to level, throwable to arg2, responseBody to arg3, headers to
     * context and listener to arg1, which the default branch of run passes back unchanged.
     */
    public TaskRunnable(String page, ResponseCallback listener, int id, IOException throwable, byte[] responseBody, Map headers) {
        this.mode = 1;
        H_2.i(listener);
        this.arg1 = listener;
        this.level = id;
        this.arg2 = throwable;
        this.arg3 = responseBody;
        this.message = page;
        this.context = headers;
    }
}
