/*
 * Describes one choice setting with entries, values and a default; writeType defaults to "string",
 * and flatten returns its key.
 */
package app.gamemenu

data class Ps2ListSetting(
    val key: String,
    val entries: List<String>,
    val values: List<String>,
    val defaultValue: String,
    val dependencyKey: String? = null,
    val writeType: String = "string",
    override val visible: Boolean = true
) : SettingsNode() {
    override fun flatten() = listOf(key)
}
