package app.cassette

/**
 * Pure transitions for the cassette player state. reduce maps each playback event to a new state,
 * and moveTrack, selectIndex and restart are separate steps. reduce never changes
 * currentPlaylistIndex and never returns swapPhase to IDLE. Picking another playlist or a short
 * scan tap only sets swapPhase to OPENING and stops the tape. The index change comes from
 * moveTrack or selectIndex, and restart ends the swap. resumeAfterScan records whether playback
 * was running when a scan began, so that releasing the scan can resume it.
 */
internal object PlayerStateReducer {

    // Transport actions are ignored while a cassette swap is in progress.
    fun reduce(
        state: CassettePlayerUiState,
        action: PlaybackEvent,
    ): CassettePlayerUiState = if (state.isSwapActive) {
        state
    } else {
        when (action) {
            PlaybackEvent.TogglePlay -> {
                // Any status other than PLAYING, a scan included, becomes PLAYING, and a pending
                // resume after the scan is cancelled.
                val newTransport = if (state.transport == TapeStatus.PLAYING) {
                    TapeStatus.STOPPED
                } else {
                    TapeStatus.PLAYING
                }
                state.copy(transport = newTransport, resumeAfterScan = false)
            }

            // Stop also rewinds to position 0, while PlaybackEnded below keeps the position.
            PlaybackEvent.Stop -> state.copy(
                transport = TapeStatus.STOPPED,
                resumeAfterScan = false,
                positionMs = 0L,
            )

            // Volume stays within 0..10: VolumeUp at 10 stays 10, and VolumeDown at 0 stays 0.
            PlaybackEvent.VolumeUp -> state.copy(volume = (state.volume + 1).coerceAtMost(10))
            PlaybackEvent.VolumeDown -> state.copy(volume = (state.volume - 1).coerceAtLeast(0))

            is PlaybackEvent.PlaybackPositionChanged ->
                state.copy(positionMs = action.positionMs.coerceAtLeast(0L))

            PlaybackEvent.PlaybackEnded ->
                state.copy(transport = TapeStatus.STOPPED)

            is PlaybackEvent.SelectPlaylist -> {
                // An out-of-range index or the index already playing is ignored. A valid new index
                // starts the swap, but the index itself is not stored here.
                if (action.index in state.playlists.indices && action.index != state.currentPlaylistIndex) {
                    state.copy(
                        swapPhase = SwapPhase.OPENING,
                        transport = TapeStatus.STOPPED,
                        resumeAfterScan = false,
                    )
                } else {
                    state
                }
            }

            is PlaybackEvent.ScanStarted -> state.copy(
                transport = seekStateFor(action.direction),
                resumeAfterScan = state.transport == TapeStatus.PLAYING,
            )

            is PlaybackEvent.ScanReleased -> {
                // A short tap on a scan button is handled like a playlist swap request. A held
                // scan resumes PLAYING on release only if ScanStarted saw the tape playing.
                if (action.shortTap) {
                    state.copy(
                        swapPhase = SwapPhase.OPENING,
                        transport = TapeStatus.STOPPED,
                        resumeAfterScan = false,
                    )
                } else {
                    state.copy(
                        transport = if (state.resumeAfterScan) {
                            TapeStatus.PLAYING
                        } else {
                            TapeStatus.STOPPED
                        },
                        resumeAfterScan = false,
                    )
                }
            }
        }
    }

    fun seekStateFor(direction: ScanDirection): TapeStatus =
        if (direction == ScanDirection.FORWARD) {
            TapeStatus.FAST_FORWARD
        } else {
            TapeStatus.REWIND
        }

    fun moveTrack(
        state: CassettePlayerUiState,
        direction: ScanDirection,
    ): CassettePlayerUiState {
        // With no playlists the index is pinned to 0, which also avoids the modulo by zero below.
        if (state.playlists.isEmpty()) return state.copy(currentPlaylistIndex = 0, positionMs = 0L)
        val delta = if (direction == ScanDirection.FORWARD) 1 else -1
        // Adding the size before the modulo keeps the result non-negative when going back. For
        // example, index 0 of 3 with delta -1 gives (0 - 1 + 3) % 3 = 2, which wraps to the last
        // playlist.
        val nextIndex = (
            state.currentPlaylistIndex + delta + state.playlists.size
            ) % state.playlists.size
        return state.copy(currentPlaylistIndex = nextIndex, positionMs = 0L)
    }

    fun selectIndex(state: CassettePlayerUiState, index: Int): CassettePlayerUiState =
        if (index in state.playlists.indices) {
            // Any accepted index resets the position to 0, even when it equals the current index.
            state.copy(currentPlaylistIndex = index, positionMs = 0L)
        } else {
            state
        }

    /**
     * Forces PLAYING and ends the swap, whatever the previous transport was.
     */
    fun restart(state: CassettePlayerUiState): CassettePlayerUiState =
        state.copy(
            transport = TapeStatus.PLAYING,
            resumeAfterScan = false,
            swapPhase = SwapPhase.IDLE,
        )
}
