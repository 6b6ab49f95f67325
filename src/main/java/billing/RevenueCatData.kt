/*
 * Holds one RevenueCat package together with its display price, micro-unit amount, period and free
 * trial.
 */
package billing

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType

data class RevenueCatData(
    var id: String,
    var packageName: String,
    var packageType: PackageType,
    var price: String,
    var amountMicros: Long,
    var period: String,
    var product: Package,
    var freeTrial: FreeTrial

)
