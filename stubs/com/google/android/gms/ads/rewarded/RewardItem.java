// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads.rewarded;

import androidx.annotation.NonNull;

/** The reward a rewarded ad grants. */
public interface RewardItem {
    int getAmount();

    @NonNull
    String getType();
}
