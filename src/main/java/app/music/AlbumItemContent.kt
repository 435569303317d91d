/*
 * Draws the album at a lazy-list index as a featured album card, and clicking that card passes the
 * same album to onClick.
 */
package app.music

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum

class AlbumItemContent(
    private val items: List<MusicFeaturedAlbum>,
    private val onClick: (MusicFeaturedAlbum) -> Unit
) {
    @Composable
    fun renderAlbumItem(scope: LazyItemScope, index: Int) {
        val album = items[index]
        featuredAlbumCard(album, { onClick(album) })
    }
}
