package app.launch2

/**
 * remainingMillis produced by ReleaseDateParser.resolveAvailability is never negative, because it
 * is coerced to at least 0.
 */
sealed interface TimeLockState {
    /** No lock applies. */
    data object Available : TimeLockState

    /**
     * Countdown lock for signed-in users.
     */
    data class LockedFree(
        val releaseAtEpochMillis: Long,
        val remainingMillis: Long,
    ) : TimeLockState

    /**
     * Countdown-style lock for guest users (not signed in).
     */
    data class LockedGuest(
        val releaseAtEpochMillis: Long,
        val remainingMillis: Long,
    ) : TimeLockState

    /** The release time or the current time could not be verified. */
    data class VerificationRequired(
        val releaseAtEpochMillis: Long?,
        val isGuest: Boolean,
        val reason: ReleaseTimeSource,
    ) : TimeLockState
}
