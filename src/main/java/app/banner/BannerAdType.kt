/*
 * Chooses which banner size or collapsible anchor BannerViewModel.loadBanner requests.
 */
package app.banner

/**
 * Kind of banner a screen asks for: an adaptive banner, or a collapsible one anchored at the top or
 * the bottom (AdMob reads the "collapsible" extra for the anchor).
 */
enum class BannerAdType {
    ADAPTIVE,
    COLLAPSIBLE_TOP,
    COLLAPSIBLE_BOTTOM
}
