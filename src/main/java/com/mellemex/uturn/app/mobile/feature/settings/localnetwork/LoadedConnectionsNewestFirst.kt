/*
 * Sorts stored peer connections newest first by connectedAt. Passing the arguments to
 * compareValues in swapped order reverses the order, so 200 comes before 100.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.Comparator

class LoadedConnectionsNewestFirst : Comparator<LocalNetworkPeerManager.StoredPeerConnection> {
    override fun compare(first: LocalNetworkPeerManager.StoredPeerConnection, rights: LocalNetworkPeerManager.StoredPeerConnection): Int {
        return compareValues(rights.connectedAt, first.connectedAt)
    }
}
