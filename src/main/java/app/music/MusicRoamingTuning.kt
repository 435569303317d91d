/*
 * Holds a station index, a candidate index and its held seconds.
 */
package app.music

data class MusicRoamingTuning(
    val stationIndex: Int = 0,
    val candidateIndex: Int = 0,
    val candidateHeldSeconds: Float = 0f,
)
