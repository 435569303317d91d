package app.session2

import app.launch2.TrustedTimeSnapshot

/** Snapshot of the facts used to resolve the access status. */
data class MultiplayerHostFacts(
    val loggedIn: Boolean,
    val premiumGroup: Boolean,
    val expiryEpochMillis: Long?,
    val trustedTime: TrustedTimeSnapshot?,
    val deviceEpochMillis: Long
)
