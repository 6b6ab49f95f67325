/*
 * Creates its one instance lazily by double-checked locking. The volatile field lets the unlocked
 * first read see a fully built object, and the second check inside the lock stops two racing
 * threads from both constructing one.
 */
package app.config;

/**
 * The process-wide app-state tracker that ServiceFactory (type 0) supplies; one instance per
 * process, created on first use.
 */
public final class AppStateTracker {
    private static volatile AppStateTracker instance;

    private AppStateTracker() {
    }

    public static AppStateTracker getInstance() {
        if (instance == null) {
            synchronized (AppStateTracker.class) {
                if (instance == null) {
                    instance = new AppStateTracker();
                }
            }
        }
        return instance;
    }
}
