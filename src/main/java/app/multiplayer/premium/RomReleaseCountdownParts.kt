/*
 * Holds the days, hours, minutes and seconds of a countdown as display strings.
 */
package app.multiplayer.premium

data class RomReleaseCountdownParts(
    val days: String,
    val hours: String,
    val minutes: String,
    val seconds: String
)
