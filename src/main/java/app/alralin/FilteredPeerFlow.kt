/*
 * Turns a flow of discovery states into a flow of peer lists by wrapping each downstream collector
 * in SupportedPeerCollector, which filters every emission.
 */
package app.alralin

import app.lan2.LanDiscoveryState
import app.lan2.LanPeer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPeerFlow(
    val upstream: Flow<LanDiscoveryState>,
) : Flow<List<LanPeer>> {
    override suspend fun collect(collector: FlowCollector<List<LanPeer>>) {
        upstream.collect(SupportedPeerCollector(collector))
    }
}
