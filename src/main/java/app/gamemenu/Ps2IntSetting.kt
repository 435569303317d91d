/*
 * Describes one int setting with a default, a range and a step; flatten returns only its key.
 */
package app.gamemenu

data class Ps2IntSetting(
    val key: String,
    val defaultValue: Int,
    val minValue: Int,
    val maxValue: Int,
    val interval: Int,
    val dependencyKey: String? = null,
    override val visible: Boolean = true
) : SettingsNode() {
    override fun flatten() = listOf(key)
}
