package app.music

/**
 * Music remix data class.
 */
data class MusicRemix(
    val id: String,
    val title: String,
    val audioUri: String,
    val coverImageId: String?,
    val coverUrl: String?,
    val dateCreated: String,
    val timestamps: List<Any>
)

/** The remix as the download and home code name it. */
typealias RemixTrack = MusicRemix

/** A remix's tracklist entry (MusicRemix.timestamps, parsed by parseCredits): id, title and start time. */
typealias TimestampEntry = app.cassette.CassetteTrack
