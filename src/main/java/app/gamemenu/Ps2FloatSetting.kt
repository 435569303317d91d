/*
 * Describes one float setting with a default, a range, a step and a multiplier; flatten returns
 * only its key.
 */
package app.gamemenu

data class Ps2FloatSetting(
    val key: String,
    val defaultValue: Float,
    val minValue: Float,
    val maxValue: Float,
    val interval: Float,
    val multiplier: Float,
    val dependencyKey: String? = null,
    override val visible: Boolean = true
) : SettingsNode() {
    override fun flatten() = listOf(key)
}
