package billing

import app.billing.BillingPeriod

/**
 * Plain holder for one purchasable product; every field is mutable and only packageType and
 * freeTrials may be null.
 */
data class BillingProduct(
    var id : String,
    var title : String,
    var description : String,
    var packageType : BillingPeriod?,
    var price : String,
    var amountMicros : Long,
    var amountMicrosToPriceInt : Int,
    var period : String,
    var freeTrials : FreeTrial?,
    var productType: String
) {
    /** An empty product that is filled in field by field. */
    constructor() : this("", "", "", null, "", 0L, 0, "", null, "subs")
}
