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
    var amountmicros : Long,
    var amountmicrostoPriceInt : Int,
    var period : String,
    var freeTrials : FreeTrils?,
    var productType: String
)
