package app.cassette

/** A track on a cassette's timeline. */
data class CassetteTrack(
    /** Id of the track. */
    val id: String,
    /** Title of the track. */
    val title: String,
    /** Time (ms) at which this track starts. */
    val startsAtMs: Long,
)
