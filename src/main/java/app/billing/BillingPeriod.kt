/*
 * The plans the store screen can sell, from a weekly subscription to lifetime.
 */
package app.billing

/**
 * The subscription plans the store screen offers; LIFETIME is the one-time in-app purchase.
 */
enum class BillingPeriod {
    WEEK,
    MONTH,
    SIX_MONTH,
    ANNUAL,
    LIFETIME
}
