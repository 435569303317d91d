/*
 * Sealed set of states for a game list: loading, indexing, ready with its games, offline, a
 * permission request carrying a localDevice flag, or a failure message, so a when over it can be
 * exhaustive.
 */
package app.localnetwork.state

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager.TransferGameItem as LocalCatalogGame

sealed interface GameListState {
    data object Loading : GameListState

    data object Indexing : GameListState

    data class Ready(
        val games: List<LocalCatalogGame>,
    ) : GameListState

    data object Offline : GameListState

    data class PermissionRequired(
        val localDevice: Boolean,
    ) : GameListState

    data class Failure(
        val message: String,
    ) : GameListState
}
