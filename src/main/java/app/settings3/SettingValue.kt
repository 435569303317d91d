package app.settings3

import java.io.Serializable

/**
 * A core option the game menu is handed in its extras: its key, the core's default value and the
 * values the core offers for it.
 */
data class SettingValue(
    val optionKey: String,
    val defaultValue: String,
    val values: List<String>,
) : Serializable
