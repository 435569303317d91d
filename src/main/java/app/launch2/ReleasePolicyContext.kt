/*
 * Immutable snapshot of login state, premium membership, a nullable premium expiry time and a
 * nullable trusted-time reading, with custom toString text.
 */
package app.launch2

data class ReleasePolicyContext(
    val isLoggedIn: Boolean,
    val hasPremiumMembership: Boolean,
    val premiumUntilEpochMillis: Long?,
    val trustedTime: TrustedTimeSnapshot?
) {
    override fun toString(): String =
        "RomReleasePolicyContext(isLoggedIn=$isLoggedIn, hasPremiumMembership=$hasPremiumMembership, premiumUntilEpochMillis=$premiumUntilEpochMillis, trustedTime=$trustedTime)"
}
