/*
 * Re-emits each discovery state downstream as only its peers that advertise game-share-v1, in
 * their original order. A state with none of them emits an empty list.
 */
package app.alralin

import app.lan2.LanDiscoveryState
import app.lan2.LanPeer
import kotlinx.coroutines.flow.FlowCollector

class SupportedPeerCollector(
    private val downstream: FlowCollector<List<LanPeer>>,
) : FlowCollector<LanDiscoveryState> {
    override suspend fun emit(value: LanDiscoveryState) {
        downstream.emit(
            value.peers.filter { peer ->
                peer.capabilities.contains("game-share-v1")
            },
        )
    }
}
