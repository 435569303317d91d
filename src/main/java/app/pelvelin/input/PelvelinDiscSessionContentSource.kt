/*
 * Groups a session's disc content sources with an integer marking the current disc.
 */
package app.pelvelin.input

data class PelvelinDiscSessionContentSource(
    val currentDisc: Int,
    val discs: List<PelvelinDiscContentSource>,
)
