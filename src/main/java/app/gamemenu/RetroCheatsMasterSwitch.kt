/*
 * Holds the text, current state and toggle callback for a cheats master switch.
 */
package app.gamemenu

data class RetroCheatsMasterSwitch(
    val title: String,
    val subtitle: String,
    val isEnabled: Boolean,
    val onToggle: () -> Unit
)
