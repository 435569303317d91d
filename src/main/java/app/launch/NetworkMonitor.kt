/*
 * Tracks whether the device has a connection and exposes it as a StateFlow. The value is seeded in
 * init from the active network's internet capability. The default-network callback then flips it
 * on availability and loss until stopMonitoring unregisters it. isConnected queries the system
 * directly instead of reading the flow.
 */
package app.launch

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NetworkMonitor internal constructor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val mutableConnected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = mutableConnected

    /**
     * onAvailable sets true without checking capabilities, so connected can read true where
     * isConnected() returns false.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            mutableConnected.value = true
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            mutableConnected.value = false
        }
    }

    init {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // No active network or unknown capabilities give null, which maps to false.
        mutableConnected.value = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false

        // Registered after the seed so that callbacks override it; the callback stays registered
        // until stopMonitoring is called.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    fun stopMonitoring() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun isConnected(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}
