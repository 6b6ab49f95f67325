// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

/** The start-up state of one mediation adapter. */
public interface AdapterStatus {
    @NonNull
    State getInitializationState();

    @NonNull
    String getDescription();

    int getLatency();

    enum State {
        NOT_READY,
        READY
    }
}
