package app.session2

/**
 * Maps the login/premium/trusted-time flags on [MultiplayerHostFacts]
 * to a single [AccessStatus].
 *
 * Evaluation order is fixed: authentication, then premium, then
 * entitlement presence, then trusted-time corroboration, and finally the
 * expiry comparison. Each step short-circuits.
 *
 * A missing expiry, a missing trusted reference, or a device clock that
 * trails that reference become [AccessStatus.VERIFICATION_REQUIRED]; an
 * expired entitlement is [AccessStatus.PREMIUM_REQUIRED].
 */
fun resolveAccessStatus(facts: MultiplayerHostFacts): AccessStatus {
    if (!facts.loggedIn) return AccessStatus.LOGIN_REQUIRED
    if (!facts.premiumGroup) return AccessStatus.PREMIUM_REQUIRED
    val expiry = facts.expiryEpochMillis
        ?: return AccessStatus.VERIFICATION_REQUIRED
    val trusted = facts.trustedTime
        ?: return AccessStatus.VERIFICATION_REQUIRED
    // A device clock equal to the trusted reference passes; only a strictly earlier one fails.
    val now = when {
        trusted.advancing -> trusted.epochMillis
        // Device clock must not trail the trusted reference.
        facts.deviceEpochMillis < trusted.epochMillis ->
            return AccessStatus.VERIFICATION_REQUIRED
        else -> facts.deviceEpochMillis
    }
    // Expiry is exclusive: now 1000 and expiry 1000 give PREMIUM_REQUIRED.
    return if (now < expiry) AccessStatus.ALLOWED else AccessStatus.PREMIUM_REQUIRED
}
