/*
 * Sorts discovered peers alphabetically by device name, ignoring letter case.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.Comparator
import java.util.Locale

class DeviceNameComparator : java.util.Comparator<LocalNetworkPeerManager.DiscoveredPeer> {
    override fun compare(first: LocalNetworkPeerManager.DiscoveredPeer, rights: LocalNetworkPeerManager.DiscoveredPeer): Int {
        // Lowercasing with Locale.ROOT keeps the order the same whatever the device's language,
        // and makes "alpha" and "Alpha" compare equal.
        return compareValues(
            first.deviceName.lowercase(Locale.ROOT),
            rights.deviceName.lowercase(Locale.ROOT)
        )
    }
}
