package pico

/**
 * Pure: returns a copy and never mutates current.
 */
internal fun reduce(current: PicoUiState, mutation: PicoMutation): PicoUiState {
    return when (mutation) {
        // Keeps the current games, so the list stays shown while reloading. A failed load also
        // keeps them, and an install drops that game's download entry.
        PicoMutation.CatalogLoading -> current.copy(isLoading = true, catalogError = null)

        is PicoMutation.CatalogLoaded -> current.copy(
            isLoading = false,
            catalogError = null,
            games = mutation.games,
            installedIds = mutation.installedIds,
            coreReady = mutation.coreReady,
        )

        is PicoMutation.CatalogFailed -> current.copy(
            isLoading = false,
            catalogError = mutation.message,
            installedIds = mutation.installedIds,
            coreReady = mutation.coreReady,
        )

        is PicoMutation.DownloadProgress -> current.copy(
            downloads = current.downloads + (mutation.gameId to DownloadEntry.Active(mutation.progress)),
        )

        is PicoMutation.DownloadInstalled -> current.copy(
            installedIds = current.installedIds + mutation.gameId,
            downloads = current.downloads - mutation.gameId,
        )

        is PicoMutation.DownloadFailed -> current.copy(
            downloads = current.downloads + (mutation.gameId to DownloadEntry.Failed(mutation.message)),
        )

        // Drops every active entry, whatever the game, but keeps failed entries so their retry
        // remains.
        PicoMutation.ActiveDownloadCancelled -> current.copy(
            downloads = current.downloads.filterValues { it !is DownloadEntry.Active },
        )

        is PicoMutation.InstalledRemoved -> current.copy(
            installedIds = current.installedIds - mutation.gameId,
        )

        is PicoMutation.CoreStateChanged -> current.copy(
            coreReady = mutation.isReady,
            corePreparing = mutation.isPreparing,
            coreError = mutation.error,
        )
    }
}
