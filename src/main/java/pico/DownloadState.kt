/*
 * Lists the states and events of a game catalog and download flow as a sealed interface, so an
 * exhaustive when over it must handle each case.
 */
package pico

sealed interface DownloadState {
    data object CatalogLoading : DownloadState

    /**
     * Both catalog outcomes carry installedIds and coreReady, so a failed load still reports what
     * is installed and whether the core is ready.
     */
    data class CatalogLoaded(
        val games: List<PicoGame>,
        val installedIds: Set<String>,
        val coreReady: Boolean,
    ) : DownloadState

    data class CatalogFailed(
        val installedIds: Set<String>,
        val message: String,
        val coreReady: Boolean,
    ) : DownloadState

    data class CoreStateChanged(
        val ready: Boolean,
        val preparing: Boolean,
        val error: String?,
    ) : DownloadState

    data class DownloadProgress(val gameId: String, val progress: Int) : DownloadState

    data class DownloadFailed(val gameId: String, val message: String) : DownloadState

    data class DownloadInstalled(val gameId: String) : DownloadState

    data object ActiveDownloadCancelled : DownloadState

    data class InstalledRemoved(val gameId: String) : DownloadState
}
