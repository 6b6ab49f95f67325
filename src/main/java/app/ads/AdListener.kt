package app.ads

/**
 * The loaded banner that the banner callbacks hand to the screens (placed into their ad frame by
 * AdsHelper). It is the Mobile Ads banner view itself.
 */
typealias AdListener = com.google.android.gms.ads.BaseAdView
