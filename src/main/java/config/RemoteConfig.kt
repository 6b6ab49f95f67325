package config

/**
 * Values delivered by the remote configuration: [sharedHolder] lists the store product ids the
 * subscription screen should offer, in plan order (week, six months, year, lifetime). It stays
 * empty until a configuration arrives, and the plan list then falls back to the packages the
 * store offers.
 */
object RemoteConfig {
    var sharedHolder: ArrayList<String> = ArrayList()
}
