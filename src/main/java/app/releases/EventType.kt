package app.releases

/**
 * When a release counts as out: a release dated exactly now is already released (recent, not
 * upcoming).
 */
object EventType {
    fun isReleasedBy(publishedAtEpochMillis: Long, nowMillis: Long): Boolean =
        publishedAtEpochMillis <= nowMillis
}
