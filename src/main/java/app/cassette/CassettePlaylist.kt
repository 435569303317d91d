/*
 * Holds a playlist's metadata and tracks, and maps a playback position to the track playing there.
 */
package app.cassette

data class CassettePlaylist(
    val id: String,
    val title: String,
    val audioUri: String,
    val dateCreated: String,
    val artworkRes: Int,
    val coverUrl: String?,
    val tracks: List<CassetteTrack>
) {
    fun findTrackAt(positionMs: Long): CassetteTrack {
        // Picks the last listed track starting at or before the position, so tracks must be sorted
        // by startsAtMs; an empty list makes first() throw.
        val findLast = tracks.findLast { track -> track.startsAtMs <= positionMs.coerceAtLeast(0L) }
        return findLast ?: tracks.first()
    }
}
