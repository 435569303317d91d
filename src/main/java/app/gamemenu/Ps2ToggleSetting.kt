/*
 * A boolean setting leaf, identified by its key, with an optional dependency key.
 */
package app.gamemenu

data class Ps2ToggleSetting(
    val key: String,
    val defaultValue: Boolean,
    val dependencyKey: String? = null,
    override val visible: Boolean = true
) : SettingsNode() {
    override val isVisible: Boolean get() = visible
    /**
     * A leaf flattens to a list holding only its own key.
     */
    override fun flatten(): List<String> = listOf(key)
}
