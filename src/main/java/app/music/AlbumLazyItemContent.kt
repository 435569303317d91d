/*
 * Renders one album card in a lazy list by index into the held albums; clicking the card passes
 * that album to onAlbumClick.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum

private class AlbumLazyItemContent(
    private val albums: List<MusicAlbum>,
    private val onAlbumClick: (MusicAlbum) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderAlbumItem(index: Int) {
        // The index must lie within albums, or the list lookup throws.
        val album = albums[index]
        MusicAlbumCard(
            album = album,
            onClick = { onAlbumClick(album) },
        )
    }
}
