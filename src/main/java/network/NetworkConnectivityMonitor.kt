/*
 * Watches internet-capable networks and reports an overall connected flag to the listener.
 * Registration happens at construction. On each available or lost event, the monitor rechecks
 * every known network and passes the combined result on. Calling shutdown stops the callbacks.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkConnectivityMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: ConnectivityMonitor.Listener,
) : ConnectivityMonitor {
    companion object {
        private fun onNetworkChanged(monitor: NetworkConnectivityMonitor, network: Network, connected: Boolean) {
            monitor.updateConnectivity(network, connected)
        }
    }

    /**
     * This property must be declared above init, because initializers run in order and
     * registration would otherwise receive an uninitialized callback.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            onNetworkChanged(this@NetworkConnectivityMonitor, network, true)
        }

        override fun onLost(network: Network) {
            onNetworkChanged(this@NetworkConnectivityMonitor, network, false)
        }
    }

    init {
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }

    override fun hasInternet(): Boolean {
        // The device counts as online when any network reports the internet capability.
        return connectivityManager.allNetworks.any { network ->
            hasInternetCapability(network)
        }
    }

    private fun updateConnectivity(changedNetwork: Network, isConnected: Boolean) {
        // The changed network's capabilities may not be updated yet, so its state comes from the callback
        val connected = connectivityManager.allNetworks.any { network ->
            if (network == changedNetwork) {
                isConnected
            } else {
                hasInternetCapability(network)
            }
        }
        // The value is combined across networks. Losing Wi-Fi while mobile data still has internet
        // reports true.
        listener.onConnectivityChanged(connected)
    }

    private fun hasInternetCapability(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Missing capabilities, as for a network that is already gone, count as no internet.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun shutdown() {
        // Callbacks continue until this method is called.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
