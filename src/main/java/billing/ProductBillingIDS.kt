/*
 * Pairs a billing product id with its billing type string.
 */
package billing

data class ProductBillingIds(val id: String, val billingType: String)
