/*
 * Builds filter strings for album and track search queries, removes duplicate results by id, and
 * works out the next page number for results grouped in blocks of ten pages.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import kotlin.math.min

fun albumTracksFilter(albumId: String, block: Int): String {
    val positionBlock = block.coerceAtLeast(0)
    val filter = "album_id:=$albumId && album_published:=true"
    if (positionBlock == 0) return filter
    // Negative blocks act as 0; block 2 appends position:>2000.
    return filter + " && position:>" + positionBlock * 1000
}

fun albumTypeFilter(types: Set<MusicAlbumType>): String? {
    if (types.isEmpty()) return null
    // Types keep enum declaration order, each apiValue in backticks.
    val selected = MusicAlbumType.entries.filter { types.contains(it) }
    return "album_type:=[" + selected.joinToString(",") { "`${it.apiValue}`" } + "]"
}

fun distinctAlbums(items: List<MusicFeaturedAlbum>): List<MusicFeaturedAlbum> =
    items.distinctBy { it.albumId }

fun distinctTracks(items: List<MusicFeaturedTrack>): List<MusicFeaturedTrack> =
    items.distinctBy { it.trackId }

// Pages hold 100 hits; after 10 pages (1000 hits) the next block of pages starts.
fun nextPage(page: Int, found: Int, hitCount: Int): Int? {
    if (hitCount > 0 && found > 0) {
        val current = page.coerceAtLeast(1)
        val index = current - 1
        val block = index / 10
        // Page 3 with 450 found gives 300 < 450, so page 4; page 10 starts block 1 at page 11.
        if ((index % 10 + 1) * 100 < min(found.coerceAtLeast(0), 1000)) {
            return current + 1
        }
        return (block + 1) * 10 + 1
    }
    return null
}
