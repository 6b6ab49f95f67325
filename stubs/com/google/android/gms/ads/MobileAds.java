// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/** Starts the SDK. No mediation adapter is present, so the status map is empty. */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(@NonNull Context context) {
        initialize(context, null);
    }

    /** Completes on the main thread with the adapter statuses (none here). */
    public static void initialize(@NonNull Context context,
            @Nullable OnInitializationCompleteListener listener) {
        if (listener != null) {
            final InitializationStatus status = new InitializationStatus() {
                @NonNull
                @Override
                public Map<String, AdapterStatus> getAdapterStatusMap() {
                    // The real SDK fills this map with adapter statuses as it starts; here nothing
                    // is started and the map is always empty.
                    return Collections.emptyMap();
                }
            };
            MAIN.post(() -> listener.onInitializationComplete(status));
        }
    }


}
