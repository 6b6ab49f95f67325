// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, served by no registry): every load answers no fill.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

/** The AdMob adapter; the app uses its class as the key of AdRequest network extras (e.g. "collapsible"). */
public final class AdMobAdapter extends AbstractAdViewAdapter {
}
