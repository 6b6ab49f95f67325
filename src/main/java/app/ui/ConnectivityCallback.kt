/*
 * Turns network availability events into Boolean values on the given live data, using postValue so
 * the value can be set from the callback's thread.
 */
package app.ui

import android.net.ConnectivityManager
import android.net.Network

/**
 * Network callback of [NetworkStateLiveData]: posts true when a network becomes available and
 * false when it is lost. Kind 0 is the only kind its callers register.
 */
class ConnectivityCallback(
    private val liveData: NetworkStateLiveData,
    private val kind: Int
) : ConnectivityManager.NetworkCallback() {

    /**
     * Any kind other than 0 leaves the live data untouched.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> liveData.postValue(true)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> liveData.postValue(false)
        }
    }
}
