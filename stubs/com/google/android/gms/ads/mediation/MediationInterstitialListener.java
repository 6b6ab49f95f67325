// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads.mediation;

/** How an interstitial adapter reports its ad's events. */
public interface MediationInterstitialListener {
    /**
     * This stub has only two of the real listener's methods; the real one also reports loads,
     * failures and clicks.
     */
    void onAdOpened(MediationInterstitialAdapter adapter);

    void onAdClosed(MediationInterstitialAdapter adapter);
}
