/*
 * Three outcomes: an available snapshot, a failure with an optional lower-bound snapshot, or none.
 */
package app.launch2

sealed interface AvailabilityState {
    data class Available(val snapshot: TrustedTimeSnapshot) : AvailabilityState
    data class Failed(val lowerBound: TrustedTimeSnapshot?) : AvailabilityState
    data object Unavailable : AvailabilityState
}
