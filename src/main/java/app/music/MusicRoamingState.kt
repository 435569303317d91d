/*
 * Immutable snapshot of motion readings and tuned station that the controller publishes and resets
 * on disable.
 */
package app.music

data class MusicRoamingState(
    val isActive: Boolean = false,
    val chaos: Float = 0f,
    val tilt: Float = 0f,
    val roll: Float = 0f,
    val motion: Float = 0f,
    val journey: Float = 0f,
    val climb: Float = 0f,
    val turn: Float = 0f,
    val shakeCount: Int = 0,
    val heading: Float = 0f,
    val tunedStationId: String? = null,
    val tunedStationTitle: String? = null,
    val tunedPositionMs: Long = 0L,
) {
    /**
     * Chaos 0.25 gives 0.75, and no clamping is done.
     */
    val chaosInverse: Float
        get() = 1f - chaos
}
