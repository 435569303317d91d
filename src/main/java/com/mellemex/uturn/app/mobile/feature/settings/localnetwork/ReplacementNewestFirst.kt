/*
 * Orders stored peer connections by descending connectedAt, using the same rule as
 * LoadedConnectionsNewestFirst. The swapped arguments reverse the natural order.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.Comparator

class ReplacementNewestFirst : java.util.Comparator<LocalNetworkPeerManager.StoredPeerConnection> {
    override fun compare(first: LocalNetworkPeerManager.StoredPeerConnection, rights: LocalNetworkPeerManager.StoredPeerConnection): Int {
        return compareValues(rights.connectedAt, first.connectedAt)
    }
}
