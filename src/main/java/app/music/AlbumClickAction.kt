/*
 * Binds one album to a click handler, and invoking it passes that album to the handler.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum

class AlbumClickAction(
    private val onClick: (MusicFeaturedAlbum) -> Unit,
    private val album: MusicFeaturedAlbum
) : () -> Unit {
    override fun invoke() {
        onClick(album)
    }
}
