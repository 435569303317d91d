/*
 * Renders one row of a timestamp list by index. The row is marked selected when the entry id
 * equals selectedId, and it receives the shared playing and buffering flags.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class IndexedItemContent(
    private val entries: List<TimestampEntry>,
    private val selectedId: String,
    private val playback: MusicPlayerUiState,
    private val onTimestampClick: (Long) -> Unit,
) {

    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int,
    ) {
        val entry = entries[index]
        // Display numbering starts at 1, so index 0 shows as 1. A click passes the entry's start
        // time to onTimestampClick.
        showTimestampRow(
            entry = entry,
            indexOneBased = index + 1,
            isSelected = entry.id == selectedId,
            isPlaying = playback.isPlaying,
            isBuffering = playback.isBuffering,
            onClick = TimestampClickAction(onTimestampClick, entry),
        )
    }
}
