package app.gamemenu

sealed class SettingsNode {
    abstract val visible: Boolean
    open val isVisible: Boolean get() = visible    // Whether this item is shown
    /**
     * Returns the setting keys of this node and of the nodes under it, as one list.
     */
    abstract fun flatten(): List<String>
}
