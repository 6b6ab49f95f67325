// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/** Base of the AdMob mediation adapter; the app names it only as a type. */
public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
