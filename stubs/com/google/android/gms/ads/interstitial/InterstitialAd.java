// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.NoFill;

/** An interstitial ad. load answers no fill, so no instance is ever handed out. */
public abstract class InterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdRequest adRequest, @NonNull InterstitialAdLoadCallback loadCallback) {
        // The real load fetches an interstitial for onAdLoaded; here the arguments are ignored and
        // a no-fill error is always posted.
        NoFill.deliver(loadCallback);
    }

    public abstract void show(@NonNull Activity activity);

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener listener);

    @NonNull
    public abstract String getAdUnitId();

    @NonNull
    public abstract ResponseInfo getResponseInfo();
}
