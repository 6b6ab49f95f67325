// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, served by no registry): no remote perf settings.
package com.google.firebase.perf.config;

/** The holder of Performance Monitoring's remote settings; with no config server it holds none. */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
