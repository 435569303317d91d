package app.gamemenu

data class Ps2SettingsSection(
    val id: String,
    val title: String,
    val items: List<SettingsNode>,
    val visible: Boolean = true
) : SettingsNode() {

    override fun isVisible(): Boolean = visible

    /**
     * The section itself is left out, and its visible flag is not passed on to the items.
     */
    override fun flatten(): List<SettingsNode> =
        items.flatMap { item ->
            item.flatten()
        }
}
