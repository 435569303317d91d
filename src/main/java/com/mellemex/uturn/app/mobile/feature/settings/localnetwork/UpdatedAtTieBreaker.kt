/*
 * Orders transfer jobs by a supplied comparator and breaks its ties by ascending updatedAt.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.Comparator

class UpdatedAtTieBreaker(
    private val thenBy: java.util.Comparator<LocalNetworkPeerManager.TransferJob>
) : java.util.Comparator<LocalNetworkPeerManager.TransferJob> {
    override fun compare(a: LocalNetworkPeerManager.TransferJob, b: LocalNetworkPeerManager.TransferJob): Int {
        // Example: if the supplied comparator ties and the updatedAt values are 30 and 10, the
        // result is positive, so the job updated earlier sorts first.
        return thenBy.compare(a, b).takeIf { it != 0 } ?: compareValues(a.updatedAt, b.updatedAt)
    }
}
