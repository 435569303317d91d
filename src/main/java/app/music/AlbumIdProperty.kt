/*
 * A function object that takes a MusicAlbum and returns its id.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum

private object AlbumIdProperty : (MusicAlbum) -> String {
    override fun invoke(album: MusicAlbum): String = album.id
}
