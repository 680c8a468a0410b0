/*
 * Maps the active network's transports to a short label: none, wifi, cellular, ethernet or
 * unknown.
 */
package com.draratix.android.sdk.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells the type of the active network connection, as ConnectivityManager reports it.
 */
internal class ConnectionInfo(private val context: Context) {
    fun getConnectionType(): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null, and the result is "none".
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        // The order decides the label for a network with several transports: one with both wifi
        // and cellular reports "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }
}
