/*
 * Stops the rendezvous on a coroutine whenever the system reports a lost network, and swallows any
 * failure from stopping.
 */
package app.lan2

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NetworkLossCallback(private val scope: CoroutineScope, private val rendezvous: LanRendezvous) : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        scope.launch { runCatching { rendezvous.stop() } }
    }
}
