/*
 * Holds one immutable snapshot of player state and derives the current playlist, track and whole
 * seconds from the stored index and millisecond position; the two enums list transport modes and
 * swap steps.
 */
package app.cassette

data class CassettePlayerUiState(
    val playlists: List<CassettePlaylist>,
    val currentPlaylistIndex: Int = 0,
    val positionMs: Long = 0L,
    val volume: Int = 6,
    val transport: PlaybackStatus = PlaybackStatus.STOPPED,
    val resumeAfterScan: Boolean = false,
    val swapPhase: SwapPhase = SwapPhase.IDLE,
    val isBuffering: Boolean = false
) {
    /**
     * An index outside the list yields null instead of throwing, and currentTrack then becomes
     * null too.
     */
    val currentPlaylist: CassettePlaylist?
        get() = playlists.getOrNull(currentPlaylistIndex)
    val currentTrack: CassetteTrack?
        get() = currentPlaylist?.findTrackAt(positionMs)
    /**
     * Negative positions clamp to 0 and the result caps at Int.MAX_VALUE, so 61,999 ms gives 61.
     */
    val positionSeconds: Int
        get() = (positionMs.coerceAtLeast(0L) / 1000L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    /**
     * Every phase but IDLE counts as an active swap.
     */
    val isSwapActive: Boolean
        get() = swapPhase != SwapPhase.IDLE
}

enum class PlaybackStatus {
    PLAYING,
    PAUSED,
    STOPPED,
    FAST_FORWARD,
    REWIND,
}

enum class SwapPhase {
    IDLE,
    REWIND,
    LOAD,
    PLAY,
    OPENING,
    EJECTING,
    INSERTING,
    CLOSING,
}
