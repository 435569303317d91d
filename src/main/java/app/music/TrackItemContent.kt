/*
 * Draws the track at a lazy-list index as a featured tile, and clicking it reports that track to
 * onClick. The tile is marked active only when its trackId matches the player state's current
 * track. Every tile gets the player-wide playing and buffering flags unchanged.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack

class TrackItemContent(
    private val items: List<MusicFeaturedTrack>,
    private val state: MusicPlayerUiState,
    private val onClick: (MusicFeaturedTrack) -> Unit
) {
    @Composable
    fun renderTrackItem(scope: LazyItemScope, index: Int) {
        val track = items[index]
        val isActive = state.trackId == track.trackId
        featuredTrackTile(
            track,
            isActive,
            state.isPlaying,
            state.isBuffering,
            { onClick(track) }
        )
    }
}
