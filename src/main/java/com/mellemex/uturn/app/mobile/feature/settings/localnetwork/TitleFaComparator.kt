/*
 * Orders transfer platform summaries by titleFa using plain string comparison, which goes by
 * UTF-16 code units rather than locale collation.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import java.util.Comparator

class TitleFaComparator : Comparator<LocalNetworkPeerManager.TransferPlatformSummary> {
    override fun compare(a: LocalNetworkPeerManager.TransferPlatformSummary, b: LocalNetworkPeerManager.TransferPlatformSummary): Int {
        return compareValues(a.titleFa, b.titleFa)
    }
}
