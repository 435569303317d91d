package app.cassette

/** Step of the download flow, from the Pro gate to offline availability. */
sealed interface DownloadStep {
    /** Nothing in progress. */
    data object Idle : DownloadStep

    /** A Pro subscription is required before downloading. */
    data object ProRequired : DownloadStep

    /** Fetching the estimated download size of [playlist]. */
    data class FetchingSize(val playlist: CassettePlaylist) : DownloadStep

    /**
     * Awaiting confirmation with the estimated size; [sizeBytes] is null when no
     * estimate is available.
     */
    data class Confirming(
        val playlist: CassettePlaylist,
        val sizeBytes: Long?,
    ) : DownloadStep

    /** Downloading; [progress] in 0f..1f, or null while unknown. */
    data class Downloading(val playlist: CassettePlaylist, val progress: Float?) : DownloadStep

    /** Download finished. */
    data object Completed : DownloadStep

    /** Download failed. */
    data object Failed : DownloadStep
}
