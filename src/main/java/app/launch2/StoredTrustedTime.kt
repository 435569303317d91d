package app.launch2

/**
 * anchor may be null, so readers must handle a record without one.
 */
data class StoredTrustedTime(
    val anchor: Updater?,
    val lastVerifiedLowerBoundMillis: Long,
    val sourceSetVersion: Int,
    val timestamp: String,
)
