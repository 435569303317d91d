/*
 * Once a network service has been resolved, asks the host on the resolved port to identify itself
 * and records the reply as a discovered peer. The reply is dropped if it is null, is not an
 * identity, lacks node details, comes from this same instance, or leaves no usable address.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import android.net.nsd.NsdServiceInfo

internal inline fun handleResolvedService(
    manager: LocalNetworkPeerManager,
    hostAddress: String,
    resolvedServiceInfo: android.net.nsd.NsdServiceInfo
) {
    // The exchange can yield null, which the safe call below treats as a non-identity reply.
    val identity = manager.exchange(
        host = hostAddress,
        port = resolvedServiceInfo.port,
        request = LocalNetworkPeerManager.SocketMessage(
            type = "identify"
        )
    )
    if (identity?.type != "identity" || identity.node == null) return
    if (identity.node.instanceId == manager.instanceId) return
    // If firstPrivateAddress returns null for the resolved host and the reported address, the peer
    // is not recorded.
    val preferredAddress = firstPrivateAddress(hostAddress, identity.node.ipAddress) ?: return
    manager.upsertDiscoveredPeer(
        LocalNetworkPeerManager.DiscoveredPeer(
            instanceId = identity.node.instanceId,
            deviceName = identity.node.deviceName,
            primaryAddress = preferredAddress,
            ipAddress = identity.node.ipAddress,
            gatewayAddress = identity.node.gateway,
            port = identity.node.servicePort,
            lastSeenAt = System.currentTimeMillis()
        )
    )
}
