package billing

/**
 * Pairs an offer key with a mutable list of untyped, nullable packages.
 */
data class MyOffer(
    var key: String,
    var packages: MutableList<Any?>
)
