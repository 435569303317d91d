/*
 * Describes one cheat for display: its position, fingerprint, name, code lines and whether it is
 * enabled.
 */
package app.gamemenu

data class GarranixCheatEntryContent(
    val ordinal: Int,
    val fingerprint: String,
    val name: String,
    val codeLines: List<String>,
    val enabled: Boolean,
)
