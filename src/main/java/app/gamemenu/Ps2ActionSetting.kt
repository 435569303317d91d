package app.gamemenu

internal data class Ps2ActionSetting(
    val key: String,
    private val visible: Boolean = true,
) : SettingsNode() {
    override fun isVisible(): Boolean = visible

    /**
     * Flattening yields nothing, not even this node itself.
     */
    override fun flatten(): List<SettingsNode> = emptyList()
}
