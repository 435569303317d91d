/*
 * Applies one DownloadState mutation by returning a changed copy of the UI state. Fields that a
 * mutation does not name keep their values.
 */
package pico

internal fun reduce(current: PicoUiState, mutation: DownloadState): PicoUiState {
    // CatalogFailed keeps the earlier games, so toModel shows the error screen only when none were
    // loaded before.
    return when (mutation) {
        // Games are kept during a reload, so the phase stays CATALOG instead of LOADING while a
        // list is already shown.
        DownloadState.CatalogLoading -> current.copy(isLoading = true, catalogError = null)

        is DownloadState.CatalogLoaded -> current.copy(
            isLoading = false,
            catalogError = null,
            games = mutation.games,
            installedIds = mutation.installedIds,
            coreReady = mutation.coreReady,
        )

        is DownloadState.CatalogFailed -> current.copy(
            isLoading = false,
            catalogError = mutation.message,
            installedIds = mutation.installedIds,
            coreReady = mutation.coreReady,
        )

        is DownloadState.DownloadProgress -> current.copy(
            downloads = current.downloads + (mutation.gameId to DownloadEntry.Active(mutation.progress)),
        )

        is DownloadState.DownloadInstalled -> current.copy(
            installedIds = current.installedIds + mutation.gameId,
            downloads = current.downloads - mutation.gameId,
        )

        is DownloadState.DownloadFailed -> current.copy(
            downloads = current.downloads + (mutation.gameId to DownloadEntry.Failed(mutation.message)),
        )

        // Drops all in-flight entries at once but keeps the Failed ones. A later DownloadProgress
        // for a failed id replaces its Failed entry.
        DownloadState.ActiveDownloadCancelled -> current.copy(
            downloads = current.downloads.filterValues { it !is DownloadEntry.Active },
        )

        is DownloadState.InstalledRemoved -> current.copy(
            installedIds = current.installedIds - mutation.gameId,
        )

        is DownloadState.CoreStateChanged -> current.copy(
            coreReady = mutation.ready,
            corePreparing = mutation.preparing,
            coreError = mutation.error,
        )
    }
}
