/*
 * Wraps a ConnectivityManager network callback. Call setResult and then register; events that
 * arrive while result is null are dropped. unregister releases the same callback object.
 */
package com.zaldevex.moudle.network.fact

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Reports network changes to the result callback, on the connectivity thread: available with its
 * transport (null for other transports), or lost.
 */
class NetworkMonitorUtil(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Null until setResult; each event checks it before invoking.
     */
    private var result: ((isAvailable: Boolean, type: ConnectionType?) -> Unit)? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            val type = when {
                capabilities == null -> null
                // Wi-Fi is tested first, so a network with both transports reports Wifi.
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.Wifi
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.Cellular
                else -> null
            }
            result?.invoke(true, type)
        }

        override fun onLost(network: Network) {
            // A lost network carries no transport.
            result?.invoke(false, null)
        }
    }

    fun setResult(result: (isAvailable: Boolean, type: ConnectionType?) -> Unit) {
        this.result = result
    }

    fun register() {
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    fun unregister() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
