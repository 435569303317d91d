package app.music

import androidx.media3.common.Player

/**
 * Defaults describe an empty, stopped player. Times are in milliseconds; when built from a
 * controller they are never negative, and durationMs is 0 when unknown.
 */
data class MusicPlayerUiState(
    val hasMediaItems: Boolean = false,
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val hasPlaybackError: Boolean = false,
    val trackId: String? = null,
    val trackTitle: String? = null,
    val albumId: String? = null,
    val albumTitle: String? = null,
    val artworkUrl: String? = null,
    val positionMs: Long = 0L,
    val bufferedPositionMs: Long = 0L,
    val durationMs: Long = 0L,
    val repeatMode: Int = Player.REPEAT_MODE_OFF,
    val shuffleEnabled: Boolean = false,
    val hasNext: Boolean = false,
    val hasPrevious: Boolean = false,
    val queueSize: Int = 0,
) {
    /** The player panel reads the same flag under this name. */
    val hasQueue: Boolean get() = hasMediaItems

    /**
     * Check if can skip to next track.
     */
    fun canSkipNext(): Boolean = hasNext && queueSize > 1
    
    /**
     * Check if can skip to previous track.
     */
    fun canSkipPrevious(): Boolean = hasPrevious && queueSize > 1
}
