/*
 * Maps the device's active network to an integer code: 0 for no network or an unrecognised
 * transport, 1 for cellular, 2 for Wi-Fi and 3 for VPN.
 */
package com.zaldevex.v3.psi_home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object CheckNetwork {
    fun getConnectionType(context: Context): Int {
        var result = 0 //no connection
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 23 and above read NetworkCapabilities, while older releases fall back to the type of
        // the deprecated NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val actNw = cm.getNetworkCapabilities(cm.activeNetwork) ?: return result
            result = when {
                // The checks run in order, so a network that reports both Wi-Fi and VPN transports
                // yields 2, not 3.
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                else -> 0
            }
        } else {
            val activeNetwork = cm.activeNetworkInfo ?: return result
            result = when (activeNetwork.type) {
                ConnectivityManager.TYPE_WIFI -> 2
                ConnectivityManager.TYPE_MOBILE -> 1
                ConnectivityManager.TYPE_VPN -> 3
                else -> 0
            }

        }
        return result
    }
}
