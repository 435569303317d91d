package pico

import mvi.MviUiState

/**
 * The PICO screen's state: the catalogue, the installed cart ids, each cart's download and the
 * Fake-08 core's readiness. Every change comes from [reduce].
 */
data class PicoUiState(
    val games: List<PicoGame> = emptyList(),
    val installedIds: Set<String> = emptySet(),
    val downloads: Map<String, DownloadEntry> = emptyMap(),
    val isLoading: Boolean = false,
    val catalogError: String? = null,
    val coreReady: Boolean = false,
    val corePreparing: Boolean = false,
    val coreError: String? = null,
) : MviUiState

/** A cart's download: asked for with no progress yet, running with its percentage, or failed with its message. */
sealed interface DownloadEntry {
    data object Pending : DownloadEntry

    data class Active(val progress: Int) : DownloadEntry

    data class Failed(val message: String) : DownloadEntry
}
