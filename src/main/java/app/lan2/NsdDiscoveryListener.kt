/*
 * Feeds NSD discovery callbacks into the lobby state. Found services are recorded by service name
 * and queued for resolution. Lost services leave both that map and the peer list. A failed
 * discovery start becomes a failure message. Callbacks arriving after the scope is cancelled are
 * ignored.
 */
package app.lan2

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal class NsdDiscoveryListener(
    private val scope: CoroutineScope,
    private val rendezvous: LanRendezvous,
    private val discovered: ConcurrentHashMap<String, NsdServiceInfo>,
    private val services: Channel<NsdServiceInfo>,
) : NsdManager.DiscoveryListener {
    override fun onDiscoveryStarted(serviceType: String) = Unit
    override fun onServiceFound(serviceInfo: NsdServiceInfo) {
        // Once 32 names are recorded, every later report is dropped, even one for a name already
        // held.
        if (!scope.isActive || discovered.size >= 32) return
        discovered[serviceInfo.serviceName] = serviceInfo
        // trySend never blocks the callback thread; a report the channel can't accept is simply
        // lost.
        services.trySend(serviceInfo)
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo) {
        if (!scope.isActive) return
        discovered.remove(serviceInfo.serviceName)
        rendezvous.stateFlow.update {
            it.copy(peers = it.peers.filterNot { peer ->
                peer.serviceName == serviceInfo.serviceName })
        }
    }

    override fun onDiscoveryStopped(serviceType: String) = Unit
    override fun onStartDiscoveryFailed(serviceType: String, code: Int) {
        // Only the start failure is surfaced; stop failures are ignored.
        if (scope.isActive)
            rendezvous.stateFlow.update {
                it.copy(failure = "Unable to discover players on this network")
            }
    }

    override fun onStopDiscoveryFailed(serviceType: String, code: Int) = Unit
}
