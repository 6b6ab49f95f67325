// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/** Events of a banner or native ad; the defaults do nothing. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdSwipeGestureClicked() {
    }
}
