/*
 * Describes an integer rectangle setting whose one base key expands into four edge keys.
 */
package app.gamemenu

data class Ps2RectSetting(
    private val key: String,
    val defaultValue: Int,
    val minValue: Int,
    val maxValue: Int,
    val interval: Int,
    override val visible: Boolean = true,
) : SettingsNode() {
    /**
     * For example, key "Crop" yields CropLeft, CropTop, CropRight and CropBottom.
     */
    val keys = listOf(key + "Left", key + "Top", key + "Right", key + "Bottom")
    override fun flatten(): List<String> = keys
}
