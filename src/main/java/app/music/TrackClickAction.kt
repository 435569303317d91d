/*
 * Binds one track to a click handler, and invoking it passes that track to the handler.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack

class TrackClickAction(
    private val onClick: (MusicFeaturedTrack) -> Unit,
    private val track: MusicFeaturedTrack
) : () -> Unit {
    override fun invoke() {
        onClick(track)
    }
}
