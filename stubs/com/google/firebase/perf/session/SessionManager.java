// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, served by no registry): no perf sessions are recorded.
package com.google.firebase.perf.session;

/** The keeper of Performance Monitoring sessions; nothing is measured here, so it records none. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
