package app.push

/** Immutable opt-in switches for local analytics/diagnostic collectors. */
data class TelemetryConsent(
    val usageAnalyticsEnabled: Boolean,
    val diagnosticsEnabled: Boolean
) {
    /**
     * Empty companion; it gives TelemetryConsent.Companion a receiver for extension members.
     */
    companion object
}
