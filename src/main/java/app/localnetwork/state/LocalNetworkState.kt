/*
 * Sealed set of local network screen states. Unlike GameListState, indexing and ready both carry a
 * catalog summary. Offline's device name may be null, while PermissionRequired always has a device
 * name alongside its localDevice flag.
 */
package app.localnetwork.state

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager

sealed interface LocalNetworkState {
    data object Loading : LocalNetworkState

    data class Indexing(
        val summary: LocalNetworkPeerManager.TransferCatalogSummary,
    ) : LocalNetworkState

    data class Ready(
        val summary: LocalNetworkPeerManager.TransferCatalogSummary,
    ) : LocalNetworkState

    data class Offline(
        val deviceName: String?,
    ) : LocalNetworkState

    data class PermissionRequired(
        val deviceName: String,
        val localDevice: Boolean,
    ) : LocalNetworkState

    data class Failure(
        val message: String,
    ) : LocalNetworkState
}
