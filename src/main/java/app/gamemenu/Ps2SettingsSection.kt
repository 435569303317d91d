/*
 * A titled settings group whose flatten joins the setting keys of its items in order.
 */
package app.gamemenu

data class Ps2SettingsSection(
    val id: String,
    val title: String,
    val items: List<SettingsNode>,
    override val visible: Boolean = true
) : SettingsNode() {

    override fun flatten(): List<String> =
        items.flatMap { item ->
            item.flatten()
        }
}
