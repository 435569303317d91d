/*
 * Renders one remix grid card. It works out whether the card is locked and whether it is the
 * current track, then wires up click, long-click and play handlers.
 */
package app.music

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class RemixGridItemContent(
    private val items: List<RemixTrack>,
    private val pinnedRemixes: List<RemixTrack>,
    private val isRemixLocked: Boolean,
    private val playback: MusicPlayerUiState,
    private val onPlay: (RemixTrack) -> Unit,
    private val remixState: MutableState<RemixTrack?>,
    private val expandedState: MutableState<Boolean>,
) {
    @Composable
    fun Content(scope: LazyGridItemScope, index: Int) {
        val remix = items[index]
        // Only the first two pinned remixes count as exclusive, matched by id.
        val isExclusive = pinnedRemixes.take(2).any { it.id == remix.id }
        // When remixes are locked, non-exclusive cards are locked too, and their play toggle sets
        // the expanded flag instead of calling onPlay.
        val canExpand = isRemixLocked && !isExclusive
        showArchiveRemixCard(
            remix = remix,
            isLocked = canExpand,
            isCurrentTrack = playback.trackId == remix.remixKey(),
            isPlaying = playback.isPlaying,
            isBuffering = playback.isBuffering,
            onCardClick = RemixClickAction(remix, remixState),
            onCardLongClick = RemixLongClickAction(remix, remixState),
            onPlayToggle = RemixPlayAction(canExpand, onPlay, remix, expandedState),
        )
    }
}
