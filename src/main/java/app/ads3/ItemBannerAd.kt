/*
 * Holds an ad's identifier, its listener and whether an impression arrived.
 */
package app.ads3

import app.ads.AdListener

data class ItemBannerAd(val adId: String, val adView: AdListener, val impressionReceived: Boolean)
