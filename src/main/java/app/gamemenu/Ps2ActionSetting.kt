/*
 * Settings node keyed by a string; flattening yields no strings.
 */
package app.gamemenu

internal data class Ps2ActionSetting(
    val key: String,
    override val visible: Boolean = true,
) : SettingsNode() {
    override fun flatten(): List<String> = emptyList()
}
