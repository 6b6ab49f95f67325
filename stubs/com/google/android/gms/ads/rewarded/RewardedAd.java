// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.NoFill;

/** A rewarded ad. load answers no fill, so no instance (and no reward) is ever handed out. */
public abstract class RewardedAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdRequest adRequest, @NonNull RewardedAdLoadCallback loadCallback) {
        // The real load fetches a rewarded ad; here the arguments are ignored and a no-fill error
        // is always posted.
        NoFill.deliver(loadCallback);
    }

    public abstract void show(@NonNull Activity activity,
            @NonNull OnUserEarnedRewardListener onUserEarnedRewardListener);

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    @NonNull
    public abstract RewardItem getRewardItem();

    @NonNull
    public abstract ResponseInfo getResponseInfo();
}
