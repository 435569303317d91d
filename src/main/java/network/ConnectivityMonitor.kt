package network

/**
 * What NetworkConnectivityMonitor reports: whether any network has internet, and each change of
 * that to its listener until shutdown.
 */
interface ConnectivityMonitor {
    fun hasInternet(): Boolean

    fun shutdown()

    fun interface Listener {
        fun onConnectivityChanged(connected: Boolean)
    }
}
