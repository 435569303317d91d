package app.launch2

/**
 * An [IllegalStateException] that also carries a lower and an upper bound.
 *
 * @return Access via [lowerBound] and [upperBound] properties.
 */
class RangeStateException(reason: String, lowerBoundMs: Long, upperBoundMs: Long): IllegalStateException(reason) {
    /**
     * Both bounds are stored as given, with no check that lower is at most upper.
     */
    val receivedEpochMillis: Long = lowerBoundMs
    val verifiedBoundMillis: Long = upperBoundMs
}
