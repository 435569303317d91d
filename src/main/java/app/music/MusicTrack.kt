package app.music

/** An interference station from MusicCatalog: its id, title and stream address. */
data class MusicTrack(
    val id: String,
    val title: String,
    val streamUrl: String,
)
