// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, served by no registry): reports go nowhere.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

/** The crash reporter. There is no crash backend here, so recorded exceptions are dropped. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** Records a non-fatal exception; with no backend it is dropped. */
    public void recordException(@NonNull Throwable throwable) {
    }
}
