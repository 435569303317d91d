package app.cassette

/**
 * Extracts [CassetteTrack]s (start timestamps and titles) from a video description.
 *
 * The start offset is a [Long] in milliseconds.
 */
object TrackListParser {

    /**
     * Timestamp `M:SS[.mmm]` or `H:MM:SS[.mmm]` at the start of the line; optional
     * separator `-` or `|`; then the title up to the end of the line.
     * Sub-second part is captured with 1 to 3 digits and right-padded (`.50` = 500 ms).
     */
    val TIMESTAMP_PATTERN = Regex(
        """^(\d{1,2}):(\d{2})(?::(\d{2}))?(?:[.,](\d{1,3}))?\s*(?:-|\|)?\s*(.+)$"""
    )

    /** Whether [line] deserves to be analyzed (not empty, not a comment). */
    fun isUsableLine(line: String): Boolean =
        line.isNotEmpty() && !line.startsWith("#")

    /** Builds a [CassetteTrack] from a matched [match]; [i] feeds the positional id. */
    private fun toTrack(i: Int, match: MatchResult): CassetteTrack {
        val groups = match.groupValues
        val first = groups[1].toLong()
        val second = groups[2].toLong()
        // An absent third group yields an empty string, so null here selects the M:SS form.
        val third = groups[3].toLongOrNull()
        // Sub-second digits are right-padded to milliseconds, so ".5" and ".50" both give 500.
        val ms = groups[4].takeIf { it.isNotEmpty() }?.padEnd(3, '0')?.take(3)?.toLong() ?: 0L
        val totalSec = if (third == null) {
            first * 60 + second              // M:SS
        } else {
            // Example: "1:02:03.5" gives 3723 s, so startsAtMs is 3723500.
            first * 3600 + second * 60 + third  // H:MM:SS
        }
        // Ids count matched lines before the title filter and the sort, so they can skip numbers
        // and need not follow start order.
        return CassetteTrack(
            id = "track-${i + 1}",
            title = groups[5].trim(),
            startsAtMs = totalSec * 1000 + ms,
        )
    }

    private fun hasTitle(track: CassetteTrack): Boolean = track.title.isNotEmpty()

    /**
     * Parses [text] (a video description) into a list of tracks ordered by start offset,
     * keeping one track per start offset (possibly empty).
     */
    fun parse(text: String): List<CassetteTrack> =
        text.lineSequence()
            .map(String::trim)
            .filter(::isUsableLine)
            .mapNotNull { TIMESTAMP_PATTERN.matchEntire(it) }
            .mapIndexed { i, m -> toTrack(i, m) }
            .filter(::hasTitle)
            .sortedBy { it.startsAtMs }
            .distinctBy(CassetteTrack::startsAtMs)
            .toList()
}
