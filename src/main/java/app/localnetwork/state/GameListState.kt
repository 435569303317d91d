package app.localnetwork.state

/**
 * Same cases as LocalNetworkState, without summary or device name; Ready holds the game list.
 */
internal sealed interface GameListState {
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
