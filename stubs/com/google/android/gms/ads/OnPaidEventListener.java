// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/** Told the revenue of a shown ad; no ad is shown here, so it is never called. */
public interface OnPaidEventListener {
    void onPaidEvent(@NonNull AdValue adValue);
}
