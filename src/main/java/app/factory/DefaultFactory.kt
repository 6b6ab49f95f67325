/*
 * A plain mutable cache; LinkedHashMap keeps the placements in the order they were first added.
 */
package app.factory

import app.ads3.ItemBannerAd

/**
 * The adaptive banners already loaded, keyed by placement ("home" first). The banner flow reuses
 * an entry that has had no impression yet before it loads a new one.
 */
class DefaultFactory {
    val items: MutableMap<String, ItemBannerAd> = LinkedHashMap()
}
