/*
 * Publishes whether the device has a connected network as Boolean LiveData, holding a network
 * callback only while it has active observers.
 */
package app.ui

import app.measurement.StateObserver

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build

import androidx.lifecycle.MutableLiveData

class NetworkStateLiveData(context: Context) : MutableLiveData<Boolean>() {
    lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback
    lateinit var networkRequestBuilder: NetworkRequest.Builder
    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager

    init {
        StateObserver(this, 1)
    }

    /**
     * Posts the current state first, with no active network giving false. It then registers a
     * fresh callback: the default-network callback on API 24 and later, otherwise a request for
     * platform transports 0 and 1 (cellular and Wi-Fi), whose builder is made once and reused.
     */
    override fun onActive() {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        postValue(activeNetworkInfo != null && activeNetworkInfo.isConnected)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManagerCallback = ConnectivityCallback(this, 0)
            connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
        } else {
            if (!::networkRequestBuilder.isInitialized) {
                networkRequestBuilder = NetworkRequest.Builder().addTransportType(0).addTransportType(1)
            }

            val request = networkRequestBuilder.build()
            connectivityManagerCallback = ConnectivityCallback(this, 0)
            connectivityManager.registerNetworkCallback(request, connectivityManagerCallback)
        }
    }

    /**
     * Unregisters the callback stored by the latest onActive; LiveData calls this only after
     * onActive, so the lateinit field is set.
     */
    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

}
