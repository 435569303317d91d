package app.session3

/**
 * A session revocation raised by [SessionRevoker]. [id] tells revocations apart, so
 * [SessionRevoker.clearRevocation] only clears the one an observer saw.
 */
data class SessionRevocation(
    val id: Long,
    val reason: RevocationReason,
)
