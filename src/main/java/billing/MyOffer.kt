package billing

import com.revenuecat.purchases.Package

/**
 * Pairs an offering key with the RevenueCat packages it offers.
 */
data class MyOffer(
    var key: String,
    var packages: List<Package>
)
