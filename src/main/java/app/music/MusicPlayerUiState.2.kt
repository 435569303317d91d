package app.music

/**
 * UI state for the music player.
 */
data class MusicPlayerUiState(
    val hasQueue: Boolean = false,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val hasPlaybackError: Boolean = false,
    val trackId: String? = null,
    val trackTitle: String? = null,
    val albumId: String? = null,
    val albumTitle: String? = null,
    val artworkUrl: String? = null,
    val positionMs: Long = 0,
    val bufferedPositionMs: Long = 0,
    val durationMs: Long = 0,
    val repeatMode: Int = 2,
    val shuffleEnabled: Boolean = false,
    val hasNext: Boolean = false,
    val hasPrevious: Boolean = false,
    val queueSize: Int = 0
) {
    /**
     * Check if can skip to next track.
     */
    fun canSkipNext(): Boolean = hasNext && queueSize > 1
    
    /**
     * Check if can skip to previous track.
     */
    fun canSkipPrevious(): Boolean = hasPrevious && queueSize > 1
}
