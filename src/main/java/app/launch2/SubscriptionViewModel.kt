/*
 * Ties trusted-time refreshes to the lifecycle and to the network. Each start requests a refresh
 * and registers a default-network callback, and each stop unregisters it. When a network becomes
 * validated with internet access, the callback forces a restarted refresh once for that network.
 * The remembered network is kept under a lock, because callbacks and lifecycle calls can run on
 * different threads.
 */
package app.launch2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class SubscriptionViewModel(
    context: Context,
    private val repository: TrustedTimeProvider,
) : DefaultLifecycleObserver {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val lock = Any()
    private var registered = false
    private var activeNetwork: Network? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // Only a validated network with internet access triggers a retry, once per network.
            if (!capabilities.hasCapability(CAP_INTERNET)
                || !capabilities.hasCapability(CAP_VALIDATED)
            ) {
                return
            }
            // Checking and setting under the lock means that later capability updates for the same
            // network do not force a second refresh.
            val shouldRecover = synchronized(lock) {
                if (activeNetwork == network) return@synchronized false
                activeNetwork = network
                true
            }
            if (shouldRecover) {
                repository.scheduleRefresh(force = true, restart = true)
            }
        }

        override fun onLost(network: Network) {
            synchronized(lock) {
                // Clears the network only when it is the one remembered, so losing an old network
                // after a switch keeps the current one.
                if (activeNetwork == network) activeNetwork = null
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        repository.scheduleRefresh()
        // Prevents registering the callback twice. A failed registration, including a null
        // manager, leaves this false, so the next start tries again.
        if (!registered) {
            runCatching {
                connectivityManager!!.registerDefaultNetworkCallback(networkCallback)
                registered = true
            }.onFailure { error ->
                Timber.w(error, "Trusted time network recovery observer unavailable")
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        if (registered) {
            runCatching { connectivityManager!!.unregisterNetworkCallback(networkCallback) }
                .onFailure { error -> Timber.w(error, "Trusted time recovery observer cleanup failed") }
        }
        registered = false
        // Reset so that the first validated network after the next start forces a refresh again.
        synchronized(lock) { activeNetwork = null }
    }

    private companion object {
        /**
         * Raw capability ids passed to hasCapability.
         */
        const val CAP_INTERNET = 12
        const val CAP_VALIDATED = 16
    }
}
