/*
 * The two transports NetworkMonitorUtil names for an available network.
 */
package com.zaldevex.moudle.network.fact

enum class ConnectionType {
    Wifi, Cellular
}
