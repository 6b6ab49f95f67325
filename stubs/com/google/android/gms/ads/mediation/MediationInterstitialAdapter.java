// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.android.gms.ads.mediation;

/** An adapter that serves interstitials for a mediation network; the app names it only as a type. */
public interface MediationInterstitialAdapter {
}
