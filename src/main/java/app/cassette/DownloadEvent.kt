package app.cassette

/** Events of a cassette download. */
sealed interface DownloadEvent {
    /** A download of [playlist] was requested. */
    data class Requested(val playlist: CassettePlaylist, val isPremium: Boolean) : DownloadEvent

    /** The size resolved for [playlist]; null when it is unknown. */
    data class SizeResolved(val playlist: CassettePlaylist, val sizeBytes: Long?) : DownloadEvent

    /** The download of [playlist] started. */
    data class Started(val playlist: CassettePlaylist) : DownloadEvent

    /** Progress of the running download of [playlistId]. */
    data class ProgressChanged(val playlistId: String, val progress: Float?) : DownloadEvent

    /** The download attempt finished. */
    data class Finished(val successful: Boolean) : DownloadEvent

    /** Drops the download state. */
    data object Reset : DownloadEvent
}
