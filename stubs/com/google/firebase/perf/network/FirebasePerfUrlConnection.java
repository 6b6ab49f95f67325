// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, served by no registry): network calls are not measured.
package com.google.firebase.perf.network;

import java.io.IOException;

/** Wraps URL connections for network tracing; with no perf backend the connection is returned unchanged. */
public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the connection as it is (an HttpURLConnection stays one). */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
