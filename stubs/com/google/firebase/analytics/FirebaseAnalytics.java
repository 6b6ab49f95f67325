// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, served by no registry): events are dropped, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The analytics client. There is no analytics backend here, so logged events go nowhere. */
public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    /** Logs an app event; with no backend the event is dropped. */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
    }
}
