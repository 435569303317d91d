/*
 * Orders transfer jobs by a supplied comparator and breaks its ties by ascending createdAt.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.Comparator

class CreatedAtTieBreaker(
    private val thenBy: java.util.Comparator<LocalNetworkPeerManager.TransferJob>
) : java.util.Comparator<LocalNetworkPeerManager.TransferJob> {
    override fun compare(a: LocalNetworkPeerManager.TransferJob, b: LocalNetworkPeerManager.TransferJob): Int {
        // Example: if the supplied comparator returns zero and the createdAt values are 5 and 9,
        // the result is negative, so the older job sorts first.
        return thenBy.compare(a, b).takeIf { it != 0 } ?: compareValues(a.createdAt, b.createdAt)
    }
}
